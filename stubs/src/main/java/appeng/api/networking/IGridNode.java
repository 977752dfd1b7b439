// Stand-in for the Applied Energistics 2 API: a machine's place in a grid.
package appeng.api.networking;

public interface IGridNode {
    IGrid getGrid();
}
