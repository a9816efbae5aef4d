/*
 * Guards clicks, and adds sound to them, while a player has the gold-titled Sell Heads window
 * open. InventoryCheck decides whether a click is cancelled. A click that is allowed plays the orb
 * pickup sound at the player: low pitch when the sell window is the clicked side and high pitch
 * otherwise, and some actions make a sound only in the sell window.
 */
package com.ralterix.factionheads.events;

import com.ralterix.factionheads.sell.InventoryCheck;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryMove implements Listener {
	
	@EventHandler
	public void onMove(InventoryClickEvent event) {
		// A click outside both windows gives a null clicked inventory and is ignored; the title
		// match includes the gold colour code, so a window with the same name but no colour is not
		// treated as the sell window.
		if (event.getClickedInventory() != null && event.getWhoClicked().getOpenInventory().getTopInventory().getName().equals(ChatColor.GOLD + "Sell Heads")) {
			// Check if can move
			boolean blocked = InventoryCheck.checkInventory(event.getClickedInventory(), event.getCurrentItem(), (Player) event.getWhoClicked(), event.getAction(), event.getCursor());
			event.setCancelled(blocked);
			// Play sound
			if (blocked)
				return;
			if (event.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY)) {
		        // Shift-clicking in the sell window moves the item out and plays pitch 0.0;
		        // shift-clicking in the player's own inventory moves it in and plays pitch 1.0.
		        if (event.getClickedInventory().getName().equals(ChatColor.GOLD + "Sell Heads")) {
		            event.getWhoClicked().getLocation().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ORB_PICKUP, 1.0f, 0.0f);
		        } else {
		        	event.getWhoClicked().getLocation().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ORB_PICKUP, 1.0f, 1.0f);
		        }
			} else if (event.getAction().equals(InventoryAction.PICKUP_ALL) || event.getAction().equals(InventoryAction.PICKUP_HALF) || 
					   event.getAction().equals(InventoryAction.PICKUP_ONE) || event.getAction().equals(InventoryAction.PICKUP_SOME)) {
		    	if (event.getClickedInventory().getName().equals(ChatColor.GOLD + "Sell Heads"))
					event.getWhoClicked().getLocation().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ORB_PICKUP, 1.0f, 0.0f);
			} else if (event.getAction().equals(InventoryAction.PLACE_ALL) || event.getAction().equals(InventoryAction.PLACE_ONE) || 
					   event.getAction().equals(InventoryAction.PLACE_SOME)) {
		    	if (event.getClickedInventory().getName().equals(ChatColor.GOLD + "Sell Heads"))
					event.getWhoClicked().getLocation().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ORB_PICKUP, 1.0f, 1.0f);
			} else {
	            if (event.getClickedInventory().getName().equals(ChatColor.GOLD + "Sell Heads")) {
		            event.getWhoClicked().getLocation().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ORB_PICKUP, 1.0f, 0.0f);
	            } else {
	            	event.getWhoClicked().getLocation().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ORB_PICKUP, 1.0f, 1.0f);
	            }
			}
		}
	}

}
