// Stand-in for the Applied Energistics 2 API: what a crafting calculation does when items are missing.
package appeng.api.networking.crafting;

public enum CalculationStrategy { REPORT_MISSING_ITEMS }
