// Stand-in for Minecraft 1.21.1: a sound.
package net.minecraft.sounds;

public record SoundEvent(String id) {
}
