// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.EventHandler): marks a listener's handler methods.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Unlike Bukkit's, this takes no priority or ignoreCancelled.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
