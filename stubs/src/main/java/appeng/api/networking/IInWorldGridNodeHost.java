// Stand-in for the Applied Energistics 2 API: a block that hosts grid nodes.
package appeng.api.networking;

import appeng.api.util.AECableType;
import net.minecraft.core.Direction;

public interface IInWorldGridNodeHost {
    IGridNode getGridNode(Direction dir);

    AECableType getCableConnectionType(Direction dir);
}
