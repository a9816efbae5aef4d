package com.ralterix.factionheads.sell;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class SellPlayers { //basically just stores players with open sell huds
    /**
     * Entries are removed only when a window titled "Sell Heads" is closed through closePlayer.
     */
    private static Set<Player> players = new HashSet<>();
    /**
     * Stores a player and opens the Sell Heads inventory for them
     *
     * @param player The Player
     */
    public static void addPlayer(Player player) { //add player to stored list and open inventory
        players.add(player);
        // 4 rows of 9 give 36 slots. TranslateWorth treats 36 empty slots as nothing sold, so a
        // size change must be matched there.
        Inventory inventory = Bukkit.createInventory(null, 4 * 9, ChatColor.GOLD + "Sell Heads");
        player.openInventory(inventory);
    }
    
    /**
     * Handles a closed inventory, selling its items if it is the Sell Heads inventory
     *
     * @param player The Player
     * @param inventory The closed Inventory
     */
    public static void closePlayer(Player player, Inventory inventory) { //if the inventory is Sell Heads, remove from stored list and sell items
        // The title is the only thing that identifies the sell window, so any inventory with this
        // exact title is sold on close.
        if (inventory.getName().equals(ChatColor.GOLD + "Sell Heads")) {
            players.remove(player);
            // With clear false, unsold items are handed back to the player instead of being
            // removed.
            TranslateWorth.giveCoins(player, inventory, false);
        }
    }
    
    /**
     * Checks to see if a player has a Sell Heads inventory open
     *
     * @param player The Player to Check
     */
    public static boolean hasInventory(Player player) {
        if (players.contains(player)) { //if the stored Player set has the player then return true, else return false
            return true;
        }
        return false;
    }
}
