// Stand-in for the Applied Energistics 2 API: the outcome of submitting a crafting job.
package appeng.api.networking.crafting;

public interface ICraftingSubmitResult {
    boolean successful();

    ICraftingLink link();
}
