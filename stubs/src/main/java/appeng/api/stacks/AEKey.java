// Stand-in for the Applied Energistics 2 API: what a grid counts, such as an item.
package appeng.api.stacks;

public abstract class AEKey {
}
