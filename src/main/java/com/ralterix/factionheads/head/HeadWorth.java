/*
 * Prices a head. Each mob type reads a whole-number worth from the worth configuration under its
 * own fixed key. A player head is worth a configured percentage of that player's economy balance,
 * rounded to two decimals and cut to zero below a configured minimum. The configuration is fetched
 * again on every call and nothing is cached.
 */
package com.ralterix.factionheads.head;

import com.ralterix.factionheads.Core;
import com.ralterix.factionheads.FileSystem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;

public class HeadWorth {

	public static double getWorth(HeadType type, UUID playeruuid) {
		Configuration worth = FileSystem.getWorthConfig();
		// Mob worths are read with getInt, so they are whole numbers widened to double on return.
		if (type.equals(HeadType.BAT))
			return worth.getInt("bat");
		if (type.equals(HeadType.BLAZE))
			return worth.getInt("blaze");
		if (type.equals(HeadType.CAVE_SPIDER))
			return worth.getInt("cave-spider");
		if (type.equals(HeadType.CHICKEN))
			return worth.getInt("chicken");
		if (type.equals(HeadType.COW))
			return worth.getInt("cow");
		if (type.equals(HeadType.CREEPER))
			return worth.getInt("creeper");
		if (type.equals(HeadType.ENDERMAN))
			return worth.getInt("enderman");
		if (type.equals(HeadType.ENDERMITE))
			return worth.getInt("endermite");
		if (type.equals(HeadType.GHAST))
			return worth.getInt("ghast");
		if (type.equals(HeadType.GUARDIAN))
			return worth.getInt("guardian");
		if (type.equals(HeadType.HORSE))
			return worth.getInt("horse");
		if (type.equals(HeadType.IRON_GOLEM))
			return worth.getInt("iron-golem");
		if (type.equals(HeadType.MAGMA_CUBE))
			return worth.getInt("magma-cube");
		if (type.equals(HeadType.MUSHROOM_COW))
			return worth.getInt("mushroom-cow");
		if (type.equals(HeadType.OCELOT))
			return worth.getInt("ocelot");
		if (type.equals(HeadType.PIG))
			return worth.getInt("pig");
		if (type.equals(HeadType.RABBIT))
			return worth.getInt("rabbit");
		if (type.equals(HeadType.SHEEP))
			return worth.getInt("sheep");
		if (type.equals(HeadType.SILVERFISH))
			return worth.getInt("silverfish");
		if (type.equals(HeadType.SKELETON))
			return worth.getInt("skeleton");
		if (type.equals(HeadType.SLIME))
			return worth.getInt("slime");
		if (type.equals(HeadType.SNOWMAN))
			return worth.getInt("snowman");
		if (type.equals(HeadType.SPIDER))
			return worth.getInt("spider");
		if (type.equals(HeadType.SQUID))
			return worth.getInt("squid");
		if (type.equals(HeadType.VILLAGER))
			return worth.getInt("villager");
		if (type.equals(HeadType.WITCH))
			return worth.getInt("witch");
		if (type.equals(HeadType.WITHER_SKELETON))
			return worth.getInt("wither-skeleton");
		if (type.equals(HeadType.WOLF))
			return worth.getInt("wolf");
		if (type.equals(HeadType.ZOMBIE))
			return worth.getInt("zombie");
		if (type.equals(HeadType.ZOMBIE_PIGMAN))
			return worth.getInt("zombie-pigman");
		if (type.equals(HeadType.PLAYER)) {
			double balance = Core.economy.getBalance(Bukkit.getOfflinePlayer(playeruuid));
			// times is how many shares of that percentage fit in 100, so balance / times equals
			// balance * percentage / 100; e.g. 10 percent of a balance of 1000 gives times 10 and
			// a prize of 100. A percentage of 0 makes times infinite and the prize 0.
			double times = 100 / worth.getDouble("player-percentage");
			DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
			// Rounds the prize to at most two decimals by going through a formatted string, e.g.
			// 33.3333 becomes 33.33; the root locale writes the decimal point that parseDouble reads
			// back, whatever the server's locale.
			double prize = Double.parseDouble(df.format(balance / times));
			int need = FileSystem.getWorthConfig().getInt("player-requirement");
			// A prize under player-requirement becomes 0.0, which Head shows as Worthless.
			if (prize >= need) {
				return prize;
			} else {
				return 0.0;
			}
		}
		// Every HeadType constant returns above, so this is reached only for a constant with no
		// branch here.
		return 0.0;
	}
}
