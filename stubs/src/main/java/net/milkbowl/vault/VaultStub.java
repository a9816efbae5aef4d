package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Vault and an economy plug-in: registers an Economy whose balances are kept per
 * player name in plugins/Vault/config.yml ("name: amount"), read at start and saved at every
 * change. A player not in the file has 0.
 */
public class VaultStub extends JavaPlugin implements Economy {

	@Override
	public void onEnable() {
		getConfig();
		getServer().getServicesManager().register(Economy.class, this, this, ServicePriority.Normal);
	}

	public double getBalance(OfflinePlayer player) {
		return getConfig().getDouble(player.getName(), 0);
	}

	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player) + amount;
		getConfig().set(player.getName(), balance);
		saveConfig();
		return new EconomyResponse(amount, balance);
	}

	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		return depositPlayer(player, -amount);
	}
}
