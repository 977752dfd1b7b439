// Stand-in for Minecraft 1.21.1: the game's registries, here the built-in ones.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            Registry<?> registry = BuiltInRegistries.BY_KEY.get(key.location());
            if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
            return (HolderLookup.RegistryLookup<T>) registry;
        }
    };
}
