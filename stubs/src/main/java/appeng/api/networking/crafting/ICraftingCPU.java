// Stand-in for the Applied Energistics 2 API: a crafting processor a job may be sent to.
package appeng.api.networking.crafting;

public interface ICraftingCPU {
}
