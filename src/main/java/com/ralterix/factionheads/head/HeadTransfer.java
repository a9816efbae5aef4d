/*
 * Maps entities to head types and head types to the text and skull owner a head item needs, each
 * by a fixed chain of equality checks on enum constants. checkType tells whether an entity type is
 * in the head list, getType turns an entity type (and, for skeletons, the entity itself) into a
 * HeadType, and Head uses getName and getSkullName for the item's display name and texture. No
 * method keeps state. A type matched by no branch yields false from checkType and null from the
 * other three methods, and a null type argument throws, since equals is called on it.
 */
package com.ralterix.factionheads.head;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Skeleton;

public class HeadTransfer {

	/**
	 * True only for the entity types named in this chain, false for any other.
	 */
	public static boolean checkType(EntityType type) {
		if (type.equals(EntityType.BAT) || type.equals(EntityType.BLAZE) || type.equals(EntityType.CAVE_SPIDER) || type.equals(EntityType.CHICKEN) || type.equals(EntityType.COW) || type.equals(EntityType.CREEPER) || type.equals(EntityType.ENDERMAN) || type.equals(EntityType.ENDERMITE) || type.equals(EntityType.GHAST) || type.equals(EntityType.GUARDIAN) || type.equals(EntityType.HORSE) || type.equals(EntityType.IRON_GOLEM) || type.equals(EntityType.MAGMA_CUBE) || type.equals(EntityType.MUSHROOM_COW) || type.equals(EntityType.OCELOT) || type.equals(EntityType.PIG) || type.equals(EntityType.PIG_ZOMBIE)|| type.equals(EntityType.PLAYER) || type.equals(EntityType.RABBIT) || type.equals(EntityType.SHEEP) || type.equals(EntityType.SILVERFISH) || type.equals(EntityType.SKELETON) || type.equals(EntityType.SLIME) || type.equals(EntityType.SNOWMAN) || type.equals(EntityType.SPIDER) || type.equals(EntityType.SQUID) || type.equals(EntityType.VILLAGER) || type.equals(EntityType.WITCH) || type.equals(EntityType.WITHER_SKULL) || type.equals(EntityType.WOLF) || type.equals(EntityType.ZOMBIE)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the HeadType matching the entity type, or null when none does; entity is read only
	 * in the SKELETON branch and is ignored for every other type.
	 */
	public static HeadType getType(EntityType type, LivingEntity entity) {
		if (type.equals(EntityType.BAT))
			return HeadType.BAT;
		if (type.equals(EntityType.BLAZE))
			return HeadType.BLAZE;
		if (type.equals(EntityType.CAVE_SPIDER))
			return HeadType.CAVE_SPIDER;
		if (type.equals(EntityType.CHICKEN))
			return HeadType.CHICKEN;
		if (type.equals(EntityType.COW))
			return HeadType.COW;
		if (type.equals(EntityType.CREEPER))
			return HeadType.CREEPER;
		if (type.equals(EntityType.ENDERMAN))
			return HeadType.ENDERMAN;
		if (type.equals(EntityType.ENDERMITE))
			return HeadType.ENDERMITE;
		if (type.equals(EntityType.GHAST))
			return HeadType.GHAST;
		if (type.equals(EntityType.GUARDIAN))
			return HeadType.GUARDIAN;
		if (type.equals(EntityType.HORSE))
			return HeadType.HORSE;
		if (type.equals(EntityType.IRON_GOLEM))
			return HeadType.IRON_GOLEM;
		if (type.equals(EntityType.MAGMA_CUBE))
			return HeadType.MAGMA_CUBE;
		if (type.equals(EntityType.MUSHROOM_COW))
			return HeadType.MUSHROOM_COW;
		if (type.equals(EntityType.OCELOT))
			return HeadType.OCELOT;
		if (type.equals(EntityType.PIG))
			return HeadType.PIG;
		// The names differ here: the PIG_ZOMBIE entity type maps to the ZOMBIE_PIGMAN head type.
		if (type.equals(EntityType.PIG_ZOMBIE))
			return HeadType.ZOMBIE_PIGMAN;
		if (type.equals(EntityType.PLAYER))
			return HeadType.PLAYER;
		if (type.equals(EntityType.RABBIT))
			return HeadType.RABBIT;
		if (type.equals(EntityType.SHEEP))
			return HeadType.SHEEP;
		if (type.equals(EntityType.SILVERFISH))
			return HeadType.SILVERFISH;
		if (type.equals(EntityType.SKELETON)) {
			// One entity type covers both skeleton kinds, so the kind is read from the entity; the
			// cast holds because the type was just checked to be SKELETON.
			Skeleton skeleton = (Skeleton) entity;
			// Any skeleton kind other than NORMAL yields WITHER_SKELETON.
			if (skeleton.getSkeletonType().equals(Skeleton.SkeletonType.NORMAL)) {
				return HeadType.SKELETON;
			} else {
				return HeadType.WITHER_SKELETON;
			}
		}
		if (type.equals(EntityType.SLIME))
			return HeadType.SLIME;
		if (type.equals(EntityType.SNOWMAN))
			return HeadType.SNOWMAN;
		if (type.equals(EntityType.SPIDER))
			return HeadType.SPIDER;
		if (type.equals(EntityType.SQUID))
			return HeadType.SQUID;
		if (type.equals(EntityType.VILLAGER))
			return HeadType.VILLAGER;
		if (type.equals(EntityType.WITCH))
			return HeadType.WITCH;
		if (type.equals(EntityType.WOLF))
			return HeadType.WOLF;
		if (type.equals(EntityType.ZOMBIE))
			return HeadType.ZOMBIE;
		// Reached for any entity type not matched above, so callers get null rather than a head
		// type.
		return null;
	}

	/**
	 * Gives the text Head puts in the item's display name.
	 */
	public static String getName(HeadType type) {
		if (type.equals(HeadType.BAT))
			return "Bat";
		if (type.equals(HeadType.BLAZE))
			return "Blaze";
		if (type.equals(HeadType.CAVE_SPIDER))
			return "Cave Spider";
		if (type.equals(HeadType.CHICKEN))
			return "Chicken";
		if (type.equals(HeadType.COW))
			return "Cow";
		if (type.equals(HeadType.CREEPER))
			return "Creeper";
		if (type.equals(HeadType.ENDERMAN))
			return "Enderman";
		if (type.equals(HeadType.ENDERMITE))
			return "Endermite";
		if (type.equals(HeadType.GHAST))
			return "Ghast";
		if (type.equals(HeadType.GUARDIAN))
			return "Guardian";
		if (type.equals(HeadType.HORSE))
			return "Horse";
		if (type.equals(HeadType.IRON_GOLEM))
			return "Iron Golem";
		if (type.equals(HeadType.MAGMA_CUBE))
			return "Magma Cube";
		if (type.equals(HeadType.MUSHROOM_COW))
			return "Mushroom Cow";
		if (type.equals(HeadType.OCELOT))
			return "Ocelot";
		if (type.equals(HeadType.PIG))
			return "Pig";
		if (type.equals(HeadType.ZOMBIE_PIGMAN))
			return "Zombie Pigman";
		// PLAYER returns a placeholder rather than a name; Head replaces %player% with the owning
		// player's name when it builds the item.
		if (type.equals(HeadType.PLAYER))
			return "%player%";
		if (type.equals(HeadType.RABBIT))
			return "Rabbit";
		if (type.equals(HeadType.SHEEP))
			return "Sheep";
		if (type.equals(HeadType.SILVERFISH))
			return "Silverfish";
		if (type.equals(HeadType.SKELETON))
			return "Skeleton";
		if (type.equals(HeadType.SLIME))
			return "Slime";
		if (type.equals(HeadType.SNOWMAN))
			return "Snowman";
		if (type.equals(HeadType.SPIDER))
			return "Spider";
		if (type.equals(HeadType.SQUID))
			return "Squid";
		if (type.equals(HeadType.VILLAGER))
			return "Villager";
		if (type.equals(HeadType.WITCH))
			return "Witch";
		if (type.equals(HeadType.WITHER_SKELETON))
			return "Wither Skeleton";
		if (type.equals(HeadType.WOLF))
			return "Wolf";
		if (type.equals(HeadType.ZOMBIE))
			return "Zombie";
		// Every HeadType constant is matched above, so this return is reached only if a constant
		// is added to the enum without a branch here.
		return null;
	}

	/**
	 * Gives the owner name Head passes to SkullMeta.setOwner, which picks the skin shown: mob
	 * types use fixed owner names, PLAYER uses the player's own name, and BAT, ENDERMITE,
	 * GUARDIAN, HORSE, SILVERFISH, SNOWMAN and WITCH return null.
	 */
	public static String getSkullName(HeadType type, UUID playeruuid) {
		if (type.equals(HeadType.BAT))
			return null;
		if (type.equals(HeadType.BLAZE))
			return "MHF_Blaze";
		if (type.equals(HeadType.CAVE_SPIDER))
			return "MHF_CaveSpider";
		if (type.equals(HeadType.CHICKEN))
			return "MHF_Chicken";
		if (type.equals(HeadType.COW))
			return "MHF_Cow";
		if (type.equals(HeadType.CREEPER))
			return "MHF_Creeper";
		if (type.equals(HeadType.ENDERMAN))
			return "MHF_Enderman";
		if (type.equals(HeadType.ENDERMITE))
			return null;
		if (type.equals(HeadType.GHAST))
			return "MHF_Ghast";
		if (type.equals(HeadType.GUARDIAN))
			return null;
		if (type.equals(HeadType.HORSE))
			return null;
		if (type.equals(HeadType.IRON_GOLEM))
			return "MHF_Golem";
		if (type.equals(HeadType.MAGMA_CUBE))
			return "MHF_LavaSlime";
		if (type.equals(HeadType.MUSHROOM_COW))
			return "MHF_MushroomCow";
		if (type.equals(HeadType.OCELOT))
			return "MHF_Ocelot";
		if (type.equals(HeadType.PIG))
			return "MHF_Pig";
		if (type.equals(HeadType.ZOMBIE_PIGMAN))
			return "MHF_PigZombie";
		// Resolved from the id on each call, so the owner is the name the server knows for that
		// player at the moment the head is built.
		if (type.equals(HeadType.PLAYER))
			return Bukkit.getOfflinePlayer(playeruuid).getName();
		// RABBIT and WOLF use fixed owner names without the MHF_ prefix shared by the other mob
		// entries.
		if (type.equals(HeadType.RABBIT))
			return "Snowman_7";
		if (type.equals(HeadType.SHEEP))
			return "MHF_Sheep";
		if (type.equals(HeadType.SILVERFISH))
			return null;
		if (type.equals(HeadType.SKELETON))
			return "MHF_Skeleton";
		if (type.equals(HeadType.SLIME))
			return "MHF_Slime";
		if (type.equals(HeadType.SNOWMAN))
			return null;
		if (type.equals(HeadType.SPIDER))
			return "MHF_Spider";
		if (type.equals(HeadType.SQUID))
			return "MHF_Squid";
		if (type.equals(HeadType.VILLAGER))
			return "MHF_Villager";
		if (type.equals(HeadType.WITCH))
			return null;
		if (type.equals(HeadType.WITHER_SKELETON))
			return "MHF_WSkeleton";
		if (type.equals(HeadType.WOLF))
			return "Wolf_Doctor";
		if (type.equals(HeadType.ZOMBIE))
			return "MHF_Zombie";
		// As in getName, every current constant is matched above, so this fallback is only reached
		// for a constant with no branch here.
		return null;
	}
}
