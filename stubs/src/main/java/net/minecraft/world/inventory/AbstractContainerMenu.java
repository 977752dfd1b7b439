// Stand-in for Minecraft 1.21.1: one side of an open menu.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        // The id is dropped here; Minecraft keeps it on the menu.
        this.menuType = menuType;
    }

    public MenuType<?> getType() { return menuType; }
}
