// Stand-in for the Bukkit API: a chest-style window.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public int getSize() {
		return items.length;
	}
	/**
	 * When full, indexOf gives -1 and this throws; Bukkit returns the item as leftover.
	 */
	public void addItem(ItemStack item) {
		items[Arrays.asList(items).indexOf(null)] = item;
	}
	public ItemStack getItem(int slot) {
		return items[slot];
	}
	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}
	public String toString() {
		StringBuilder text = new StringBuilder(title + ":");
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				text.append(" " + slot + " " + items[slot].getItemMeta().getDisplayName() + ";");
			}
		}
		return text.toString();
	}
}
