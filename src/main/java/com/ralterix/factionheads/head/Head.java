/*
 * Builds a head's item once, at construction, from its type and the owning player's id: a green
 * display name, a lore line for player or mob, a lore line with the sell price, and the skull
 * owner that sets the texture. The worth getters do not reuse that price but ask HeadWorth again
 * on each call.
 */
package com.ralterix.factionheads.head;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Head {

	private HeadType type;
	private UUID playeruuid;
	private ItemStack item;

	@SuppressWarnings("deprecation")
	public Head(HeadType type, UUID playeruuid) {
		this.type = type;
		this.playeruuid = playeruuid;
		ItemStack item = new ItemStack(Material.SKULL_ITEM);
		// Data value 3 is the player-skull variant of SKULL_ITEM, whose owner, set below, picks
		// the skin the head shows.
		item.setDurability((short) 3);
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		// For PLAYER the name lookup gives the placeholder %player%, replaced here by the owner's
		// name; mob names hold no placeholder and pass unchanged.
		meta.setDisplayName(ChatColor.GREEN + HeadTransfer.getName(type).replaceAll("%player%", Bukkit.getOfflinePlayer(playeruuid).getName()));
		List<String> lores = new ArrayList<>();
		if (type.equals(HeadType.PLAYER)) {
			lores.add(ChatColor.GRAY + "Player Head");
		} else {
			lores.add(ChatColor.GRAY + "Mob Head");
		}
		if (HeadWorth.getWorth(type, playeruuid) == 0.0) {
			lores.add(ChatColor.YELLOW + "Sell Prize: " + ChatColor.GRAY + "Worthless");
		} else {
			// Strips a trailing .0 so a worth of 25.0 shows as $25, while 12.5 stays $12.5.
			lores.add(ChatColor.YELLOW + "Sell Prize: " + ChatColor.GRAY + "$" + String.valueOf(HeadWorth.getWorth(type, playeruuid)).replaceAll("\\.0$", ""));
		}
		meta.setLore(lores);

		meta.setOwner(HeadTransfer.getSkullName(type, playeruuid));
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		item.setItemMeta(meta);
		this.item = item;
	}

	public HeadType getType() {
		return type;
	}

	public boolean isWorthDouble() {
		if (type.equals(HeadType.PLAYER))
			return true;
		return false;
	}

	/**
	 * Truncates toward zero, e.g. a player worth of 33.33 becomes 33.
	 */
	public int getWorthInt() {
		return (int) HeadWorth.getWorth(type, playeruuid);
	}

	public double getWorthDouble() {
		return HeadWorth.getWorth(type, playeruuid);
	}

	public ItemStack getItemStack() {
		return item;
	}
}
