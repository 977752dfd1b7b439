// Stand-in for the Applied Energistics 2 API: a grid's autocrafting.
package appeng.api.networking.crafting;

import java.util.concurrent.Future;

import appeng.api.networking.IGridService;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import net.minecraft.world.level.Level;

/**
 * Only three methods; AE2's real interface also declares getCpus and more.
 */
public interface ICraftingService extends IGridService {
    boolean isCraftable(AEKey what);

    Future<ICraftingPlan> beginCraftingCalculation(Level level, ICraftingSimulationRequester simRequester, AEKey what, long amount,
            CalculationStrategy strategy);

    ICraftingSubmitResult submitJob(ICraftingPlan job, ICraftingRequester requestingMachine, ICraftingCPU target, boolean prioritizePower,
            IActionSource src);
}
