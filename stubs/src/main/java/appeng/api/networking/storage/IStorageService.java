// Stand-in for the Applied Energistics 2 API: a grid's item storage.
package appeng.api.networking.storage;

import appeng.api.networking.IGridService;
import appeng.api.storage.MEStorage;

public interface IStorageService extends IGridService {
    MEStorage getInventory();
}
