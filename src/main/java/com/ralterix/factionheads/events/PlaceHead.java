/*
 * Cancels placing a skull that is marked as one of the plugin's heads, so such heads stay items.
 */
package com.ralterix.factionheads.events;

import com.ralterix.factionheads.head.HeadTransfer;
import com.ralterix.factionheads.head.HeadType;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class PlaceHead implements Listener {
	
	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		ItemStack item = event.getItemInHand();
		if (item != null && (item.getType().equals(Material.SKULL) || item.getType().equals(Material.SKULL_ITEM))) {
			for (HeadType type :HeadType.values()) {
				if (type.equals(HeadType.PLAYER)) {
					// Player heads are recognised by the two-line lore that InventoryUpdate
					// writes, with the gray marker first; other types are recognised by a green
					// display name equal to HeadTransfer's name for that type.
					if (item.getItemMeta().hasLore() && item.getItemMeta().getLore().size() == 2 && item.getItemMeta().getLore().get(0).equals(ChatColor.GRAY + "Player Head")) {
						event.setCancelled(true);
					}
				} else {
					if (item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + HeadTransfer.getName(type))) {
						event.setCancelled(true);
					}
				}
			}
		}
	}

}
