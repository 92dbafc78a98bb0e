/*
 * Bukkit event handlers that keep the plugin's shared playerTeams map, keyed by player name, in
 * step with joins and quits, and read it to decide per player what happens on respawn, death and
 * commands. A player's team value is "red", "blue" or "leave", where "leave" means no team.
 * Respawn sends red and blue players to their team's configured position and gives them the
 * configured kit, death clears their drops, and a short list of commands is blocked for them.
 */
package me.BOMBER.EasyPVP;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

	private EasyPVP plugin;

	/**
	 * Registration happens here, so building the listener once is enough for it to start receiving
	 * events.
	 */
	public PlayerListener(EasyPVP instance) {
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler // Making sure the players are added to the database
	private void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		// Every joining player starts as "leave", replacing any entry already stored under that
		// name.
		plugin.playerTeams.put(player.getName(), "leave");
		if (plugin.playerTeams.get(player.getName()) == null) {
			plugin.log.info("An ERROR has occured in the onPlayerJoin function, report this at DevBukkit (EasyPVP)");
		}

	}

	@EventHandler
	private void onPlayerQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		// The team is read for the log message before the entry is removed below; after removal
		// the lookup would return null.
		if (plugin.playerTeams.get(player.getName()) != null) {
			plugin.log.info(player.getName() + " was removed from the "
					+ plugin.playerTeams.get(player.getName())
					+ " team [Successful]");
		} else {
			plugin.log
					.info(player.getName()
							+ " was removed from the internal DataBase [Successful]");
		}
		plugin.playerTeams.remove(player.getName());
		if (plugin.playerTeams.get(player.getName()) != null) {
			plugin.log.info("An ERROR has occured in the onPlayerQuit function, report this at DevBukkit (EasyPVP)");
		}
	}

	/**
	 * HIGHEST priority runs after lower priorities, so the respawn location set here overrides one
	 * set by those handlers.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	private void TeamRespawn(PlayerRespawnEvent e) { // When the player is
														// respawning, we check
														// what team, then
														// teleport to their
														// base if they are in a
														// team and give them
														// the PVP armor and
														// tools.
		Player player = e.getPlayer();
		if ("red".equalsIgnoreCase(plugin.playerTeams.get(player.getName()))) {
			int x = plugin.getConfig().getInt("PVP.Pos.Red.X");
			int y = plugin.getConfig().getInt("PVP.Pos.Red.Y");
			int z = plugin.getConfig().getInt("PVP.Pos.Red.Z");
			// The world name defaults to an empty string when unset; if no world matches, the
			// respawn point stays unchanged, but the kit below is still given.
			World w = plugin.getServer().getWorld(
					plugin.getConfig().getString("PVP.Pos.World", ""));
			if (w != null) {
				e.setRespawnLocation(new Location(w, x, y, z));
			}
			// Armor pieces replace whatever is in each slot, while the sword, bow and arrows are
			// added to the inventory, so earlier items stay.
			ItemStack helmet = plugin.getConfig().getItemStack(
					"EasyPVP.PVPArmor.Helmet");
			player.getInventory().setHelmet(helmet);
			ItemStack chest = plugin.getConfig().getItemStack(
					"EasyPVP.PVPArmor.Chest");
			player.getInventory().setChestplate(chest);
			ItemStack legs = plugin.getConfig().getItemStack(
					"EasyPVP.PVPArmor.Legs");
			player.getInventory().setLeggings(legs);
			ItemStack boots = plugin.getConfig().getItemStack(
					"EasyPVP.PVPArmor.Boots");
			player.getInventory().setBoots(boots);
			ItemStack sword = plugin.getConfig().getItemStack(
					"EasyPVP.PVPTools.Sword");
			player.getInventory().addItem(sword);
			ItemStack bow = plugin.getConfig().getItemStack(
					"EasyPVP.PVPTools.Bow");
			player.getInventory().addItem(bow);
			ItemStack arrow = plugin.getConfig().getItemStack(
					"EasyPVP.PVPTools.Arrow");
			player.getInventory().addItem(arrow);

		} else if ("blue".equalsIgnoreCase(
				plugin.playerTeams.get(player.getName()))) {
			// Same as the red branch, but with the Blue coordinates; the world and the kit are
			// shared by both teams.
			int x = plugin.getConfig().getInt("PVP.Pos.Blue.X");
			int y = plugin.getConfig().getInt("PVP.Pos.Blue.Y");
			int z = plugin.getConfig().getInt("PVP.Pos.Blue.Z");
			World w = plugin.getServer().getWorld(
					plugin.getConfig().getString("PVP.Pos.World", ""));
			if (w != null) {
				e.setRespawnLocation(new Location(w, x, y, z));
			}
			ItemStack helmet = plugin.getConfig().getItemStack(
					"EasyPVP.PVPArmor.Helmet");
			player.getInventory().setHelmet(helmet);
			ItemStack chest = plugin.getConfig().getItemStack(
					"EasyPVP.PVPArmor.Chest");
			player.getInventory().setChestplate(chest);
			ItemStack legs = plugin.getConfig().getItemStack(
					"EasyPVP.PVPArmor.Legs");
			player.getInventory().setLeggings(legs);
			ItemStack boots = plugin.getConfig().getItemStack(
					"EasyPVP.PVPArmor.Boots");
			player.getInventory().setBoots(boots);
			ItemStack sword = plugin.getConfig().getItemStack(
					"EasyPVP.PVPTools.Sword");
			player.getInventory().addItem(sword);
			ItemStack bow = plugin.getConfig().getItemStack(
					"EasyPVP.PVPTools.Bow");
			player.getInventory().addItem(bow);
			ItemStack arrow = plugin.getConfig().getItemStack(
					"EasyPVP.PVPTools.Arrow");
			player.getInventory().addItem(arrow);

		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerDeath(PlayerDeathEvent e) { // Players in a team drop
													// nothing on death
		Player player = e.getEntity();

		// Only red and blue players lose their drops; a "leave" player drops items as usual.
		if (plugin.playerTeams.get(player.getName()).equalsIgnoreCase("red")) {
			e.getDrops().clear();

		} else if (plugin.playerTeams.get(player.getName()).equalsIgnoreCase(
				"blue")) {
			e.getDrops().clear();

		}
		if (plugin != null) {
			if (plugin.playerTeams.get(player.getName())
					.equalsIgnoreCase("leave")) {
				return;
			}
		}
	}

	/**
	 * LOWEST priority runs before the other handlers, so the command is cancelled early.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	// When a player in a team uses one of the following commands: home, spawn,
	// gamemode, TPA or warp, the command is cancelled and the player is
	// informed.
	public void OnPlayerUseCommand(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		String command = e.getMessage();
		// Every slash is stripped and the first word is kept, so "/warp shop" gives "warp" and
		// "/tpa Bob" gives "tpa".
		String cmd = command.replaceAll("/", "").split(" ")[0];
		if (plugin != null) {
			// In Java `|` binds tighter than `&&`, so this reads as (blue or red) and (home,
			// gamemode, spawn, tpa or warp). For example, a red player typing "/spawn" is blocked,
			// and a "leave" player typing it is not. The non-short-circuit `|` evaluates every
			// operand.
			if (plugin.playerTeams.get(player.getName()).equalsIgnoreCase(
					"blue")
					| plugin.playerTeams.get(player.getName())
							.equalsIgnoreCase("red") && cmd.equalsIgnoreCase("home")
					| cmd.equalsIgnoreCase("gamemode")
					| cmd.equalsIgnoreCase("spawn")
					| cmd.equalsIgnoreCase("tpa")
					| cmd.equalsIgnoreCase("warp")) {
				e.setCancelled(true);
				player.sendMessage("Lol, nope!");
			}
		}
	}
}
