// Stand-in for the Bukkit API: the item types the plug-in uses.
package org.bukkit;

public enum Material {
	AIR, BARRIER, BEDROCK, COAL, DIAMOND_ORE, GOLD_INGOT, GRASS, IRON_BOOTS, MOB_SPAWNER, OBSIDIAN, RED_ROSE, SKULL_ITEM, STONE, WATCH
}
