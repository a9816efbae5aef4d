/*
 * When a mob of a type that HeadTransfer accepts dies, this drops a head built from its type and
 * UUID high above the death spot, then two ticks later moves the dropped item back down to the
 * exact death coordinates.
 */
package com.ralterix.factionheads.events;

import com.ralterix.factionheads.Core;
import com.ralterix.factionheads.head.Head;
import com.ralterix.factionheads.head.HeadTransfer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class KillMob implements Listener {
	
	@EventHandler
	public void onKill(EntityDeathEvent event) {
		LivingEntity killed = event.getEntity();
		
		if (HeadTransfer.checkType(killed.getType())) {
			Head head = new Head(HeadTransfer.getType(killed.getType(), killed), killed.getUniqueId());

			ItemStack item = head.getItemStack();
			final Location location = killed.getLocation();
			// getLocation returns a copy, so raising its height does not move the entity, and the
			// stored y lets the delayed task restore it.
			final double y = location.getY();
			location.setY(200);
			
			final Item droppeditem = killed.getLocation().getWorld().dropItemNaturally(location, item);
			Bukkit.getScheduler().scheduleSyncDelayedTask(Core.plugin, new Runnable() {
				
				@Override
				public void run() {
					location.setY(y);
					droppeditem.teleport(location);
				}
				
			}, 2);
			
			
		}
	}

}
