// Stand-in for NeoForge 21.1: marks an event listener method.
package net.neoforged.bus.api;

import java.lang.annotation.*;

/**
 * Has no priority or receiveCanceled element, unlike NeoForge's.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
}
