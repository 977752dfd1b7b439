// Stand-in for the Applied Energistics 2 API: the kind of cable a host shows on a side.
package appeng.api.util;

public enum AECableType { SMART }
