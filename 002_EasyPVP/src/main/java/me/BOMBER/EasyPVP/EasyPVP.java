/*
 * Runs a two-team PVP arena. The PVPSpawn command stores each team's spawn block in the plugin
 * config, along with one world name that both teams share. The Team command moves a player into
 * red or blue, or back out. Joining stores the player's inventory and armour under his name,
 * clears the inventory, recolours the name other players see and teleports him to the stored
 * spawn; leaving restores the stored items and sends him to the world spawn. The playerTeams map
 * holds each player's current label and is shared with the listener, which sets it on login,
 * removes it on quit and reads it on respawn.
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

    ChatColor green = ChatColor.GREEN;
    ChatColor yellow = ChatColor.YELLOW;
    ChatColor red = ChatColor.RED;
    ChatColor blue = ChatColor.BLUE;
    ChatColor white = ChatColor.WHITE;

	/**
	 * Filled when a player joins a team, so /Team leave can restore it. Joining again without
	 * leaving keeps the earlier entry.
	 */
	public HashMap<String, ItemStack[]> oldStuff = new HashMap<String, ItemStack[]>();
	/**
	 * Armour counterpart of oldStuff, keyed by player name and written at the same moment, so both
	 * hold the state from the same join.
	 */
	public HashMap<String, ItemStack[]> oldArmor = new HashMap<String, ItemStack[]>();

	/**
	 * Maps a player name to "red", "blue" or "leave", where "leave" marks an online player in no
	 * team. A missing entry is treated like "leave" by both the join and the leave checks.
	 */
	public HashMap<String, String> playerTeams = new HashMap<String, String>();
    /**
     * Assigned in onEnable and used by the listener for its info messages, so it stays null until
     * onEnable has run.
     */
    public Logger log;
    public Object info;
	
	@Override
	public void onDisable() {
		System.out.println("[EasyPVP v1.0 Beta] disabled");
		System.out.println("Unloading config...");
   	 	System.out.println("Config unloaded!");
	}

	@Override
	public void onEnable() {
		// loadConfig registers the kit defaults and saves the file; reloadConfig then reads the
		// saved file back.
		loadConfig();
		reloadConfig();
		
    	this.log = getLogger();
    	
		// The constructor registers itself with the plugin manager, so the instance does not need
		// to be kept.
		new PlayerListener(this);
		System.out.println("[EasyPVP v1.0 Beta] enabled");
		System.out.println("Loading config...");
    	 
    	System.out.println("Config loaded!");
	}

	/**
	 * Every path returns true, so Bukkit never prints the command's usage text. The whole body
	 * runs only for a player sender; any other sender gets no reply.
	 */
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        Player player = null;
        if (sender instanceof Player) {
            player = (Player) sender;

        if ((command.getName().equalsIgnoreCase("PVPSpawn"))) {
            if (sender instanceof Player) {
                Player p = (Player)sender;
                if (!p.hasPermission("EasyPVP.SetSpawn")) {
                	p.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
                	return true;
                }

                	// Only the first argument is read. With no argument, or one other than red or
                	// blue, nothing is stored and no message is sent.
                	if (args.length != 0) {
                    if (args[0].equalsIgnoreCase("red")) {
                    	// Block coordinates floor the position, so standing at x 10.7 stores 10
                    	// and standing at x -0.3 stores -1.
                    	int x = player.getLocation().getBlockX();
                    	int y = player.getLocation().getBlockY();
                    	int z = player.getLocation().getBlockZ();
                    	String world = player.getLocation().getWorld().getName();
                    	
						this.getConfig().set("PVP.Pos.Red.X", x);
						this.getConfig().set("PVP.Pos.Red.Y", y);
						this.getConfig().set("PVP.Pos.Red.Z", z);
						// Both teams use this one world key, so the most recent PVPSpawn call
						// decides the world that both sets of coordinates are read in.
						this.getConfig().set("PVP.Pos.World", world);
						this.saveConfig();
                    	
						player.sendMessage(ChatColor.GREEN + "[EasyPVP] Set the spawn of the team red at your position!");
                    }else
                    if (args[0].equalsIgnoreCase("blue")) {
                    	int x = player.getLocation().getBlockX();
                    	int y = player.getLocation().getBlockY();
                    	int z = player.getLocation().getBlockZ();
                    	String world = player.getLocation().getWorld().getName();
                    	
						this.getConfig().set("PVP.Pos.Blue.X", x);
						this.getConfig().set("PVP.Pos.Blue.Y", y);
						this.getConfig().set("PVP.Pos.Blue.Z", z);
						this.getConfig().set("PVP.Pos.World", world);
						this.saveConfig();
                    	
						player.sendMessage(ChatColor.GREEN + "[EasyPVP] Set the spawn of the team blue at your position!");
                    }
                }
                	return true;
              }
            }
        	
        	
		if (command.getName().equalsIgnoreCase("Team")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;

				// The colour code before the name sets the colour of the display name.
				String redName = this.red + player.getName() + this.red;
				String blueName = this.blue + player.getName() + this.blue;
				String defaultName = this.white + player.getName() + this.white;

				if (!p.hasPermission("EasyPVP.Teams")) {
					p.sendMessage(ChatColor.RED + "You don't have permissions to do that!"); return true;
				}
				if (args.length != 0) {
					if (args[0].equalsIgnoreCase("red")) {
						// Contents and armour are stored before the clear, so /Team leave can put
						// them back. A player already in a team keeps what his first join stored.
						if (this.playerTeams.get(player.getName()) == null || this.playerTeams.get(player.getName()) == "leave") {
							this.oldStuff.put(player.getName(), player.getInventory().getContents());
							this.oldArmor.put(player.getName(), player.getInventory().getArmorContents());
						}
						player.getInventory().clear();
						player.setDisplayName(ChatColor.GREEN + "[EasyPVP] " + redName);
						// Besides recolouring the name tag, applyTeam records "red" in
						// playerTeams, so later joins skip the inventory store and leaving is
						// allowed.
						this.applyTeam(player, "red");
						
						player.sendMessage(this.yellow + "Welcome to the " + this.red + "RED" + this.yellow + " team.");
						player.sendMessage(this.green + "[EasyPVP] you can " + this.red + "leave " + this.green + " the arena with /Team leave");
						
						// getInt yields 0 for a key that was never set, so if only the blue spawn
						// was stored, red joiners land at 0, 0, 0 in the stored world.
						int x = this.getConfig().getInt("PVP.Pos.Red.X");
						int y = this.getConfig().getInt("PVP.Pos.Red.Y");
						int z = this.getConfig().getInt("PVP.Pos.Red.Z");
						World w = this.getServer().getWorld(this.getConfig().getString("PVP.Pos.World", ""));
						
						// If the world lookup fails, the player is still in the team with a
						// cleared inventory but is not moved; control falls through to the final
						// return.
						if (w != null) {
			                player.teleport(new Location(w, x, y, z));
			                return true;
						}
		                p.sendMessage("the world you chose no longer exists");
					}

					else if (args[0].equalsIgnoreCase("blue")) {
						if (this.playerTeams.get(player.getName()) == null || this.playerTeams.get(player.getName()) == "leave") {
							this.oldStuff.put(player.getName(), player.getInventory().getContents());
							this.oldArmor.put(player.getName(), player.getInventory().getArmorContents());
						}
						player.getInventory().clear();
						player.setDisplayName(ChatColor.GREEN + "[EasyPVP] " + blueName);
						this.applyTeam(player, "blue");
						
						player.sendMessage(this.yellow + "Welcome to the " + this.blue + "BLUE" + this.yellow + " team.");
						player.sendMessage(this.green + "[EasyPVP] you can " + this.red + "leave " + this.green + " the arena with /Team leave");
						
						int x = this.getConfig().getInt("PVP.Pos.Blue.X");
						int y = this.getConfig().getInt("PVP.Pos.Blue.Y");
						int z = this.getConfig().getInt("PVP.Pos.Blue.Z");
						World w = this.getServer().getWorld(this.getConfig().getString("PVP.Pos.World", ""));
						
						if (w != null) {
			                player.teleport(new Location(w, x, y, z));
			                return true;
						}
		                p.sendMessage("the world you chose no longer exists");
					}

					else if (args[0].equalsIgnoreCase("leave")) {
						// Only a player recorded as red or blue may leave; anyone else gets the
						// refusal below.
						if (this.playerTeams.get(player.getName()) != null && this.playerTeams.get(player.getName()) != "leave") {
							player.getInventory().clear();
							// Armor slots are emptied separately from the main contents, and both are
							// refilled from what was stored on joining.
							player.getInventory().setArmorContents(null);

							ItemStack[] items = this.oldStuff.get(player.getName());

							// setContents puts each stored item back at the slot index it came
							// from.
							player.getInventory().setContents(items);
							player.getInventory().setArmorContents(this.oldArmor.get(player.getName()));
							player.setDisplayName(defaultName);
							// Setting the label back to "leave" makes the next join store a fresh
							// inventory and stops the respawn handler from redirecting this
							// player.
							this.applyTeam(player, "leave");
							
							// The player goes to the spawn of whatever world he is in now, not to
							// a place stored on joining.
							player.teleport(player.getWorld().getSpawnLocation());

							player.sendMessage(this.green + "You have left your team.");
						} else {
							p.sendMessage(this.red + "You can't do this, because you're not in a team!");
						}
					}
					return true;
				}

				return true;
			}

			return true;
		}
		return true;
        }
		return true;
	}

	// Temporarily renames the entity so other players receive a spawn packet with a coloured name tag
	private void applyTeam(Player p, String team) {
		// The entity name is changed only while the packets are built; it must be restored before
		// it is used below as the map key.
		String oldName = p.getName();
		EntityPlayer changingName = ((CraftPlayer)p).getHandle();

		// A label other than red, blue or leave keeps the plain name, but the packets are still
		// sent and the label is still stored.
		if (team.equalsIgnoreCase("red"))
			changingName.name = this.red + p.getName();
		else if (team.equalsIgnoreCase("blue"))
			changingName.name = this.blue + p.getName();
		else if (team.equalsIgnoreCase("leave")) {
			changingName.name = this.white + p.getName();
		}

		// The sender is skipped, so only other players in his world see the coloured name tag.
		for (Player pInWorld : this.getServer().getOnlinePlayers()) {
			if (pInWorld != p && pInWorld.getWorld() == p.getWorld()) {
				((CraftPlayer)pInWorld).getHandle().netServerHandler.sendPacket(new Packet20NamedEntitySpawn(changingName));
			}

		}

		changingName.name = oldName;

		// The key is the restored plain name, which matches the getName keys used elsewhere; after
		// a red join the entry reads name to "red".
		this.playerTeams.put(changingName.name, team);
	}
  /**
   * Registers the item ids for the kit that the [Tools] sign hands out. copyDefaults writes only
   * keys missing from the saved file, so ids already edited there are kept.
   */
  private void loadConfig()
  {
	String helmetPath = "EasyPVP.PVPArmor.helmet";
	getConfig().addDefault(helmetPath, Material.LEATHER_HELMET.getId());
	String chestPath = "EasyPVP.PVPArmor.chest";
	getConfig().addDefault(chestPath, Material.LEATHER_CHESTPLATE.getId());
	String legPath = "EasyPVP.PVPArmor.legs";
	getConfig().addDefault(legPath, Material.LEATHER_LEGGINGS.getId());
	String bootPath = "EasyPVP.PVPArmor.boots";
	getConfig().addDefault(bootPath, Material.LEATHER_BOOTS.getId());
	
	String swordPath = "EasyPVP.PVPTools.sword";
	getConfig().addDefault(swordPath, Material.IRON_SWORD.getId());
	String Potion1Path = "EasyPVP.PVPTools.potion1";
	getConfig().addDefault(Potion1Path, Material.POTION.getId());

    getConfig().options().header("EasyPVP");
    getConfig().options().copyDefaults(true);
    saveConfig();
  }
}
