/*
 * Deferred register for the mod's two entity types, both drones: each is 0.6 by 0.6 in the MONSTER
 * category. It also has a static listener that supplies their attribute sets. The class is marked
 * as a bus subscriber so that listener is found without explicit registration.
 */
package net.melvitia.appliedautomata.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.melvitia.appliedautomata.entity.ConstructionDroneEntity;
import net.melvitia.appliedautomata.entity.DestructionDroneEntityEntity;

@EventBusSubscriber(modid = "appliedautomata")
public class AppliedautomataModEntities {
	/**
	 * The register's namespace, "appliedautomata", becomes the namespace of each entity id.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "appliedautomata");
	public static final DeferredHolder<EntityType<?>, EntityType<ConstructionDroneEntity>> CONSTRUCTION_DRONE = register("construction_drone",
			EntityType.Builder.<ConstructionDroneEntity>of(ConstructionDroneEntity::new, MobCategory.MONSTER).sized(0.6f, 0.6f));
	public static final DeferredHolder<EntityType<?>, EntityType<DestructionDroneEntityEntity>> DESTRUCTION_DRONE_ENTITY = register("destruction_drone_entity",
			EntityType.Builder.<DestructionDroneEntityEntity>of(DestructionDroneEntityEntity::new, MobCategory.MONSTER).sized(0.6f, 0.6f));

	/**
	 * The builder is stored and built only when the register's supplier runs. The registry name is
	 * passed to build as the type's id, so "construction_drone" is used both as the key and in
	 * build.
	 */
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String name, EntityType.Builder<T> builder) {
		return REGISTRY.register(name, () -> builder.build(name));
	}

	/**
	 * The game refuses to create a living entity whose type has no attributes, so both drones register theirs.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each drone's attribute set comes from its class's createAttributes: for the destruction
		// drone, mob defaults with max health 1 and flying speed 0.5.
		event.put(CONSTRUCTION_DRONE.get(), ConstructionDroneEntity.createAttributes().build());
		event.put(DESTRUCTION_DRONE_ENTITY.get(), DestructionDroneEntityEntity.createAttributes().build());
	}
}
