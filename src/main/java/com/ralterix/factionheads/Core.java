/*
 * Enables the plug-in: it publishes itself and the Economy service through static fields and
 * writes its data files, then registers five event listeners and the executor of the sellheads
 * command.
 */
package com.ralterix.factionheads;

import com.ralterix.factionheads.events.InventoryClose;
import com.ralterix.factionheads.events.InventoryMove;
import com.ralterix.factionheads.events.InventoryUpdate;
import com.ralterix.factionheads.events.KillMob;
import com.ralterix.factionheads.events.PlaceHead;
import com.ralterix.factionheads.sell.SellCommand;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class: hooks Vault's economy, writes the default files and registers the listeners and
 * the sellheads command.
 */
public class Core extends JavaPlugin {

	/**
	 * Both static handles stay null until onEnable runs.
	 */
	public static Core plugin;
	public static Economy economy;

	@Override
	public void onEnable() {
		plugin = this;
		// The registration is dereferenced without a check, so another plug-in must already have
		// registered an Economy service.
		economy = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		// Files are written before any listener is registered, so no event is handled before they
		// exist.
		FileSystem.checkFiles();
		PluginManager manager = getServer().getPluginManager();
		manager.registerEvents(new InventoryClose(), this);
		manager.registerEvents(new InventoryMove(), this);
		manager.registerEvents(new InventoryUpdate(), this);
		manager.registerEvents(new KillMob(), this);
		manager.registerEvents(new PlaceHead(), this);
		getCommand("sellheads").setExecutor(new SellCommand());
	}
}
