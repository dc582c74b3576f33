// Stand-in for the Bukkit API: the plug-in's base class; the server hands it the commands of plugin.yml.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;

public abstract class JavaPlugin implements CommandExecutor {

	public void onEnable() {
	}
	public Logger getLogger() {
		return Logger.getLogger(Bukkit.getServer().pluginName);
	}
}
