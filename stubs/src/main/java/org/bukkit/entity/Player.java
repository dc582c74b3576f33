// Stand-in for the Bukkit API: an online player, with a place, health and the window it has open.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

	private final String name;
	private Location location;
	private double health;
	private Inventory window;
	private final Inventory inventory = new Inventory(36, "Inventory");

	public Player(String name, Location location, double health) {
		this.name = name;
		this.location = location;
		this.health = health;
	}
	public String getName() {
		return name;
	}
	public Location getLocation() {
		return location;
	}
	public double getHealth() {
		return health;
	}
	/**
	 * Bukkit gives an InventoryView, never null; this gives the top window, null before
	 * openInventory.
	 */
	public Inventory getOpenInventory() {
		return window;
	}
	public Inventory getInventory() {
		return inventory;
	}
	public boolean isBanned() {
		return Bukkit.getServer().banned.contains(name);
	}
	public void openInventory(Inventory window) {
		this.window = window;
		System.out.println(name + " opened " + window);
	}
	public void teleport(Player target) {
		location = target.getLocation();
		System.out.println(name + " moved to " + location);
	}
	/**
	 * Bukkit throws for health outside 0 to maximum; no check here.
	 */
	public void setHealth(double health) {
		this.health = health;
		System.out.println(name + "'s health set to " + health);
	}
	public void kickPlayer(String message) {
		Bukkit.getServer().online.remove(name);
		System.out.println(name + " was kicked: " + message);
	}
	public void setBanned(boolean banned) {
		if (banned) {
			Bukkit.getServer().banned.add(name);
		} else {
			Bukkit.getServer().banned.remove(name);
		}
	}
}
