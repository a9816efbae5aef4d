/*
 * Handles the sell command: a player sender with the factionheads.command permission gets the sell
 * window opened through SellPlayers, while consoles and senders without the permission get a
 * configured message.
 */
package com.ralterix.factionheads.sell;

import com.ralterix.factionheads.FileSystem;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SellCommand implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender.hasPermission("factionheads.command")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                SellPlayers.addPlayer(player);
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FileSystem.getMessagesConfig().getString("command-needplayer")));
            }
        }
        else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FileSystem.getMessagesConfig().getString("command-needpermissions")));
        }
        // Returning true in every case stops Bukkit from printing the command's usage text.
        return true;
    }
        
}
