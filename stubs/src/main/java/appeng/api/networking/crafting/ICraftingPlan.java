// Stand-in for the Applied Energistics 2 API: a calculated crafting job, ready to submit.
package appeng.api.networking.crafting;

import appeng.api.stacks.AEKey;

public interface ICraftingPlan {
    AEKey output();

    long amount();
}
