/*
 * Decides whether a click made while the Sell Heads window is open must be cancelled, so that only
 * skull items other than the clicker's own head can enter that window. Each of the three handled
 * click kinds (shift-click, swap with cursor, place) picks the stack that would enter the window
 * and tests it. Every other case falls through to false, meaning the click is allowed.
 */
package com.ralterix.factionheads.sell;

import com.ralterix.factionheads.FileSystem;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryCheck {
	/**
	 * Checks a click in a player's Sell Inventory to see whether it must be blocked
	 *
	 * @param inventory The Inventory
	 * @param currentitem The Current Item
	 * @param player The Player
	 * @param action The Action
	 * @param cursor The Cursor
	 * @return Whether the action should be blocked (own head or a non-skull item)
	 */
	public static boolean checkInventory(Inventory inventory, ItemStack currentitem, Player player, InventoryAction action, ItemStack cursor) {
		// The window is identified only by its exact title, gold color code included, which
		// matches the title SellPlayers gives it; with any other open view every click is allowed.
		if (player.getOpenInventory().getTopInventory().getName().equals(ChatColor.GOLD + "Sell Heads")) {
			if (action.equals(InventoryAction.MOVE_TO_OTHER_INVENTORY)) {
				if (inventory != null) {
					// Shift-clicking out of the sell window is allowed; only a shift-click from
					// the player's own inventory pushes currentitem into it.
					if (inventory.getName().equals(ChatColor.GOLD + "Sell Heads")) {
						return false;
					} else {
						if (currentitem != null) {
							// The seller's own head is recognised by a display name of green plus
							// their name, the same test TranslateWorth uses.
							if ((ChatColor.GREEN + player.getName()).equals(currentitem.getItemMeta().getDisplayName())) {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileSystem.getMessagesConfig().getString("sell-yourself")));
								return true;
							} else if (!currentitem.getType().equals(Material.SKULL_ITEM) && !currentitem.getType().equals(Material.SKULL)) {
								return true;
							}
						} else {
							return false;
						}
					}
				} else {
					return false;
				}
			} else if (action.equals(InventoryAction.SWAP_WITH_CURSOR)) {
				if (inventory != null) {
					// For a swap only a click inside the sell window matters, and the stack
					// entering it is the cursor, not currentitem.
					if (!inventory.getName().equals(ChatColor.GOLD + "Sell Heads")) {
						return false;
					} else {
						if (cursor != null) {
							if ((ChatColor.GREEN + player.getName()).equals(cursor.getItemMeta().getDisplayName())) {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileSystem.getMessagesConfig().getString("sell-yourself")));
								return true;
							} else if (!cursor.getType().equals(Material.SKULL_ITEM) && !cursor.getType().equals(Material.SKULL)) {
								return true;
							}
						} else {
							return false;
						}
					}
				} else {
					return false;
				}
			} else if (action.equals(InventoryAction.PLACE_ALL) || action.equals(InventoryAction.PLACE_ONE) || action.equals(InventoryAction.PLACE_SOME)) {
				if (inventory != null) {
					if (!inventory.getName().equals(ChatColor.GOLD + "Sell Heads")) {
						return false;
					} else {
						if (cursor != null) {
							if ((ChatColor.GREEN + player.getName()).equals(cursor.getItemMeta().getDisplayName())) {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileSystem.getMessagesConfig().getString("sell-yourself")));
								return true;
							} else if (!cursor.getType().equals(Material.SKULL_ITEM) && !cursor.getType().equals(Material.SKULL)) {
								return true;
							}
						} else {
							return false;
						}
					}
				} else {
					return false;
				}
			}
		}
		return false;
	}
}
