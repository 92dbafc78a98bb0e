/*
 * Bukkit plugin that stores one PVP arena spawn point in the plugin config, teleports players to
 * it and puts them on a red or blue team. onCommand handles three commands: PVPSpawn writes the
 * player's block position and world name under PVP.Pos, while GoPVP and Team read those keys back
 * and teleport. Team also recolours the display name, list name and underlying entity name through
 * applyTeam. applyTeam records the team in playerTeams, a map shared with PlayerListener. onEnable
 * must run first, because it assigns log, which the listener writes to on every join and quit.
 */
package me.BOMBER.EasyPVP;

import java.util.HashMap;
import java.util.logging.Logger;

import net.minecraft.server.EntityPlayer;
import net.minecraft.server.Packet20NamedEntitySpawn;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyPVP extends JavaPlugin {
	public EasyPVP plugin;
	/**
	 * These colour codes are prefixed to names and messages by the Team command and by applyTeam.
	 */
	ChatColor green = ChatColor.GREEN;
	ChatColor yellow = ChatColor.YELLOW;
	ChatColor red = ChatColor.RED;
	ChatColor blue = ChatColor.BLUE;
	ChatColor white = ChatColor.WHITE;

	public void onDisable() {
		System.out.println("[EasyPVP v1.0] disabled");
		System.out.println("Unloading config...");
		System.out.println("Config unloaded!");
	}

	public void onEnable() {
		// loadConfig sets the header, copies defaults and saves, and reloadConfig then rereads the
		// saved file.
		loadConfig();
		reloadConfig();
		log = getLogger();
		PluginManager pm = getServer().getPluginManager();
		// The listener was already built with this plugin when the field was initialised, so only
		// registration is needed here.
		pm.registerEvents(playerListener, this);
		System.out.println("[EasyPVP v1.0] enabled");
		System.out.println("Loading config...");
		System.out.println("Config loaded!");

	}

	/**
	 * Each command name is checked in turn, and every path returns true, so Bukkit never prints
	 * the command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String commandLabel, String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
			// PVPSpawn is only checked inside the Player branch, so from the console it does
			// nothing and still returns true.
			if (command.getName().equalsIgnoreCase("PVPSpawn")) {
				if (sender instanceof Player == false) {
					player.sendMessage("You must be a player to do this");
					return true;
				}
				Player p = (Player) sender;
				if (p.hasPermission("EasyPVP.SetSpawn")) {
					
				} else {
					p.sendMessage(ChatColor.RED
							+ "You don't have permissions to do that!");
					return true;
				}
				// getBlockX floors the coordinate, so standing at x = 10.7 stores 10 and x = -0.5
				// stores -1.
				int x = player.getLocation().getBlockX();
				int y = player.getLocation().getBlockY();
				int z = player.getLocation().getBlockZ();
				String world = player.getLocation().getWorld().getName();

				// GoPVP and both team branches read these four keys back to build the arena
				// location.
				getConfig().set("PVP.Pos.X", x); 
				getConfig().set("PVP.Pos.Y", y); 
				getConfig().set("PVP.Pos.Z", z); 
				getConfig().set("PVP.Pos.World", world);
				saveConfig();
				player.sendMessage(ChatColor.GREEN + "[EasyPVP] Set the spawn of the arena at your position!");
				
			}
		}
		
		if (command.getName().equalsIgnoreCase("GoPVP")) {
			if (sender instanceof Player == false) {
				sender.sendMessage("You must be a player to do this");
				return true;
			}
			Player p = (Player) sender;
			if (p.hasPermission("EasyPVP.play")) {

			} else {
				p.sendMessage(ChatColor.RED
						+ "You don't have permissions to do that!");
				return true;
			}
			player.sendMessage(ChatColor.GREEN
					+ "[EasyPVP] Welcome in the PVP-Arena!");
			// getInt gives 0 for a missing key, so before any PVPSpawn the arena coordinates are
			// 0, 0, 0.
			int x = getConfig().getInt("PVP.Pos.X");
			int y = getConfig().getInt("PVP.Pos.Y");
			int z = getConfig().getInt("PVP.Pos.Z");
			
			// getWorld returns null when no loaded world has the stored name, and the else branch
			// then sends a message instead of teleporting.
			World w = getServer().getWorld(
					getConfig().getString("PVP.Pos.World", ""));

			if (w != null) {
				// The location is built from integers, so the player lands on the block's corner
				// rather than its centre.
				p.teleport(new Location(w, x, y, z));
			} else
				p.sendMessage("the world you chose no longer exists");
		}
		
		if (command.getName().equalsIgnoreCase("Team")) {
	        if (sender instanceof Player == false) {
	            sender.sendMessage("You must be a player to do this"); 
	            return true;
	        }
	        Player p = (Player) sender; 
	        // All three names are built up front, but only the one that matches args[0] is
	        // applied.
	        String redName = red + player.getName() + white;
	        String blueName = blue + player.getName() + white;
	        String defaultName = white + player.getName() + white;
	        // List names longer than 12 characters are cut to 11, so they stay within 16 with the
	        // colour code.
	        String listName = player.getName().length() > 12 ? player.getName().substring(0, 11) : player.getName();
	        if (p.hasPermission("EasyPVP.Teams")) {
	        } else {
	            p.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
	            return true;
	        }
	        // A bare "/Team" with no argument changes nothing.
	        if(args.length == 0) {
	    		return true;
	    	}
	        // A team join sets the display name, then the list name, then the entity name and map
	        // entry, sends the message, and finally teleports to the arena.
	        if (args[0].equalsIgnoreCase("red")) {
	        	player.setDisplayName(redName);
				player.setPlayerListName(red + listName);
				applyTeam(player, "red");
	            player.sendMessage(yellow + "Welcome to the " + red + "RED" + yellow + " team.");
	            
	        	int x = getConfig().getInt("PVP.Pos.X");
				int y = getConfig().getInt("PVP.Pos.Y");
				int z = getConfig().getInt("PVP.Pos.Z");
				World w = getServer().getWorld(
						getConfig().getString("PVP.Pos.World", ""));

				if (w != null) {
					player.teleport(new Location(w, x, y, z));
				} else
					p.sendMessage("the world you chose no longer exists");
					return true;
	            
	        } else if (args[0].equalsIgnoreCase("blue")) {
	        	player.setDisplayName(blueName);
				player.setPlayerListName(blue + listName);
				applyTeam(player, "blue");
	            player.sendMessage(yellow + "Welcome to the " + blue + "BLUE" + yellow + " team.");
	            
	            int x = getConfig().getInt("PVP.Pos.X");
				int y = getConfig().getInt("PVP.Pos.Y");
				int z = getConfig().getInt("PVP.Pos.Z");
				World w = getServer().getWorld(
						getConfig().getString("PVP.Pos.World", ""));

				if (w != null) {
					player.teleport(new Location(w, x, y, z));
				} else
					p.sendMessage("the world you chose no longer exists");
					return true;
			} else if (args[0].equalsIgnoreCase("leave")) {
	        	player.setDisplayName(defaultName);
				player.setPlayerListName(white + listName);
				applyTeam(player, "leave");
				player.teleport(player.getWorld().getSpawnLocation());
	            player.sendMessage(green + "You have left your team.");
	            
			}	        
	        // An argument that is not red, blue or leave reaches here with nothing changed.
	        return true;
	        
		}
		return true;
	}

	private void applyTeam(Player p, String team) {
		String oldName = p.getName();
		// Every team is recorded under the player's own name.
		playerTeams.put(oldName, team);

		// getHandle exposes the server's EntityPlayer, whose name field is the name written into
		// spawn packets.
		EntityPlayer changingName = ((CraftPlayer) p).getHandle();

		// Only a team of "leave" (any case) resends the spawn packet and restores the name; "red"
		// and "blue" keep the colour prefix on the entity name until the player leaves.
		if (team.equalsIgnoreCase("red")) {
			changingName.name = red + p.getName();
		} else if (team.equalsIgnoreCase("blue")) {
			changingName.name = blue + p.getName();
		} else if (team.equalsIgnoreCase("leave")) {
			changingName.name = white + p.getName();
			// Respawn the renamed entity for everyone else in his world, then restore the real name
			for (Player pInWorld : getServer().getOnlinePlayers()) {
				if (pInWorld != p && pInWorld.getWorld() == p.getWorld()) {
					((CraftPlayer) pInWorld).getHandle().netServerHandler
							.sendPacket(new Packet20NamedEntitySpawn(
									changingName));
				}
			}
			// The packets above were built while the white-prefixed name was set, and this line
			// puts the plain name back on the handle afterwards.
			changingName.name = oldName;
			return;
			
		}
	}
    /**
     * playerTeams maps each player name to "red", "blue" or "leave". applyTeam writes it on team
     * commands, and PlayerListener writes it on join and removes it on quit.
     */
    private final PlayerListener playerListener = new PlayerListener(this);
    final HashMap<String, String> playerTeams = new HashMap<String, String>();
  public Logger log;
  public Object info;
	private void loadConfig()
	  {
	    getConfig().options().header("EasyPVP-Config");
	    getConfig().options().copyDefaults(true);
	    saveConfig();
	  }

}
