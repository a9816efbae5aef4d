/*
 * Loads the built plug-in jar and an economy plug-in jar into a temporary plugins folder and
 * enables them with Bukkit's own plugin manager, scheduler and command map. These run around a
 * single mocked Server, which is stubbed again by each constructor. The server hands out a real
 * CraftBukkit item factory and real inventories, while players, mobs, the world and dropped items
 * are Mockito mocks. Tests act through the helpers, which fire events via the manager or dispatch
 * commands. They read results back from the recorded drops, the open views and the balances file.
 */
package com.ralterix.factionheads;

import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import net.minecraft.server.v1_8_R3.DispenserRegistry;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Joins the plug-in as a server does: Bukkit's own plugin manager loads target/FactionHeads.jar
 * and the Vault stand-in's jar from a plugins folder and enables both, over a mocked Server that
 * hands out real CraftBukkit parts. Players, entities and the world are mocks.
 */
class TestServer {

	/**
	 * One mock serves the whole run, because Bukkit.setServer accepts a server only once per JVM.
	 */
	static final Server server = mock(Server.class);

	static {
		DispenserRegistry.c();
		when(server.getLogger()).thenReturn(Logger.getLogger("Server"));
		// A real item factory makes skull metas, display names and lore behave as they do on a
		// server.
		when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
		when(server.getUpdateFolder()).thenReturn("update");
		// Each created inventory is a real CraftInventoryCustom with the given holder, size and
		// title, so the sell window is a real 36-slot inventory.
		when(server.createInventory(any(), anyInt(), anyString())).thenAnswer(i -> new CraftInventoryCustom(i.getArgument(0), (int) i.getArgument(1), (String) i.getArgument(2)));
		Bukkit.setServer(server);
	}

	final File plugins;
	final SimpleCommandMap commands = new SimpleCommandMap(server);
	final SimplePluginManager manager = new SimplePluginManager(server, commands);
	final CraftScheduler scheduler = new CraftScheduler();
	final World world = mock(World.class);
	/** Each drop as the Y it was dropped at and the item. */
	final List<Object[]> drops = new ArrayList<>();
	/**
	 * Every natural drop returns this one mock, so the teleport check in the tests sees any drop.
	 */
	final Item dropped = mock(Item.class);
	/**
	 * Keyed by name; offline lookups search it so the economy sees the same mocks the tests use.
	 */
	private final Map<String, Player> players = new HashMap<>();

	/** Loads and enables both plug-ins, the stand-in's balances first written as given. */
	TestServer(File root, String balances) throws IOException {
		plugins = new File(root, "plugins");
		new File(plugins, "Vault").mkdirs();
		Files.write(new File(plugins, "Vault/config.yml").toPath(), balances.getBytes("UTF-8"));
		// Jar paths come from the pluginJar and vaultJar system properties.
		Files.copy(new File(System.getProperty("pluginJar")).toPath(), new File(plugins, "FactionHeads.jar").toPath());
		Files.copy(new File(System.getProperty("vaultJar")).toPath(), new File(plugins, "Vault.jar").toPath());
		// These stubs point the shared mock at this instance's parts; a new services manager drops
		// any Economy registered by an earlier test.
		when(server.getPluginManager()).thenReturn(manager);
		when(server.getServicesManager()).thenReturn(new SimpleServicesManager());
		when(server.getScheduler()).thenReturn(scheduler);
		when(server.getPluginCommand(anyString())).thenAnswer(i -> (PluginCommand) commands.getCommand(i.getArgument(0)));
		// A lookup by UUID or by name returns the matching online mock if there is one, else a new
		// mock with a null name or a random UUID.
		when(server.getOfflinePlayer(any(UUID.class))).thenAnswer(i -> offline(i.getArgument(0), null));
		when(server.getOfflinePlayer(anyString())).thenAnswer(i -> offline(UUID.randomUUID(), i.getArgument(0)));
		// Records the drop height and item for each drop; kill reads the first one.
		when(world.dropItemNaturally(any(), any())).thenAnswer(i -> {
			drops.add(new Object[] { ((Location) i.getArgument(0)).getY(), i.getArgument(1) });
			return dropped;
		});
		// Handler lists are static: drop the listeners of an earlier test's plug-ins.
		HandlerList.unregisterAll();
		// Registering the Java loader first lets loadPlugins recognise the .jar files.
		manager.registerInterface(JavaPluginLoader.class);
		for (Plugin plugin : manager.loadPlugins(plugins))
			manager.enablePlugin(plugin);
	}

	/**
	 * For a lookup by UUID the name is null, and equals(null) is false, so only the UUID can
	 * match.
	 */
	private OfflinePlayer offline(UUID id, String name) {
		for (Player player : players.values())
			if (player.getUniqueId().equals(id) || player.getName().equals(name))
				return player;
		OfflinePlayer player = mock(OfflinePlayer.class);
		when(player.getUniqueId()).thenReturn(id);
		when(player.getName()).thenReturn(name);
		return player;
	}

	/** An online player with an empty cursor, its own inventory open and a chest on top. */
	Player player(String name, boolean permission) {
		Player player = mock(Player.class);
		when(player.getName()).thenReturn(name);
		// A name-based UUID gives the same name the same UUID every time.
		when(player.getUniqueId()).thenReturn(UUID.nameUUIDFromBytes(name.getBytes()));
		when(player.getType()).thenReturn(EntityType.PLAYER);
		when(player.isOnline()).thenReturn(true);
		when(player.getPlayer()).thenReturn(player);
		when(player.hasPermission("factionheads.command")).thenReturn(permission);
		// Y 64 is the height the mob-head teleport test expects.
		when(player.getLocation()).thenAnswer(i -> new Location(world, 0, 64, 0));
		when(player.getItemOnCursor()).thenReturn(new ItemStack(Material.AIR));
		Inventory bottom = new CraftInventoryCustom(player, 36, "container.inventory");
		// The PlayerInventory mock forwards its calls to the real 36-slot inventory, so contains
		// and addItem work.
		when(player.getInventory()).thenReturn(mock(PlayerInventory.class, delegatesTo(bottom)));
		// Holds the current view, so each openInventory call changes what getOpenInventory
		// returns.
		AtomicReference<InventoryView> open = new AtomicReference<>();
		when(player.getOpenInventory()).thenAnswer(i -> open.get());
		when(player.openInventory(any(Inventory.class))).thenAnswer(i -> {
			open.set(view(player, i.getArgument(0), bottom));
			return open.get();
		});
		// A plain chest is opened first so a view always exists, even when sellheads opens
		// nothing.
		player.openInventory(new CraftInventoryCustom(null, 27, "Chest"));
		players.put(name, player);
		return player;
	}

	/**
	 * Raw slots count the top inventory first and then the bottom: with a 27-slot top, raw 40 is
	 * bottom slot 13.
	 */
	private static InventoryView view(Player player, Inventory top, Inventory bottom) {
		return new InventoryView() {
			public Inventory getTopInventory() {
				return top;
			}

			public Inventory getBottomInventory() {
				return bottom;
			}

			public HumanEntity getPlayer() {
				return player;
			}

			public InventoryType getType() {
				return top.getType();
			}
		};
	}

	/** A mob of the type, standing at Y=64. */
	<T extends LivingEntity> T mob(Class<T> kind, EntityType type) {
		T mob = mock(kind);
		when(mob.getType()).thenReturn(type);
		when(mob.getUniqueId()).thenReturn(UUID.randomUUID());
		when(mob.getLocation()).thenAnswer(i -> new Location(world, 5, 64, 5));
		return mob;
	}

	/** Kills the entity; answers the item it dropped, or null. */
	ItemStack kill(LivingEntity entity) {
		// Drops are cleared first so only this death's drop is returned; the event's own drop list
		// starts empty.
		drops.clear();
		call(new EntityDeathEvent(entity, new ArrayList<>()));
		return drops.isEmpty() ? null : (ItemStack) drops.get(0)[1];
	}

	Inventory sellWindow(Player player) {
		commands.dispatch(player, "sellheads");
		// Returns whatever top inventory is open after the command, which is the old chest if
		// nothing opened.
		return player.getOpenInventory().getTopInventory();
	}

	InventoryClickEvent click(Player player, int rawSlot, InventoryAction action) {
		// Always a left click on a container slot, at whatever raw slot is given.
		return call(new InventoryClickEvent(player.getOpenInventory(), InventoryType.SlotType.CONTAINER, rawSlot, ClickType.LEFT, action));
	}

	<T extends Event> T call(T event) {
		manager.callEvent(event);
		return event;
	}

	double balance(String name) {
		// Re-reads the file on each call, so it reflects every balance saved since.
		return YamlConfiguration.loadConfiguration(new File(plugins, "Vault/config.yml")).getDouble(name);
	}

	File data(String name) {
		return new File(plugins, "FactionHeads/" + name);
	}
}
