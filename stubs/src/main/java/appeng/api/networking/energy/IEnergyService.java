// Stand-in for the Applied Energistics 2 API: a grid's stored power.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.IGridService;

public interface IEnergyService extends IGridService {
    double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier);

    double injectAEPower(double amount, Actionable mode);
}
