// Stand-in for Minecraft 1.21.1: the attributes the mod sets.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health");
    public static final Attribute FLYING_SPEED = new Attribute("flying_speed");
}
