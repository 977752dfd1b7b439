// Stand-in for the Applied Energistics 2 API: a service of a grid, such as storage.
package appeng.api.networking;

public interface IGridService {
}
