// Stand-in for the Applied Energistics 2 API: tells a node's owner about changes to its node.
package appeng.api.networking;

public interface IGridNodeListener<T> {
    void onSaveChanges(T nodeOwner, IGridNode node);
}
