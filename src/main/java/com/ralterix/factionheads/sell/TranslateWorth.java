/*
 * Pays a player for the sale heads in an inventory and, in one mode, gives back what it does not
 * buy. An item is for sale when its lore has exactly two lines and the second contains the price
 * label. For a player head, the player named by its display name is charged the amount the seller
 * receives. The clear flag picks the mode: false returns unsold items from a closed sell window,
 * and true removes sold items from the player's own inventory instead.
 */
package com.ralterix.factionheads.sell;

import com.ralterix.factionheads.Core;
import com.ralterix.factionheads.FileSystem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TranslateWorth {
    
    public static void giveCoins(Player player, Inventory inventory, boolean clear) {
        double coins = 0;
        int nulls = 0;
        for (ItemStack item : inventory.getContents()) { //loop through all items in the inventory
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                if (meta.getLore() != null && meta.getLore().size() == 2 && meta.getLore().get(1).contains("Sell Prize: ")) { //if the item is a selling item for Sell Command then give coins
                    // Example: a lore line "Sell Prize: $12.0" becomes "12", which parseDouble
                    // reads; the value "Worthless" pays nothing.
                    String price = ChatColor.stripColor(meta.getLore().get(1)).replace("Sell Prize: ", "").replace("$", "").replaceAll("\\.0$", "");
                    if (!meta.getDisplayName().equals(ChatColor.GREEN + player.getName())) {
                        if (!price.equals("Worthless")) {
                            Core.economy.depositPlayer(player, Double.parseDouble(price) * item.getAmount());
                            // coins only feeds the summary message, because the deposit above has
                            // already paid the seller.
                            coins += Double.parseDouble(price) * item.getAmount();
                            if (clear) {
                                // When clear is true the sold stack is also taken from the
                                // player's own inventory; otherwise it stays in the closing window
                                // and is not given back.
                                player.getInventory().remove(item);
                            }
                            if (meta.getLore().get(0).equals(ChatColor.GRAY + "Player Head")) {
                                OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(ChatColor.stripColor(meta.getDisplayName()));
                                Core.economy.withdrawPlayer(offlineplayer, Double.parseDouble(price) * item.getAmount());
                            }
                        }
                        // The owner of a player head is told of the sale even when it was
                        // worthless, with "Nothing" as the amount; a price of 5 on a stack of 3
                        // reports "$15.0".
                        if (meta.getLore().get(0).equals(ChatColor.GRAY + "Player Head"))  {
                            OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(ChatColor.stripColor(meta.getDisplayName()));
                            if (offlineplayer.isOnline()) {
                                if (price.equals("Worthless")) {
                                    offlineplayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', FileSystem.getMessagesConfig().getString("sold-player").replace("%player%", player.getName()).replace("%coins%", "Nothing")));
                                } else {
                                    offlineplayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', FileSystem.getMessagesConfig().getString("sold-player").replace("%player%", player.getName()).replace("%coins%", "$" + Double.parseDouble(price) * item.getAmount())));
                                }
                            }
                        }
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileSystem.getMessagesConfig().getString("sell-yourself")));
                        if (!clear) { //a head of the seller is not sold, so it goes back to them
                            giveBack(player, item);
                        }
                    }
                } else if (!clear) { //an item that is not for sale goes back to the player
                    giveBack(player, item);
                }
            } else {
                nulls += 1;
            }
        }
        // Thirty-six empty slots means the 4*9 sell window was closed empty, so no summary is
        // sent.
        if (nulls != 36) {
            if (coins == 0) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileSystem.getMessagesConfig().getString("sold-worthless")));
            } else {
                // A total such as 24.0 prints as 24, while 7.5 keeps its decimals.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileSystem.getMessagesConfig().getString("sold-sold").replaceAll("%coins%", String.valueOf(coins).replaceAll("\\.0$", ""))));
            }
        }
    }
    
    /**
     * addItem returns the leftover stacks keyed by index, and each leftover is dropped naturally
     * at the player's location.
     */
    private static void giveBack(Player player, ItemStack item) { //return an unsold item of the sell window, dropping what doesn't fit
        for (ItemStack left : player.getInventory().addItem(item).values()) {
            player.getLocation().getWorld().dropItemNaturally(player.getLocation(), left);
        }
    }
}
