/*
 * Lists every kind of head, one constant per mob kind plus PLAYER.
 */
package com.ralterix.factionheads.head;

public enum HeadType {

	BAT, BLAZE, CAVE_SPIDER, CHICKEN, COW, CREEPER, ENDERMAN, ENDERMITE, GHAST, GUARDIAN, HORSE, IRON_GOLEM, MAGMA_CUBE, MUSHROOM_COW, OCELOT, PIG, PLAYER, RABBIT, SHEEP, SILVERFISH, SKELETON, SLIME, SNOWMAN, SPIDER, SQUID, VILLAGER, WITCH, WITHER_SKELETON, WOLF, ZOMBIE, ZOMBIE_PIGMAN;

}
