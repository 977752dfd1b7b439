// Stand-in for Minecraft 1.21.1: an entity attribute such as max health.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id) {
}
