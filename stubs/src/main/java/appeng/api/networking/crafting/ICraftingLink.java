// Stand-in for the Applied Energistics 2 API: a running crafting job, as its requester sees it.
package appeng.api.networking.crafting;

public interface ICraftingLink {
    boolean isCanceled();

    boolean isDone();

    void cancel();
}
