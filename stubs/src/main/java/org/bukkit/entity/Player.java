// Bukkit API stand-in: a player.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final World world;
	private ItemStack itemInHand = new ItemStack(0);
	private Block target;

	public Player(String name, Set<String> permissions, World world) {
		this.name = name;
		this.permissions = permissions;
		this.world = world;
		target = world.getBlockAt(0, 63, 0);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String text) {
		System.out.println("[" + name + "] " + text);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	/**
	 * Ignores both arguments and returns the block last set by lookAt, where Bukkit traces the
	 * player's line of sight.
	 */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		return target;
	}

	public void lookAt(Block block) {
		target = block;
	}

	public World getWorld() {
		return world;
	}
}
