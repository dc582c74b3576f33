// Stand-in for the Bukkit API: static access to the one running server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}
	public static PluginManager getPluginManager() {
		return server;
	}
	public static BukkitScheduler getScheduler() {
		return server;
	}
	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(server.online.values());
	}
}
