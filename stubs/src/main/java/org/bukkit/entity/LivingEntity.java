// Bukkit API stand-in: a creature in a world.
package org.bukkit.entity;

public class LivingEntity {
}
