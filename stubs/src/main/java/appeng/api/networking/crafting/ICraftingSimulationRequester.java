// Stand-in for the Applied Energistics 2 API: who asks for a crafting calculation.
package appeng.api.networking.crafting;

import appeng.api.networking.security.IActionSource;

public interface ICraftingSimulationRequester {
    IActionSource getActionSource();
}
