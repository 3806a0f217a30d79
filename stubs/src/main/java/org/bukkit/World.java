// Bukkit API stand-in: a flat world.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.LivingEntity;

public class World {
	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/**
	 * This stub only prints the spawn and always returns a new entity, where Bukkit adds a
	 * creature to the world.
	 */
	public LivingEntity spawnCreature(Location loc, CreatureType type) {
		System.out.println(type + " spawned at block " + loc);
		return new LivingEntity();
	}
}
