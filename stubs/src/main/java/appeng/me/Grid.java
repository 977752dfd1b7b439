// Stand-in for the Applied Energistics 2 API: one ME network, with its item storage, stored power and autocrafting.
package appeng.me;

import java.util.*;
import java.util.concurrent.*;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridService;
import appeng.api.networking.crafting.*;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEKey;
import appeng.api.storage.MEStorage;
import net.minecraft.world.level.Level;

public class Grid implements IGrid, IStorageService, IEnergyService, ICraftingService, MEStorage {
    /** The grids of the nodes that exist; the server level ticks them. */
    public static final Set<Grid> LIVE = ConcurrentHashMap.newKeySet();

    /** The stored count of each key. */
    public final Map<AEKey, Long> stored = new LinkedHashMap<>();
    /** The input that one output of each pattern is made from, one for one. */
    public final Map<AEKey, AEKey> patterns = new LinkedHashMap<>();
    private double power;
    private final List<Job> jobs = new ArrayList<>();

    public double getStoredPower() { return power; }

    @Override
    public <C extends IGridService> C getService(Class<C> type) { return type.cast(this); }

    @Override
    public MEStorage getInventory() { return this; }

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        // Every amount is taken in full and stored; real ME storage can accept less and returns
        // only what it took.
        if (mode == Actionable.MODULATE) stored.merge(what, amount, Long::sum);
        return amount;
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
        long taken = Math.min(amount, stored.getOrDefault(what, 0L));
        if (mode == Actionable.MODULATE && taken > 0) {
            if (stored.merge(what, -taken, Long::sum) == 0) stored.remove(what);
        }
        return taken;
    }

    @Override
    public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
        double taken = Math.min(power, amount * multiplier.multiplier);
        if (mode == Actionable.MODULATE) power -= taken;
        return taken;
    }

    @Override
    public double injectAEPower(double amount, Actionable mode) {
        // Stored power has no cap here and 0 is always returned; a real grid returns the power it
        // had no room for.
        if (mode == Actionable.MODULATE) power += amount;
        return 0;
    }

    @Override
    public boolean isCraftable(AEKey what) { return patterns.containsKey(what); }

    @Override
    public Future<ICraftingPlan> beginCraftingCalculation(Level level, ICraftingSimulationRequester simRequester, AEKey what, long amount,
            CalculationStrategy strategy) {
        // The plan is complete at once, and level, requester and strategy are ignored; AE2 works
        // plans out in the background.
        return CompletableFuture.completedFuture(new Plan(what, amount));
    }

    /** Takes the pattern's input from storage; without enough of it the job is refused. */
    @Override
    public ICraftingSubmitResult submitJob(ICraftingPlan plan, ICraftingRequester requester, ICraftingCPU target, boolean prioritizePower,
            IActionSource source) {
        AEKey input = patterns.get(plan.output());
        if (input == null || extract(input, plan.amount(), Actionable.SIMULATE, source) < plan.amount()) return new Result(null);
        extract(input, plan.amount(), Actionable.MODULATE, source);
        Job job = new Job(plan, input, requester);
        jobs.add(job);
        return new Result(job);
    }

    /** A tick: a job submitted since the last tick is crafted in this one; then it delivers its output and is done. */
    public void tick() {
        for (Job job : List.copyOf(jobs)) {
            if (!job.crafting) {
                job.crafting = true;
                continue;
            }
            jobs.remove(job);
            job.requester.insertCraftedItems(job, job.plan.output(), job.plan.amount(), Actionable.MODULATE);
            job.done = true;
            job.requester.jobStateChange(job);
        }
    }

    private record Plan(AEKey output, long amount) implements ICraftingPlan {
    }

    private record Result(ICraftingLink link) implements ICraftingSubmitResult {
        @Override
        public boolean successful() { return link != null; }
    }

    private class Job implements ICraftingLink {
        private final ICraftingPlan plan;
        private final AEKey input;
        private final ICraftingRequester requester;
        private boolean crafting, done, canceled;

        Job(ICraftingPlan plan, AEKey input, ICraftingRequester requester) {
            this.plan = plan;
            this.input = input;
            this.requester = requester;
        }

        @Override public boolean isCanceled() { return canceled; }
        @Override public boolean isDone() { return done; }

        /** Stops a running job and puts its input back. */
        @Override
        public void cancel() {
            if (done || canceled) return;
            canceled = true;
            jobs.remove(this);
            insert(input, plan.amount(), Actionable.MODULATE, null);
        }
    }
}
