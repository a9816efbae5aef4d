package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for Vault's Economy service: only the members FactionHeads calls, with Vault's
 * signatures, so FactionHeads.jar links against the real Vault too.
 */
public interface Economy {

	double getBalance(OfflinePlayer player);

	EconomyResponse depositPlayer(OfflinePlayer player, double amount);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
