/*
 * Runs two chat commands for a two-team arena. PVPSpawn stores the caller's block position as the
 * red or blue spawn in the plugin config. Team puts a player in red or blue, or takes him out.
 * Joining saves his inventory and armour in the maps keyed by name, clears the inventory,
 * recolours his name through applyTeam and teleports him to the spawn read back from config.
 * Leaving restores the saved items and sends him to his world's spawn. playerTeams is written only
 * by applyTeam and is read by both join and leave, with "leave" meaning not in a team.
 */
package me.BOMBER.EasyPVP;

import java.util.HashMap;
import java.util.logging.Logger;

import net.minecraft.server.EntityPlayer;
import net.minecraft.server.Packet20NamedEntitySpawn;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyPVP extends JavaPlugin {
	
	public EasyPVP plugin;
	/**
	 * Colour codes put before names and messages; each one colours the text that follows it.
	 */
	ChatColor green = ChatColor.GREEN;
	ChatColor yellow = ChatColor.YELLOW;
	ChatColor red = ChatColor.RED;
	ChatColor blue = ChatColor.BLUE;
	ChatColor white = ChatColor.WHITE;
	
	/**
	 * Inventory and armour saved on joining a team, keyed by player name and given back on /Team
	 * leave. Joining again without leaving keeps the saved copy.
	 */
	public HashMap<String, ItemStack[]> oldStuff = new HashMap<String, ItemStack[]>();
	public HashMap<String, ItemStack[]> oldArmor = new HashMap<String, ItemStack[]>();
	/**
	 * Holds the last value passed to applyTeam for each player name: "red", "blue" or "leave". No
	 * entry means the player has not joined a team since the plugin loaded, because the map lives
	 * only in memory.
	 */
	public HashMap<String, String> playerTeams = new HashMap<String, String>();
	
	public Logger log;
	public Object info;
	
	public void onDisable() {
		System.out.println("[EasyPVP v1.0 Beta] disabled");
		System.out.println("Unloading config...");
		System.out.println("Config unloaded!");
	}
	
	/**
	 * Defaults are added and saved first, then the file is read again from disk, so the config in
	 * memory matches what loadConfig wrote.
	 */
	public void onEnable() {
		loadConfig();
		this.reloadConfig();
		log = this.getLogger();
		new PlayerListener(this);
		System.out.println("[EasyPVP v1.0 Beta] enabled");
		System.out.println("Loading config...");
		System.out.println("Config loaded!");
		
	}
	
	/**
	 * Every path returns true, so the server never prints the command's usage text. Senders that
	 * are not players reach the last return and get no reply.
	 */
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args){
		Player player = null;
		
		if (sender instanceof Player) {
			player = (Player) sender;
			 
		if (command.getName().equalsIgnoreCase("PVPSpawn")) {
			if (!(sender instanceof Player)) {
				player.sendMessage("You must be a player to do this");
				return true;
			}
			Player p = (Player) sender;
			if ((p.hasPermission("EasyPVP.SetSpawn"))) {
				// With no argument the command does nothing, and an argument other than red or
				// blue is also ignored without a message.
				if (args.length ==  0) {
				return true;
		    	}
			else {
				
			if (args[0].equalsIgnoreCase("red")) {
				int x = player.getLocation().getBlockX();
				int y = player.getLocation().getBlockY();
				int z = player.getLocation().getBlockZ();
				String world = player.getLocation().getWorld().getName();
				
				// Coordinates are cut down to whole block values. Both teams share the world key,
				// so setting either spawn moves both spawns to the caller's current world.
				getConfig().set("PVP.Pos.Red.X", x);
				getConfig().set("PVP.Pos.Red.Y", y);
				getConfig().set("PVP.Pos.Red.Z", z);
				getConfig().set("PVP.Pos.World", world);
				saveConfig();
				
				player.sendMessage(ChatColor.GREEN + "[EasyPVP] Set the spawn of the team red at your position!");
				}	
			else if (args[0].equalsIgnoreCase("blue")) {
				int x = player.getLocation().getBlockX();
				int y = player.getLocation().getBlockY();
				int z = player.getLocation().getBlockZ();
				String world = player.getLocation().getWorld().getName();
				
				getConfig().set("PVP.Pos.Blue.X", x);
				getConfig().set("PVP.Pos.Blue.Y", y);
				getConfig().set("PVP.Pos.Blue.Z", z);
				getConfig().set("PVP.Pos.World", world);
				saveConfig();
				
				player.sendMessage(ChatColor.GREEN + "[EasyPVP] Set the spawn of the team blue at your position!");
					
			}
					
			}	
				
		}
			else {
			p.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
			}
				
			
			return true;
		}	
			
		if (command.getName().equalsIgnoreCase("Team")) {
			if (!(sender instanceof Player)) {
				player.sendMessage("You must be a player to do this");
				return true;
			}
			Player p = (Player) sender;
			// The trailing colour code keeps any text after the name in the team colour.
			String redName = red + player.getName() + red;
			String blueName = blue + player.getName() + blue;
			String defaultName = white + player.getName() + white;
			if ((p.hasPermission("EasyPVP.Teams"))) {
				if (args.length ==  0) {
				return true;
		    	}
			else {
				
			if (args[0].equalsIgnoreCase("red")) {
				
						
				// Contents are saved before the clear; doing it afterwards would store an empty
				// inventory. A player already in a team keeps what his first join saved.
				if (playerTeams.get(player.getName()) == null || playerTeams.get(player.getName()).equals("leave")) {
					oldStuff.put(player.getName(), player.getInventory().getContents());
					oldArmor.put(player.getName(), player.getInventory().getArmorContents());
				}
				player.getInventory().clear();
						
				// This changes only the name shown in chat; the name tag over the player is
				// changed separately by applyTeam.
				player.setDisplayName(ChatColor.GREEN + "[EasyPVP] " + redName);
				applyTeam(player, "red");
					
				player.sendMessage(yellow +"Welcome to the " + red + "RED" + yellow +" team.");
				player.sendMessage(green + "[EasyPVP] you can " + red + "leave "+ green + " the arena with /Team leave");
				
				// getInt returns 0 for an unset key. If the red spawn was never set but the blue
				// command has stored a world, the player is sent to 0,0,0 in that world.
				int x = getConfig().getInt("PVP.Pos.Red.X");
				int y = getConfig().getInt("PVP.Pos.Red.Y");
				int z = getConfig().getInt("PVP.Pos.Red.Z");
				World w = getServer().getWorld(getConfig().getString("PVP.Pos.World", ""));
					
				if (w != null) {
					player.teleport(new Location(w, x, y, z));
				}
				else {
					p.sendMessage("the world you chose no longer exists");
				}
					
			}	
			else if (args[0].equalsIgnoreCase("blue")) {
				
				
				if (playerTeams.get(player.getName()) == null || playerTeams.get(player.getName()).equals("leave")) {
					oldStuff.put(player.getName(), player.getInventory().getContents());
					oldArmor.put(player.getName(), player.getInventory().getArmorContents());
				}
				player.getInventory().clear();
				
				player.setDisplayName(ChatColor.GREEN + "[EasyPVP] " + blueName);
				applyTeam(player, "blue");
					
				player.sendMessage(yellow +"Welcome to the " + blue + "BLUE" + yellow +" team.");
				player.sendMessage(green + "[EasyPVP] you can " + red + "leave "+ green + " the arena with /Team leave");
				
				int x = getConfig().getInt("PVP.Pos.Blue.X");
				int y = getConfig().getInt("PVP.Pos.Blue.Y");
				int z = getConfig().getInt("PVP.Pos.Blue.Z");
				World w = getServer().getWorld(getConfig().getString("PVP.Pos.World", ""));
					
				if (w != null) {
					player.teleport(new Location(w, x, y, z));
					return true;
				}
				else {
					p.sendMessage("the world you chose no longer exists");
				}
				
			}
			
			else if (args[0].equalsIgnoreCase("leave")) {
				
				// Both a missing entry and "leave" mean the player is not in a team, so there are
				// no saved items to give back.
				String currentTeam = playerTeams.get(player.getName());
				if (currentTeam != null && !currentTeam.equals("leave")) {
					player.getInventory().clear();
					// Armour is cleared as well, then the saved contents and armour come back.
					player.getInventory().setArmorContents(null);
					ItemStack[] items = oldStuff.get(player.getName());
					// A player who went from red straight to blue still has the copy saved on his
					// first join, so these are the items from before he joined any team.
					player.getInventory().setContents(items);
					player.getInventory().setArmorContents(oldArmor.get(player.getName()));
					player.setDisplayName(defaultName);
					applyTeam(player, "leave");
					// He goes to the spawn of the world he is in now, not to where he stood before
					// joining.
					player.teleport(player.getWorld().getSpawnLocation());
					player.sendMessage(green + "You have left your team.");
				}
				else {
					p.sendMessage(red + "You can't do this, because you're not in a team!");
				}
			}		
					
		}	
				
		}
			else {
			p.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
			}
					
			
			return true;
		}
		
		return true;
		}
		
		return true;
	}
	
	/**
	 * Sends every other player in his world a respawn of this player under a coloured name, then
	 * restores the real name and records the team. Only "red", "blue" and "leave" change the name;
	 * any other value resends the plain name.
	 */
	private void applyTeam(Player p, String team) {
		// The plain name is kept so that the server-side name is coloured only while the packets
		// are built.
		String oldName = p.getName();
		EntityPlayer changingName = ((CraftPlayer)p).getHandle();
		if (team.equalsIgnoreCase("red")) {
			changingName.name = red + p.getName();
		}
		else if (team.equalsIgnoreCase("blue")) {
			changingName.name = blue + p.getName();
		}
		else if (team.equalsIgnoreCase("leave")) {
			changingName.name = white + p.getName();
		}
		// Re-send the spawn packet with the coloured name so other players see the name tag change
		for(Player pInWorld : getServer().getOnlinePlayers()) {
			if(pInWorld != p && pInWorld.getWorld() == p.getWorld()) {
			EntityPlayer actualHandle = ((CraftPlayer) pInWorld).getHandle();
			actualHandle.netServerHandler.sendPacket(new Packet20NamedEntitySpawn(changingName));
			}
		}
		// The plain name is restored before it is used as the key, so playerTeams matches the
		// getName lookups in onCommand.
		changingName.name = oldName;
		playerTeams.put(changingName.name, team);
	}
	
	/**
	 * Adds item IDs from Material as defaults. With copyDefaults set, saveConfig writes any
	 * missing default into the file and keeps values that are already set there.
	 */
	private void loadConfig() {
		String helmetPath = "EasyPVP.PVPArmor.helmet";
        this.getConfig().addDefault(helmetPath, Material.LEATHER_HELMET.getId());
        String chestPath = "EasyPVP.PVPArmor.chest";
        this.getConfig().addDefault(chestPath, Material.LEATHER_CHESTPLATE.getId());
        String legPath = "EasyPVP.PVPArmor.legs";
        this.getConfig().addDefault(legPath, Material.LEATHER_LEGGINGS.getId());
        String bootPath = "EasyPVP.PVPArmor.boots";
        this.getConfig().addDefault(bootPath, Material.LEATHER_BOOTS.getId());
        String swordPath = "EasyPVP.PVPTools.sword";
        this.getConfig().addDefault(swordPath, Material.IRON_SWORD.getId());
        String Potion1Path = "EasyPVP.PVPTools.potion1";
        this.getConfig().addDefault(Potion1Path, Material.POTION.getId());
        
        // This text is written at the top of the saved config file.
        this.getConfig().options().header("EasyPVP");
        this.getConfig().options().copyDefaults(true);
        
        this.saveConfig();
	}

}
