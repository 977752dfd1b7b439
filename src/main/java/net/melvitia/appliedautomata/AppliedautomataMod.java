/*
 * Entry point the loader builds with the mod's own event bus. It hooks six deferred registers onto
 * that bus: blocks, block entities, items, entities, menus and creative tabs. Each holder they
 * hold resolves only after the loader has run registration.
 */
package net.melvitia.appliedautomata;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.melvitia.appliedautomata.init.AppliedautomataModBlockEntities;
import net.melvitia.appliedautomata.init.AppliedautomataModBlocks;
import net.melvitia.appliedautomata.init.AppliedautomataModEntities;
import net.melvitia.appliedautomata.init.AppliedautomataModItems;
import net.melvitia.appliedautomata.init.AppliedautomataModMenus;
import net.melvitia.appliedautomata.init.AppliedautomataModTabs;

@Mod("appliedautomata")
public class AppliedautomataMod {

    /**
     * The register calls only subscribe listeners to the bus; no block, item or type is created
     * inside this constructor.
     */
    public AppliedautomataMod(IEventBus modEventBus) {
        // Each registry fills when the loader posts its registration event on the mod bus.
        AppliedautomataModBlocks.REGISTRY.register(modEventBus);
        AppliedautomataModBlockEntities.REGISTRY.register(modEventBus);
        AppliedautomataModItems.REGISTRY.register(modEventBus);
        AppliedautomataModEntities.REGISTRY.register(modEventBus);
        AppliedautomataModMenus.REGISTRY.register(modEventBus);
        AppliedautomataModTabs.REGISTRY.register(modEventBus);
    }
}
