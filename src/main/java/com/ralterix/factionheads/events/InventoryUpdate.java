/*
 * Refreshes the price shown on a player head whenever it is on the cursor during a click in any
 * window, looking the owner up by display name and showing HeadWorth's current value.
 */
package com.ralterix.factionheads.events;

import com.ralterix.factionheads.head.HeadType;
import com.ralterix.factionheads.head.HeadWorth;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryUpdate implements Listener {
	
	@EventHandler
	public void onUpdate(InventoryClickEvent event) {
		ItemStack item = event.getCursor();
		// Update player head
		if (item.getType().equals(Material.SKULL_ITEM) && item.getDurability() == 3 && item.getItemMeta().hasLore()) {
			boolean playerhead = false;
			for (String lore : item.getItemMeta().getLore()) {
				if (lore.contains(ChatColor.GRAY + "Player Head")) {
					playerhead = true;
				}
			}
			if (playerhead) {
				OfflinePlayer player = Bukkit.getOfflinePlayer(ChatColor.stripColor(item.getItemMeta().getDisplayName()));
				double worth = HeadWorth.getWorth(HeadType.PLAYER, player.getUniqueId());
				ItemMeta meta = item.getItemMeta();
				// The lore is rebuilt from scratch as exactly two lines, the shape PlaceHead looks
				// for; a worth of 12.5 shows as "$12.5" and a worth of 100 shows as "$100.0".
				List<String> lores = new ArrayList<String>();
				lores.add(ChatColor.GRAY + "Player Head");
	            if (worth == 0) {
					lores.add(ChatColor.YELLOW + "Sell Prize: " + ChatColor.GRAY + "Worthless");
				} else {
					lores.add(ChatColor.YELLOW + "Sell Prize: " + ChatColor.GRAY + "$" + worth);
				}
				meta.setLore(lores);
				item.setItemMeta(meta);
			}
		}
	}

}
