// Stand-in for the Applied Energistics 2 API: a machine that acts on the grid through its node.
package appeng.api.networking.security;

import appeng.api.networking.IGridNode;

public interface IActionHost {
    IGridNode getActionableNode();
}
