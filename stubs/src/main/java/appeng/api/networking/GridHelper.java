// Stand-in for the Applied Energistics 2 API: makes grid nodes.
package appeng.api.networking;

import appeng.me.ManagedGridNode;

public class GridHelper {
    public static <T> IManagedGridNode createManagedNode(T owner, IGridNodeListener<? super T> listener) {
        // Ignores owner and listener, unlike AE2, which builds the node with both.
        return new ManagedGridNode();
    }
}
