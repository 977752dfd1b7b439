// Stand-in for the Applied Energistics 2 API: whether an operation is carried out or only simulated.
package appeng.api.config;

public enum Actionable { MODULATE, SIMULATE }
