// Stand-in for the Applied Energistics 2 API: flags of a grid node.
package appeng.api.networking;

public enum GridFlags { REQUIRE_CHANNEL }
