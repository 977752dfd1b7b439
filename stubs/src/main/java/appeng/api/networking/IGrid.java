// Stand-in for the Applied Energistics 2 API: an ME network and its services.
package appeng.api.networking;

public interface IGrid {
    <C extends IGridService> C getService(Class<C> type);
}
