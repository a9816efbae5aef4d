/*
 * Keeps the plugin's two YAML files, messages and worth, in its data folder. checkFiles creates
 * the folder and any missing file, filling new files with defaults. Each getter runs checkFiles
 * first and then reads a fresh configuration from disk, and each saver writes a given
 * configuration back over its file. Read and write errors are printed rather than thrown, so
 * callers get a configuration object either way.
 */
package com.ralterix.factionheads;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileSystem {
	
	/**
	 * Resolved once, when the class loads, from the data folder of the plugin registered as
	 * FactionHeads, so this class must not be used before that plugin is loaded.
	 */
	private static File root = new File(Bukkit.getPluginManager().getPlugin("FactionHeads").getDataFolder().getAbsolutePath());
	private static File messages = new File(root, "messages.yml");
	private static File worth = new File(root, "worth.yml");
	
	/**
	 * Shared by both getters, and each call replaces it with a new object, so a config returned
	 * earlier is not changed by a later call.
	 */
	private static FileConfiguration config = new YamlConfiguration();
	
	public static void checkFiles() {
		// Create root folder
		if (!root.exists()) {
			root.mkdirs();
		}
		// Create messages config file
		if (!messages.exists()) {
			try {
				messages.createNewFile();
				// Edit config file with custom settings
				FileConfiguration config = FileSystem.getMessagesConfig();
				config.set("sold-worthless", "&aYou sold the heads for nothing");
				config.set("sold-sold", "&aYou sold the heads for $%coins%");
				config.set("sold-player", "&a%player% sold your head for %coins%");
				config.set("sell-yourself", "&cYou can't sell heads of yourself");
                config.set("command-needpermissions", "&cYou don't have enough permissions to do that");
                config.set("command-needplayer", "&cYou have to be a player to do this");
				FileSystem.saveMessagesConfig(config);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Create worth config file
		if (!worth.exists()) {
			// A failed create only prints the error; the defaults below are still built, and the
			// save tries again to write the file.
			try {
				worth.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A new file is empty, so the defaults start from an empty configuration; getWorthConfig
			// would re-enter checkFiles, and without end where the file could not be created.
			FileConfiguration config = new YamlConfiguration();
			// Player head settings
			config.set("player-percentage", 25);
			config.set("player-requirement", 5000);
			// Set default prices
			config.set("bat", 1);
			config.set("blaze", 1);
			config.set("cave-spider", 1);
			config.set("chicken", 1);
			config.set("cow", 1);
			config.set("creeper", 1);
			config.set("enderman", 1);
			config.set("endermite", 1);
			config.set("ghast", 1);
			config.set("guardian", 1);
			config.set("horse", 1);
			config.set("iron-golem", 1);
			config.set("magma-cube", 1);
			config.set("mushroom-cow", 1);
			config.set("ocelot", 1);
			config.set("pig", 1);
			config.set("rabbit", 1);
			config.set("sheep", 1);
			config.set("silverfish", 1);
			config.set("skeleton", 1);
			config.set("slime", 1);
			config.set("snowman", 1);
			config.set("spider", 1);
			config.set("squid", 1);
			config.set("villager", 1);
			config.set("witch", 1);
			config.set("wither-skeleton", 1);
			config.set("wolf", 1);
			config.set("zombie", 1);
			config.set("zombie-pigman", 1);
			FileSystem.saveWorthConfig(config);
		}
	}
	
	public static FileConfiguration getMessagesConfig() {
		FileSystem.checkFiles();
		config = new YamlConfiguration();
		// Read the values
		try {
			// Loading fresh on each call picks up edits made to the file while the server runs; on
			// a read or parse error the error is printed and the config is returned anyway.
			config.load(messages);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		return config;
	}
	
	public static void saveMessagesConfig(FileConfiguration config) {
		try {
			config.save(messages);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static FileConfiguration getWorthConfig() {
		FileSystem.checkFiles();
		config = new YamlConfiguration();
		// Read the values
		try {
			config.load(worth);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		return config;
	}
	
	public static void saveWorthConfig(FileConfiguration config) {
		try {
			config.save(worth);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
