/*
 * Integration tests that run the built plug-in through TestServer and check its behaviour from
 * outside. Each test gets a new server in its own temporary folder, with balances Alex 20000.2 and
 * Steve 100. Tests fire deaths, clicks, window closes, block placements and quits through the
 * plug-in manager. They then check the dropped heads, their lore, the balances saved to disk, the
 * messages sent and the sounds played.
 */
package com.ralterix.factionheads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FactionHeadsIT {

	/**
	 * A new root for each test keeps data files and balances from one test out of the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TestServer server;

	@Before
	public void start() throws Exception {
		// Alex's head is worth 25% of 20000.2; Steve's balance is under the 5000 requirement.
		server = new TestServer(folder.getRoot(), "Alex: 20000.2\nSteve: 100\n");
	}

	/**
	 * Kills a new cow mob and returns the head it dropped; with the default worth file it sells
	 * for $1.
	 */
	private ItemStack cowHead() {
		return server.kill(server.mob(LivingEntity.class, EntityType.COW));
	}

	/**
	 * Closing the open view is what triggers the sale of the sell window's contents.
	 */
	private void close(Player player) {
		server.call(new InventoryCloseEvent(player.getOpenInventory()));
	}

	/**
	 * True when no listener cancelled the placement; the block fields are null, so only the item
	 * and the player matter.
	 */
	private boolean placed(Player player, ItemStack item) {
		return !server.call(new BlockPlaceEvent(null, null, null, item, player, true)).isCancelled();
	}

	@Test
	public void enableWritesDefaultsKeepsEditsAndAnswersTheConsole() throws Exception {
		assertTrue(server.manager.isPluginEnabled("FactionHeads"));
		assertEquals("&aYou sold the heads for $%coins%", YamlConfiguration.loadConfiguration(server.data("messages.yml")).getString("sold-sold"));
		YamlConfiguration worth = YamlConfiguration.loadConfiguration(server.data("worth.yml"));
		assertEquals(25, worth.getInt("player-percentage"));
		// Worth is edited after enable, and the next head already shows $7, so prices are read
		// when the head drops.
		worth.set("cow", 7);
		worth.save(server.data("worth.yml"));
		assertEquals("§eSell Prize: §7$7", cowHead().getItemMeta().getLore().get(1));
		// Even with the permission, the console is refused because it is not a player.
		ConsoleCommandSender console = mock(ConsoleCommandSender.class);
		when(console.hasPermission("factionheads.command")).thenReturn(true);
		server.commands.dispatch(console, "sellheads");
		verify(console).sendMessage("§cYou have to be a player to do this");
	}

	@Test
	public void mobDeathDropsItsHeadHighAndMovesItBackTwoTicksLater() {
		// Heartbeat 0 sets the scheduler's clock; a task due two ticks later runs at heartbeat 2,
		// not 1.
		server.scheduler.mainThreadHeartbeat(0);
		SkullMeta meta = (SkullMeta) cowHead().getItemMeta();
		assertEquals("§aCow", meta.getDisplayName());
		assertEquals(Arrays.asList("§7Mob Head", "§eSell Prize: §7$1"), meta.getLore());
		assertEquals("MHF_Cow", meta.getOwner());
		// The cow stands at Y 64, but its head is dropped at Y 200.
		assertEquals(200.0, server.drops.get(0)[0]);
		server.scheduler.mainThreadHeartbeat(1);
		verify(server.dropped, never()).teleport(any(Location.class));
		server.scheduler.mainThreadHeartbeat(2);
		// The teleport lands at Y 64, the cow's height.
		verify(server.dropped).teleport(argThat((Location location) -> location.getY() == 64));
	}

	@Test
	public void mobTypesGiveTheirOwnHeads() {
		Skeleton skeleton = server.mob(Skeleton.class, EntityType.SKELETON);
		when(skeleton.getSkeletonType()).thenReturn(Skeleton.SkeletonType.NORMAL);
		assertEquals("§aSkeleton", server.kill(skeleton).getItemMeta().getDisplayName());
		Skeleton wither = server.mob(Skeleton.class, EntityType.SKELETON);
		when(wither.getSkeletonType()).thenReturn(Skeleton.SkeletonType.WITHER);
		assertEquals("§aWither Skeleton", server.kill(wither).getItemMeta().getDisplayName());
		assertEquals("§aZombie Pigman", server.kill(server.mob(LivingEntity.class, EntityType.PIG_ZOMBIE)).getItemMeta().getDisplayName());
		// A giant drops nothing, so kill returns null.
		assertNull(server.kill(server.mob(LivingEntity.class, EntityType.GIANT)));
	}

	@Test
	public void playerHeadIsPricedFromItsVictimWhoPaysForIt() {
		Player alex = server.player("Alex", true);
		Player steve = server.player("Steve", true);
		// A server whose locale writes a decimal comma.
		Locale locale = Locale.getDefault();
		// Under the German locale, the expected lore still uses a decimal point, so price text
		// must not follow the default locale.
		Locale.setDefault(Locale.GERMANY);
		ItemStack head;
		try {
			head = server.kill(alex);
		} finally {
			Locale.setDefault(locale);
		}
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		assertEquals("§aAlex", meta.getDisplayName());
		assertEquals("Alex", meta.getOwner());
		assertEquals(Arrays.asList("§7Player Head", "§eSell Prize: §7$5000.05"), meta.getLore());
		// Steve's 100 is under the requirement, so his head shows Worthless.
		assertEquals("§eSell Prize: §7Worthless", server.kill(steve).getItemMeta().getLore().get(1));
		server.sellWindow(steve).addItem(head);
		close(steve);
		// Steve gets 100 + 5000.05 = 5100.05, and Alex loses the same amount: 20000.2 − 5000.05 =
		// 15000.15.
		assertEquals(5100.05, server.balance("Steve"), 1e-9);
		assertEquals(15000.15, server.balance("Alex"), 1e-9);
		verify(steve).sendMessage("§aYou sold the heads for $5000.05");
		verify(alex).sendMessage("§aSteve sold your head for $5000.05");
	}

	@Test
	public void sellheadsOpensTheSellWindow() {
		Player steve = server.player("Steve", true);
		Inventory window = server.sellWindow(steve);
		assertEquals("§6Sell Heads", window.getName());
		assertEquals(36, window.getSize());
	}

	@Test
	public void sellheadsWithoutPermissionOpensNothing() {
		Player alex = server.player("Alex", false);
		// Without the permission, the 27-slot "Chest" from player() stays open.
		assertEquals("Chest", server.sellWindow(alex).getName());
		verify(alex).sendMessage("§cYou don't have enough permissions to do that");
	}

	@Test
	public void headsMovedInPlayAHighOrbSoundAndOutALowOne() {
		Player steve = server.player("Steve", true);
		server.sellWindow(steve);
		// With a 36-slot top, raw slot 40 is bottom slot 4, in the player's own inventory.
		steve.getOpenInventory().setItem(40, cowHead());
		assertFalse(server.click(steve, 40, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
		verify(server.world).playSound(any(Location.class), eq(Sound.ORB_PICKUP), eq(1.0f), eq(1.0f));
		server.click(steve, 0, InventoryAction.MOVE_TO_OTHER_INVENTORY);
		// Moving a head out of the window plays the same sound at pitch 0 instead of 1.
		verify(server.world).playSound(any(Location.class), eq(Sound.ORB_PICKUP), eq(1.0f), eq(0.0f));
	}

	@Test
	public void theWindowTakesOnlySkullsAndNeverOnesOwnHead() {
		Player steve = server.player("Steve", true);
		steve.getOpenInventory().setItem(40, new ItemStack(Material.DIRT));
		// Outside the sell window, shift-clicking dirt is left alone.
		assertFalse(server.click(steve, 40, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
		server.sellWindow(steve);
		steve.getOpenInventory().setItem(40, new ItemStack(Material.DIRT));
		assertTrue(server.click(steve, 40, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
		when(steve.getItemOnCursor()).thenReturn(new ItemStack(Material.DIRT));
		// Placing dirt from the cursor into the window is cancelled as well.
		assertTrue(server.click(steve, 0, InventoryAction.PLACE_ALL).isCancelled());
		steve.getOpenInventory().setItem(40, server.kill(steve));
		assertTrue(server.click(steve, 40, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
		// The own-head message is sent exactly once, and no move in this test plays a sound.
		verify(steve, times(1)).sendMessage("§cYou can't sell heads of yourself");
		verify(server.world, never()).playSound(any(Location.class), any(Sound.class), anyFloat(), anyFloat());
	}

	@Test
	public void closingTheWindowPaysTheSeller() {
		Player steve = server.player("Steve", true);
		server.sellWindow(steve).addItem(cowHead(), new ItemStack(Material.DIRT));
		close(steve);
		// The cow head pays $1, so 100 becomes 101, and the dirt goes back to Steve's inventory.
		assertEquals(101, server.balance("Steve"), 0);
		verify(steve).sendMessage("§aYou sold the heads for $1");
		assertTrue(steve.getInventory().contains(Material.DIRT));
	}

	@Test
	public void aSalePaysStacksButNotOwnOrWorthlessHeads() {
		Player alex = server.player("Alex", true);
		Player steve = server.player("Steve", true);
		ItemStack cows = cowHead();
		cows.setAmount(3);
		ItemStack own = server.kill(alex);
		server.sellWindow(alex).addItem(cows, own);
		close(alex);
		// Three stacked cow heads pay 3 × $1, so 20000.2 + 3 = 20003.2; Alex's own head is refused
		// and handed back.
		assertEquals(20003.2, server.balance("Alex"), 1e-9);
		verify(alex).sendMessage("§aYou sold the heads for $3");
		verify(alex).sendMessage("§cYou can't sell heads of yourself");
		assertTrue(alex.getInventory().contains(own));
		server.sellWindow(alex).addItem(server.kill(steve));
		close(alex);
		// Steve's worthless head sells for "nothing", and Steve is told in the capitalised form.
		verify(alex).sendMessage("§aYou sold the heads for nothing");
		verify(steve).sendMessage("§aAlex sold your head for Nothing");
		server.sellWindow(steve);
		close(steve);
		// Closing an empty window sends no sale message.
		verify(steve, never()).sendMessage("§aYou sold the heads for nothing");
	}

	@Test
	public void quittingWithTheWindowOpenSellsOnce() {
		// Spigot 1.8.8 fires the close event on a quit, then the quit event.
		Player steve = server.player("Steve", true);
		server.sellWindow(steve).addItem(cowHead());
		close(steve);
		// A close followed by a quit must pay the $1 once: 100 + 1 = 101.
		server.call(new PlayerQuitEvent(steve, null));
		assertEquals(101, server.balance("Steve"), 0);
		// A server that fires only the quit event.
		Player alex = server.player("Alex", true);
		server.sellWindow(alex).addItem(cowHead());
		server.call(new PlayerQuitEvent(alex, null));
		// A quit alone must still pay: 20000.2 + 1 = 20001.2.
		assertEquals(20001.2, server.balance("Alex"), 1e-9);
	}

	@Test
	public void playerHeadOnTheCursorIsRepricedFromTheVictimsBalanceNow() {
		Player steve = server.player("Steve", true);
		server.player("Alex", true);
		// A skull with data 3 built by hand, carrying a stale $1 price in its lore.
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName("§aAlex");
		meta.setLore(Arrays.asList("§7Player Head", "§eSell Prize: §7$1"));
		head.setItemMeta(meta);
		when(steve.getItemOnCursor()).thenReturn(head);
		server.click(steve, 0, InventoryAction.PICKUP_ALL);
		// The click reprices the cursor head from Alex's current balance: 20000.2 × 0.25 =
		// 5000.05.
		assertEquals("§eSell Prize: §7$5000.05", head.getItemMeta().getLore().get(1));
	}

	@Test
	public void placingAHeadOfThisPluginIsCancelled() {
		assertFalse(placed(server.player("Steve", true), cowHead()));
	}

	@Test
	public void onlyUnrenamedHeadsOfThisPluginAreKeptFromPlacing() {
		Player steve = server.player("Steve", true);
		// A player head from this plug-in cannot be placed either.
		assertFalse(placed(steve, server.kill(server.player("Alex", true))));
		ItemStack renamed = cowHead();
		ItemMeta meta = renamed.getItemMeta();
		meta.setDisplayName("§aBessie");
		renamed.setItemMeta(meta);
		// A renamed cow head and a plain skull are not recognised and may be placed.
		assertTrue(placed(steve, renamed));
		assertTrue(placed(steve, new ItemStack(Material.SKULL_ITEM, 1, (short) 3)));
	}
}
