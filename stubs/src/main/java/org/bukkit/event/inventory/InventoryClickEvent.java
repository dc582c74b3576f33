// Stand-in for the Bukkit API: a player's click in a window.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final Player whoClicked;
	private final Inventory clickedInventory;
	private final ItemStack currentItem;
	private final boolean shiftClick;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, ItemStack currentItem, boolean shiftClick) {
		this.whoClicked = whoClicked;
		this.clickedInventory = clickedInventory;
		this.currentItem = currentItem;
		this.shiftClick = shiftClick;
	}
	public Player getWhoClicked() {
		return whoClicked;
	}
	public Inventory getClickedInventory() {
		return clickedInventory;
	}
	public ItemStack getCurrentItem() {
		return currentItem;
	}
	/**
	 * Bukkit reads the event's fixed view; this stub reads the player's current window, changed by
	 * openInventory.
	 */
	public Inventory getInventory() {
		return whoClicked.getOpenInventory();
	}
	public boolean isShiftClick() {
		return shiftClick;
	}
	public boolean isCancelled() {
		return cancelled;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
