/*
 * Runs the plug-in through play sessions: each test builds a fresh Server, loads the plug-in from
 * plugin.yml, joins two players, advances 20 ticks and has alice open the panel with ecp, then
 * clicks slots and checks titles, world and player state, and printed text. System.out goes to a
 * buffer before the server exists, so printed() can search all server and plug-in output, and
 * restore() puts the real stream back after each test.
 */
package fish.plugin.test;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Taken when the instance is built, before start() swaps System.out, so restore() can put the
	 * real stream back.
	 */
	private final PrintStream console = System.out;
	private Server server;
	private Player alice;
	private Player bob;

	@Before
	public void start() throws Exception {
		// The encoding must match printed(), which decodes UTF-8, or the § in expected text would
		// not match.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		server.load(getClass().getClassLoader());
		alice = server.join("Alice", 0, 64, 0, 20);
		bob = server.join("Bob", 10, 70, -5, 5);
		for (int tick = 0; tick < 20; tick++) {
			server.tick();
		}
		assertTrue(server.dispatch(alice, "ecp"));
	}
	@After
	public void restore() {
		System.setOut(console);
	}
	// Every click in a menu must be cancelled, so that no item can be taken.
	private void click(int... slots) {
		for (int slot : slots) {
			// Slots below the open window's size hit that window; higher ones hit alice's own
			// inventory.
			assertTrue(server.click(alice, slot, false).isCancelled());
		}
	}
	private String window() {
		return alice.getOpenInventory().getTitle();
	}
	private String printed() throws Exception {
		return out.toString("UTF-8");
	}
	@Test
	public void enableLogsThatItWorks() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
		// JavaPlugin.getLogger looks up the logger by plugin.yml's name, so this handler sees the
		// enable message.
		Logger.getLogger("EssentialsCP").addHandler(handler);
		assertTrue(new Server().load(getClass().getClassLoader()) instanceof Main);
		handler.flush();
		assertTrue(log.toString().contains("EssentialsCP is working properly!"));
	}
	@Test
	public void ecpOpensThePanelForPlayersOnly() throws Exception {
		assertEquals("§4Control Panel", window());
		assertEquals("§3Admin Menu", alice.getOpenInventory().getItem(3).getItemMeta().getDisplayName());
		// From the console the command is refused, and dispatch prints the usage from plugin.yml.
		assertFalse(server.dispatch(server.console, "ecp"));
		assertTrue(printed().contains("/ecp - a player's command"));
	}
	@Test
	public void timeMenu() {
		click(0);
		assertEquals("§4Time Menu", window());
		click(0);
		assertEquals(18000, alice.getLocation().getWorld().getTime());
		click(1);
		assertEquals(0, alice.getLocation().getWorld().getTime());
		click(8);
		assertEquals("§4Control Panel", window());
	}
	@Test
	public void difficultyMenu() {
		click(1);
		assertEquals("§4Difficulty Menu", window());
		for (int slot = 0; slot < 4; slot++) {
			// Slots 0 to 3 follow Difficulty.values(): PEACEFUL, EASY, NORMAL, HARD.
			click(slot);
			assertEquals(Difficulty.values()[slot], alice.getLocation().getWorld().getDifficulty());
		}
		click(8);
		assertEquals("§4Control Panel", window());
	}
	@Test
	public void teleportMenu() {
		click(2, 1);
		assertEquals("10.0 70.0 -5.0", alice.getLocation().toString());
		assertEquals("§4Teleport Menu", window());
		click(53);
		assertEquals("§4Control Panel", window());
	}
	@Test
	public void adminMenu() {
		click(3);
		String[] menus = { "§4Kick Menu", "§4Ban Menu", "§4Heal Menu" };
		for (int slot = 0; slot < 3; slot++) {
			click(slot);
			assertEquals(menus[slot], window());
			click(53);
			assertEquals("§4Admin Menu", window());
		}
		click(8);
		assertEquals("§4Control Panel", window());
	}
	@Test
	public void kickMenu() throws Exception {
		click(3, 0, 1);
		assertFalse(server.online.containsKey("Bob"));
		assertTrue(printed().contains("Alice §3Kicked you from the server."));
		// Twenty more ticks reach tick 40, when the list is rebuilt and bob's slot 1 is left
		// empty.
		for (int tick = 0; tick < 20; tick++) {
			server.tick();
		}
		assertNull(alice.getOpenInventory().getItem(1));
	}
	@Test
	public void banMenu() throws Exception {
		click(3, 1, 1);
		assertTrue(bob.isBanned());
		assertTrue(printed().contains("Alice §3Banned you from the server."));
		assertNull(server.join("Bob", 0, 64, 0, 20));
		assertFalse(server.online.containsKey("Bob"));
	}
	@Test
	public void healMenu() {
		click(3, 2, 1);
		assertEquals(20, bob.getHealth(), 0);
	}
	@Test
	public void refreshShowsHeadsFromTickTwentyAndKeepsBack() {
		click(2);
		Inventory menu = alice.getOpenInventory();
		// With alice and bob that makes 62 players: P0 to P50 fill slots 2 to 52, the rest are
		// dropped, and 53 stays Back.
		for (int player = 0; player < 60; player++) {
			server.join("P" + player, 0, 64, 0, 20);
		}
		for (int tick = 0; tick < 19; tick++) {
			server.tick();
		}
		// Tick 39: the menu still shows only the two players it had when opened at tick 20; the
		// next tick fills it.
		assertNull(menu.getItem(2));
		server.tick();
		assertEquals("§6P50", menu.getItem(52).getItemMeta().getDisplayName());
		assertEquals("§3Back", menu.getItem(53).getItemMeta().getDisplayName());
	}
	@Test
	public void clicksOutsideOrIntoAMenuChangeNothing() throws Exception {
		assertFalse(server.click(alice, -999, false).isCancelled());
		click(5);
		alice.getInventory().addItem(new ItemStack(Material.STONE));
		assertTrue(server.click(alice, 9, true).isCancelled());
		assertEquals("§4Control Panel", window());
		// Server.click prints Could not pass when a handler throws, so this shows none failed.
		assertFalse(printed().contains("Could not pass"));
	}
}
