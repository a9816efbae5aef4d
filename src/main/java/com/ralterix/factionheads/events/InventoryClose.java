package com.ralterix.factionheads.events;

import com.ralterix.factionheads.sell.SellPlayers;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Finishes a sale when the sell inventory closes, including when the player quits with it still
 * open.
 */
public class InventoryClose implements Listener {
	
	@EventHandler
	public void onClose(InventoryCloseEvent event) {
		// The closer is a HumanEntity, so the type is checked before casting to Player.
		if (event.getPlayer().getType().equals(EntityType.PLAYER))
			SellPlayers.closePlayer((Player) event.getPlayer(), event.getInventory());
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		// Quitting may not fire a close event, so a window still unsold is sold here; where the
		// close event already sold it, the player is no longer stored and nothing is sold twice.
		if (SellPlayers.hasInventory(event.getPlayer()))
			SellPlayers.closePlayer(event.getPlayer(), event.getPlayer().getOpenInventory().getTopInventory());
	}

}
