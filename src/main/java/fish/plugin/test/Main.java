/*
 * Builds a set of chest menus once at enable and turns clicks in them into server actions: world
 * time, world difficulty, teleport, kick, ban and heal. Each menu is a single Inventory kept in a
 * field and shared by every viewer, so all players see and click the same contents. Handlers tell
 * menus apart by which instance was clicked, and buttons by the clicked item's material. A
 * repeating task rewrites the player-head slots of the four 54-slot menus, and the ecp command
 * opens the main menu, with onInvClick running at LOWEST priority to cancel item movement before
 * the other click handlers act.
 */
package fish.plugin.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, CommandExecutor, TabCompleter {

	/**
	 * Main menu. Every click handler that tests it also tests one submenu, so materials must stay
	 * distinct within each such pair, since the material is the only key for a button.
	 */
	Inventory inv;
	Inventory invTime;
	Inventory invDifficulty;
	/**
	 * This menu and the three admin player menus have 54 slots: slots 0 to 52 hold heads written
	 * by the refresh task, and slot 53 holds the back button.
	 */
	Inventory invTeleport;
	Inventory invAdmin;
	Inventory invAdminKick;
	Inventory invAdminBan;
	Inventory invAdminHeal;

	/**
	 * createInv must fill the menu fields before the refresh task writes into them and before the
	 * click handlers compare against them.
	 */
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		getLogger().info("EssentialsCP is working properly!");
		createInv();
		updateInventoryPlayerlist();
	}
	/**
	 * Each menu is built only here and its buttons are never rebuilt; clicks are matched by
	 * material, so names and lore only affect what players read.
	 */
	private void createInv() {
		// Main menu

		inv = Bukkit.getServer().createInventory(null, 9, "§4Control Panel");
		inv.setItem(0, createItem(Material.WATCH, "§3Change Time", "§2Click to display time options!"));
		inv.setItem(1, createItem(Material.MOB_SPAWNER, "§3Change Difficulty", "§2Click to display difficulty options!"));
		inv.setItem(2, createItem(Material.SKULL_ITEM, "§3Teleport to Player", "§2Click to display teleportation options!"));
		inv.setItem(3, createItem(Material.DIAMOND_ORE, "§3Admin Menu", "§2Click to display Admin options!"));

		// Other menus

		invTime = Bukkit.getServer().createInventory(null, 9, "§4Time Menu");
		invDifficulty = Bukkit.getServer().createInventory(null, 9, "§4Difficulty Menu");
		invTeleport = Bukkit.getServer().createInventory(null, 54, "§4Teleport Menu");
		invAdmin = Bukkit.getServer().createInventory(null, 9, "§4Admin Menu");
		invAdminKick = Bukkit.getServer().createInventory(null, 54, "§4Kick Menu");
		invAdminBan = Bukkit.getServer().createInventory(null, 54, "§4Ban Menu");
		invAdminHeal = Bukkit.getServer().createInventory(null, 54, "§4Heal Menu");

		// Admin Menu

		invAdmin.setItem(0, createItem(Material.IRON_BOOTS, "§3Kick Menu", "§2Click to access the kick menu!"));
		invAdmin.setItem(1, createItem(Material.BEDROCK, "§3Ban Menu", "§2Click to access the ban menu!"));
		invAdmin.setItem(2, createItem(Material.RED_ROSE, "§3Heal Menu", "§2Click to access the heal menu!"));
		invAdmin.setItem(8, createItem(Material.BARRIER, "§3Back", "§2Click to go back to the main menu!"));

		// Time Menu

		invTime.setItem(0, createItem(Material.COAL, "§3Night", "§2Click to set time to night!"));
		invTime.setItem(1, createItem(Material.GOLD_INGOT, "§3Day", "§2Click to set time to day!"));
		invTime.setItem(8, createItem(Material.BARRIER, "§3Back", "§2Click to go back to the main menu!"));

		// Difficulty Menu
		
		invDifficulty.setItem(0, createItem(Material.GRASS, "§3Peaceful", "§2Click to set difficulty to peaceful!"));
		invDifficulty.setItem(1, createItem(Material.STONE, "§3Easy", "§2Click to set difficulty to easy!"));
		invDifficulty.setItem(2, createItem(Material.OBSIDIAN, "§3Normal", "§2Click to set difficulty to normal!"));
		invDifficulty.setItem(3, createItem(Material.BEDROCK, "§3Hard", "§2Click to set difficulty to hard!"));
		invDifficulty.setItem(8, createItem(Material.BARRIER, "§3Back", "§2Click to go back to the main menu!"));

		//Back buttons

		invAdminHeal.setItem(53, createItem(Material.BARRIER, "§3Back", "§2Click to go back to the admin menu!"));
		invAdminKick.setItem(53, createItem(Material.BARRIER, "§3Back", "§2Click to go back to the admin menu!"));
		invAdminBan.setItem(53, createItem(Material.BARRIER, "§3Back", "§2Click to go back to the admin menu!"));
		invTeleport.setItem(53, createItem(Material.BARRIER, "§3Back", "§2Click to go back to the main menu!"));

	}
	private void updateInventoryPlayerlist() {
		// Runs on the server thread every 20 ticks after a 20-tick delay, about once a second at
		// the normal tick rate. The same player is written to the same slot in all four menus. For
		// example, with 3 players online, slots 0 to 2 get heads and slots 3 to 52 are cleared, so
		// a player who left disappears on the next pass. With more than 53 players, only the first
		// 53 are shown.
		Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
			@Override
			public void run() {

				int slot = 0;
				for (Player p : Bukkit.getOnlinePlayers()) {

					invTeleport.setItem(slot, getHead(p.getName()));
					invAdminKick.setItem(slot, getHead(p.getName()));
					invAdminBan.setItem(slot, getHead(p.getName()));
					invAdminHeal.setItem(slot, getHead(p.getName()));

					slot++;

					// Slot 53 holds the back button
					if (slot == 53) {
						break;
					}
				}
				// Continues from the slot after the last head and empties every slot up to, but
				// not including, the back button at 53.
				for (; slot < 53; slot++) {
					invTeleport.setItem(slot, null);
					invAdminKick.setItem(slot, null);
					invAdminBan.setItem(slot, null);
					invAdminHeal.setItem(slot, null);
				}
			}
		}, 20, 20);
	}
	/**
	 * Builds a new skull on each call. The owner name is what the click handlers read back through
	 * getOwner to find the target player; the display name only adds a colour prefix.
	 */
	public ItemStack getHead(String name) {
		ItemStack headItem = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta headMeta = (SkullMeta) headItem.getItemMeta();
		headMeta.setOwner(name);
		headMeta.setDisplayName("§6" + name);
		headItem.setItemMeta(headMeta);
		return headItem;
	}
	/**
	 * Acts on heads in the four player menus: it reads the head's owner and applies the menu's
	 * action to each online player whose name matches exactly. Non-head items such as the back
	 * button are skipped here and handled by the back-button handlers. Every click in these menus
	 * is cancelled, so heads can't be taken out.
	 */
	@EventHandler
	public void onPlayerClick(InventoryClickEvent e) {
		if (e.getClickedInventory() == null) {
			return;
		}
		if (e.getClickedInventory().equals(invTeleport)) {
			if (e.getCurrentItem().getItemMeta() instanceof SkullMeta) {
				SkullMeta headMeta = (SkullMeta)e.getCurrentItem().getItemMeta();
				String skullOwnerName = headMeta.getOwner();
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (p.getName().equals(skullOwnerName)) {
						// Teleports the clicker to the target's location at the moment of the
						// click.
						e.getWhoClicked().teleport(p);
					}
				}
			}
			e.setCancelled(true);
		}
		if (e.getClickedInventory().equals(invAdminKick)) {
			if (e.getCurrentItem().getItemMeta() instanceof SkullMeta) {
				SkullMeta headMeta = (SkullMeta)e.getCurrentItem().getItemMeta();
				String skullOwnerName = headMeta.getOwner();
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (p.getName().equals(skullOwnerName)) {
						p.kickPlayer(e.getWhoClicked().getName() + " §3Kicked you from the server.");
					}
				}
			}
			e.setCancelled(true);
		}
		if (e.getClickedInventory().equals(invAdminBan)) {
			if (e.getCurrentItem().getItemMeta() instanceof SkullMeta) {
				SkullMeta headMeta = (SkullMeta)e.getCurrentItem().getItemMeta();
				String skullOwnerName = headMeta.getOwner();
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (p.getName().equals(skullOwnerName)) {
						// Marking the player banned before the kick removes them now and also
						// refuses them when they rejoin.
						p.setBanned(true);
						p.kickPlayer(e.getWhoClicked().getName() + " §3Banned you from the server.");
					}
				}
			}
			e.setCancelled(true);
		}
		if (e.getClickedInventory().equals(invAdminHeal)) {
			if (e.getCurrentItem().getItemMeta() instanceof SkullMeta) {
				SkullMeta headMeta = (SkullMeta)e.getCurrentItem().getItemMeta();
				String skullOwnerName = headMeta.getOwner();
				for (Player p : Bukkit.getOnlinePlayers()) {
					// 20 is the default full health of ten hearts.
					if (p.getName().equals(skullOwnerName))
						p.setHealth(20);
				}
			}
				e.setCancelled(true);
		}
	}
	/**
	 * The single lore line is wrapped in a list because setLore takes a list of lines.
	 */
	private ItemStack createItem(Material m, String name, String lore) {

		ItemStack item = new ItemStack(m);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);

		List<String> loreList = new ArrayList<String>();
		loreList.add(lore);

		meta.setLore(loreList);
		item.setItemMeta(meta);

		return item;
	}
	/**
	 * Runs at LOWEST priority, so it cancels before the NORMAL-priority handlers run. It blocks
	 * any click inside a menu. It also blocks a shift-click from the player's own inventory while
	 * a menu is open, since a shift-click would move the item into the menu. After that it handles
	 * the time menu and the main menu's time and teleport buttons.
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onInvClick(InventoryClickEvent e) {

		if (e.getClickedInventory() == null) {
			return;
		}
		List<Inventory> menus = Arrays.asList(inv, invTime, invDifficulty, invTeleport, invAdmin, invAdminKick, invAdminBan, invAdminHeal);
		// Because && binds tighter than ||, the shift-click condition applies only to the open top
		// inventory, while any click directly in a menu is always cancelled.
		if (menus.contains(e.getClickedInventory()) || e.isShiftClick() && menus.contains(e.getInventory())) {
			e.setCancelled(true);
		}
		if (e.getClickedInventory().equals(inv) || e.getClickedInventory().equals(invTime)) {

			if (e.getCurrentItem().getType().equals(Material.WATCH)) {
				openTimeMenu((Player)e.getWhoClicked());
				e.setCancelled(true);
			}

			if (e.getCurrentItem().getType().equals(Material.COAL)) {
				// On the 24000-tick day cycle, 18000 is midnight and 0 is sunrise. The time
				// changes only in the world where the clicker stands.
				e.getWhoClicked().getLocation().getWorld().setTime(18000);
				e.setCancelled(true);
			}

				if (e.getCurrentItem().getType().equals(Material.GOLD_INGOT)) {
					e.getWhoClicked().getLocation().getWorld().setTime(0);
					e.setCancelled(true);
				}
					if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
						e.getWhoClicked().openInventory(inv);
						e.setCancelled(true);

					}
					// The skull test sits inside the main and time menu branch, so only the main
					// menu's skull opens the teleport menu; heads in the player menus go to
					// onPlayerClick.
					if (e.getCurrentItem().getType().equals(Material.SKULL_ITEM)) {
						openTeleportMenu((Player)e.getWhoClicked());
						e.setCancelled(true);
					}
		}
	}
	/**
	 * Handles the difficulty menu and the main menu's difficulty button; the difficulty applies to
	 * the clicker's current world.
	 */
	@EventHandler
	public void onInvClick1(InventoryClickEvent e) {

		if (e.getClickedInventory() == null) {
			return;
		}
		if (e.getClickedInventory().equals(inv) || e.getClickedInventory().equals(invDifficulty)) {

			if (e.getCurrentItem().getType().equals(Material.MOB_SPAWNER)) {
				openDifficultyMenu((Player)e.getWhoClicked());
				e.setCancelled(true);
			}

			if (e.getCurrentItem().getType().equals(Material.GRASS)) {
				e.getWhoClicked().getLocation().getWorld().setDifficulty(Difficulty.PEACEFUL);
				e.setCancelled(true);
			}

			if (e.getCurrentItem().getType() == (Material.STONE)) {
				e.getWhoClicked().getLocation().getWorld().setDifficulty(Difficulty.EASY);
				e.setCancelled(true);
			}

			if (e.getCurrentItem().getType() == (Material.OBSIDIAN)) {
				e.getWhoClicked().getLocation().getWorld().setDifficulty(Difficulty.NORMAL);
				e.setCancelled(true);
			}

			if (e.getCurrentItem().getType() == (Material.BEDROCK)) {
				e.getWhoClicked().getLocation().getWorld().setDifficulty(Difficulty.HARD);
				e.setCancelled(true);
			}

			if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
					e.getWhoClicked().openInventory(inv);
					e.setCancelled(true);

			}
		}
	}
	/**
	 * BEDROCK opens the ban menu here but sets hard difficulty in onInvClick1. The two don't clash
	 * because each handler tests a different submenu.
	 */
	@EventHandler
	public void onAdminClick(InventoryClickEvent e) {
		if (e.getClickedInventory() == null) {
			return;
		}
		if (e.getClickedInventory().equals(inv) || e.getClickedInventory().equals(invAdmin)) {
			if (e.getCurrentItem().getType().equals(Material.DIAMOND_ORE)) {
				openAdminMenu((Player)e.getWhoClicked());
				e.setCancelled(true);
			}
			if (e.getCurrentItem().getType().equals(Material.IRON_BOOTS)) {
				openKickMenu((Player)e.getWhoClicked());
				e.setCancelled(true);
			}
			if (e.getCurrentItem().getType().equals(Material.BEDROCK)) {
				openBanMenu((Player)e.getWhoClicked());
				e.setCancelled(true);
			}
			if (e.getCurrentItem().getType().equals(Material.RED_ROSE)) {
				openHealMenu((Player)e.getWhoClicked());
				e.setCancelled(true);
			}
			if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
				e.getWhoClicked().openInventory(inv);
				e.setCancelled(true);

			}
		}
	}
	/**
	 * This handler and the three after it send a back-button click from the heal, kick and ban
	 * menus to the admin menu, and from the teleport menu to the main menu. The main menu passes
	 * their inventory test but holds no barrier, so it never triggers them.
	 */
	@EventHandler
	public void onCancelClick(InventoryClickEvent e) {
		if (e.getClickedInventory() == null) {
			return;
		}
		if (e.getClickedInventory().equals(inv) || e.getClickedInventory().equals(invAdminHeal)) {
			if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
				openAdminMenu((Player)e.getWhoClicked());
				e.setCancelled(true);

			}
		}
	}
	@EventHandler
	public void onCancelClick1(InventoryClickEvent e) {
		if (e.getClickedInventory() == null) {
			return;
		}
		if (e.getClickedInventory().equals(inv) || e.getClickedInventory().equals(invAdminKick)) {
			if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
				openAdminMenu((Player)e.getWhoClicked());
				e.setCancelled(true);

			}
		}
	}
	@EventHandler
	public void onCancelClick2(InventoryClickEvent e) {
		if (e.getClickedInventory() == null) {
			return;
		}
		if (e.getClickedInventory().equals(inv) || e.getClickedInventory().equals(invAdminBan)) {
			if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
				openAdminMenu((Player)e.getWhoClicked());
				e.setCancelled(true);

			}
		}
	}
	@EventHandler
	public void onCancelClick3(InventoryClickEvent e) {
		if (e.getClickedInventory() == null) {
			return;
		}
		if (e.getClickedInventory().equals(inv) || e.getClickedInventory().equals(invTeleport)) {
			if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
				e.getWhoClicked().openInventory(inv);
				e.setCancelled(true);

			}
		}
	}
	public void openHealMenu(Player p) {
		p.openInventory(invAdminHeal);
	}
	public void openBanMenu(Player p) {
		p.openInventory(invAdminBan);
	}
	public void openKickMenu(Player p) {
		p.openInventory(invAdminKick);
	}
	public void openAdminMenu(Player p) {
		p.openInventory(invAdmin);
	}
	public void openTeleportMenu(Player p) {
		p.openInventory(invTeleport);
	}
	public void openDifficultyMenu(Player p) {
		p.openInventory(invDifficulty);
	}
	public void openTimeMenu(Player p) {
		p.openInventory(invTime);	
	}	
	/**
	 * JavaPlugin sends its own declared commands here by default. Only a player running ecp gets
	 * the menu; returning false for console senders or other commands makes Bukkit reply with the
	 * command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player && cmd.getName().equalsIgnoreCase("ecp")) {

			Player p = (Player)sender;
			p.openInventory(inv);	

			return true;

		}
		return false;
	}
}
