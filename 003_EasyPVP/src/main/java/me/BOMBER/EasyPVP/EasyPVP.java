/*
 * Runs a two-team PVP arena on a Bukkit server. Players join red or blue with /pvp, get a kit from
 * the config and are teleported to their team's saved spawn, and /pvp leave gives back the
 * inventory they had before. onEnable writes the config defaults through loadConfig, can open a
 * MySQL connection and create the statistics table, then hands the plugin to a PlayerListener and
 * asks an Updater about newer releases. onCommand handles the admin commands and the player
 * commands, and the name-keyed maps carry each player's state from a join to the leave. count and
 * statistics read and write Kills and Deaths over the shared connection c.
 */
package me.BOMBER.EasyPVP;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/**
 * All arena state lives in this instance's maps and in the config, so team membership and
 * inventory snapshots last only while the plugin runs.
 */
public class EasyPVP extends JavaPlugin {

    public EasyPVP plugin;

    /**
     * Shorthands for chat colours. red and blue also tint player names in applyTeam, and white
     * resets them.
     */
    ChatColor green = ChatColor.GREEN;
    ChatColor yellow = ChatColor.YELLOW;
    ChatColor red = ChatColor.RED;
    ChatColor blue = ChatColor.BLUE;
    ChatColor white = ChatColor.WHITE;

    /**
     * Snapshot of a player's main inventory, taken when joining red or blue and read back on /pvp
     * leave. Joining the other team without leaving keeps the earlier snapshot.
     */
    public HashMap<String, ItemStack[]> oldStuff = new HashMap<String, ItemStack[]>();
    /**
     * Armor counterpart of oldStuff, filled and read at the same points. On leave it is put back
     * with setArmorContents.
     */
    public HashMap<String, ItemStack[]> oldArmor = new HashMap<String, ItemStack[]>();
    
    /**
     * Holds the last team word set for each player name: "red", "blue" or "leave". No entry means
     * the player has not joined since the plugin started. The join branches read it to decide
     * whether to take a new snapshot, and leave reads it to turn away players who are not in the
     * arena.
     */
    public HashMap<String, String> playerTeams = new HashMap<String, String>();
    
    public Logger log;
	public Object info;
    
    public int active = 1;
    
    //MySQL
        public MySQL MySQL = new MySQL(plugin, 
            getConfig().getString("EasyPVP.MySQL.Hostname"),
            getConfig().getString("EasyPVP.MySQL.Port"),
            getConfig().getString("EasyPVP.MySQL.Database"),
            getConfig().getString("EasyPVP.MySQL.Username"), 
            getConfig().getString("EasyPVP.MySQL.Password"));
        
        /**
         * The connection shared by onEnable, count and statistics. It stays null when MySQL
         * support is off or openConnection gives null or throws, and both helpers then skip the
         * database.
         */
        public Connection c = null;
    //MySQL
    public void onDisable() {
    	// Only writes to standard output. The unload lines are plain text and do no work.
    	System.out.println("[EasyPVP v2.1 RECODED] disabled");
    	System.out.println("Unloading config...");
    	System.out.println("Config unloaded!");
    }

    public void onEnable() {
        
    	// loadConfig writes every default into the file with copyDefaults and saveConfig, so the
    	// values read back by reloadConfig include all keys the commands use.
    	loadConfig();
        reloadConfig();
        
        //MySQL 
        	if (getConfig().getBoolean("EasyPVP.Deutsch/German", true) == true) {
        		System.out.println("[EasyPVP] Derzeitige Sprache: DEUTSCH");
        	} else {
        		System.out.println("[EasyPVP] Currently language: ENGLISH");
        	}
        	
        	// With support on, the connection is opened once here and kept in c for the whole run.
        	// CREATE TABLE IF NOT EXISTS leaves an existing table and its rows as they are on
        	// later enables.
        	if (getConfig().getBoolean("EasyPVP.MySQL.Support?", true) == true) {
        		try {
        			c = MySQL.openConnection();
        			if (c != null) {
        				System.out.println("MySQL enabled");
        				// try-with-resources closes only the statement. The connection in c stays
        				// open for count and statistics.
        				try (Statement statement = c.createStatement()) {
        					statement.execute( "CREATE TABLE IF NOT EXISTS `statistics`("
        							+ "PlayerName VARCHAR(20),"
        							+ " Kills INT(20),"
        							+ " Deaths INT(20));" );
        				}
        				System.out.println("[EasyPVP] Table 'Statistics' loaded!");
        			} 
        		} catch (ClassNotFoundException e) {
        			e.printStackTrace();
        		} catch (SQLException e) {
        			e.printStackTrace();
        		} 
        	}
        //MySQL
        
        log = this.getLogger();
        
        // Passes this plugin instance to PlayerListener's constructor. The created object is not
        // kept in a field here.
        new PlayerListener( this );
		
        // The result is only checked for UPDATE_AVAILABLE, which logs the latest name. Any other
        // result is ignored and enabling goes on.
        Updater updater = new Updater(this, 47453, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
        if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
            this.getLogger().info("New version available! / Neue Version verfuegbar." + updater.getLatestName());
        } 
        System.out.println("[EasyPVP] v2.1 RECODED enabled");
    	System.out.println("Loading config...");
    	System.out.println("Config loaded!");
    }
    
    /**
     * Dispatches on command.getName() rather than the typed label, so aliases reach the same
     * branch. Every path returns true, so the server never shows the command's usage text.
     * EReload, PVPDisable and language are handled only inside the player block. eSpawn and PVP
     * are checked for every sender and turn away console senders themselves.
     */
    public boolean onCommand(CommandSender sender, Command command,
            String commandLabel, String[] args) {
        // Read once per command, so a language toggle takes effect from the next command on. The
        // false fallback applies only if the key is missing.
        Boolean Deutsch = getConfig().getBoolean("EasyPVP.Deutsch/German", false);
        Player player = null;
        if (sender instanceof Player) {
            player = (Player) sender;
            if (command.getName().equalsIgnoreCase("EReload")) {
                if (!(sender instanceof Player)) {
                    if (Deutsch == true) {
                        player.sendMessage("Dieser Kommand kann nur im Spiel ausgef\u00c3\u00bchrt werden!");
                    } else {
                        player.sendMessage("You must be a player to do this");
                    }
                    return true;
                }

                // reloadConfig replaces the in-memory values with the file's. Values changed by
                // set without saveConfig, as PVPDisable and language do, go back to what the file
                // holds.
                if (player.hasPermission("EasyPVP.Admin")) {
                    player.sendMessage(green + "[EasyPVP] Config reloaded!");
                    reloadConfig();
                } else {
                    if (Deutsch == true) {
                        player.sendMessage(red + "Keine Berechtigung f\u00fcr diesen Kommand!");
                    } else {
                        player.sendMessage(red + "You don't have permissions to do that!");
                    }
                }
            }
            if (command.getName().equalsIgnoreCase("PVPDisable")) {
                if (!(sender instanceof Player)) {
                    if (Deutsch == true) {
                        player.sendMessage("Dieser Kommand kann nur im Spiel ausgef\u00c3\u00bchrt werden!");
                    } else if (Deutsch == true) {
                        player.sendMessage("Du musst im Spiel sein um das zu tun.");
                    } else {
                        player.sendMessage("You must be a player to do this");
                    }
                    return true;
                }

                if (player.hasPermission("EasyPVP.Admin")) {
                    // Flips EasyPVP.Maintenance in memory only. Both join branches of /pvp read it
                    // on each call and refuse red and blue while it is true. Players already in
                    // the arena stay where they are, and /pvp leave still works.
                    if (getConfig().getBoolean("EasyPVP.Maintenance") == false) {
                        getConfig().set("EasyPVP.Maintenance", true);
                        if (Deutsch == true) {
                            player.sendMessage(red + "PVP Arena deaktiviert!");
                            Bukkit.broadcastMessage(red + "[EasyPVP] Die PVP-Arena befindet sich nun im Wartungsmodus.");
                        } else {
                            player.sendMessage(red + "PVP Arena disabled!");
                            Bukkit.broadcastMessage(red + "[EasyPVP] PVP is under maintenance now.");
                        }
                    } else {
                        getConfig().set("EasyPVP.Maintenance", false);
                        if (Deutsch == true) {
                            player.sendMessage(green + "PVP Arena aktiviert!");
                            Bukkit.broadcastMessage(green + "[EasyPVP] Die PVP-Arena wurde freigegeben.");
                        } else {
                            player.sendMessage(green + "PVP Arena acivated!");
                            Bukkit.broadcastMessage(green + "[EasyPVP] is not longer under maintenance.");
                        }
                    }
                } else {
                    if (Deutsch == true) {
                        player.sendMessage(red + "Du hast keine Berechtigung f\u00fcr diesen Kommand!");
                    } else {
                        player.sendMessage(red + "You don't have permissions to do that!");
                    }
                }
            }
            if (command.getName().equalsIgnoreCase("language")) {
                if (!player.hasPermission("EasyPVP.Admin")) {
                    if (Deutsch == true) {
                        player.sendMessage(red + "Du hast keine Berechtigung f\u00fcr diesen Kommand!");
                    } else {
                        player.sendMessage(red + "You don't have permissions to do that!");
                    }
                    return true;
                }
                // Flips EasyPVP.Deutsch/German in memory. The reply is written in the new
                // language, so switching to German is confirmed in German.
                if (getConfig().getBoolean("EasyPVP.Deutsch/German") == false) {
                	player.sendMessage(ChatColor.GREEN + "[EasyPVP] Sprache auf 'Deutsch' gestellt.");
                	getConfig().set("EasyPVP.Deutsch/German", true);
                } else if (getConfig().getBoolean("EasyPVP.Deutsch/German") == true) {
                	player.sendMessage(ChatColor.GREEN + "[EasyPVP] Language changed to english.");
                	getConfig().set("EasyPVP.Deutsch/German", false);
                }
            }
        }
        
        // Stores the sender's block position under PVP.Pos.Red or PVP.Pos.Blue and saves to disk
        // at once. Both teams share the one PVP.Pos.World key, so setting either spawn moves both
        // teams' world to the sender's current world. Example: standing at 10.7, 64.0, -3.2 stores
        // 10, 64, -4, because block coordinates are floored.
        if (command.getName().equalsIgnoreCase("eSpawn")) {
            if (!(sender instanceof Player)) {
                if (Deutsch == true) {
                    sender.sendMessage("Dieser Kommand kann nur im Spiel ausgef\u00c3\u00bchrt werden!");
                } else {
                	sender.sendMessage("You must be a player to do this");
                }
                return true;
            }
            
            Player p = (Player) sender;
            
            if (!p.hasPermission("EasyPVP.SetSpawn")) {
                if (Deutsch == true) {
                    p.sendMessage(ChatColor.RED + "Du hast keine Berechtigungen um diesen Befehl auszuf\u00c3\u00bchren");
                } else {
                    p.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
                }
                return true;
            }
            // With no argument, or with one other than red or blue, nothing is stored and the
            // command still returns true.
            if (args.length != 0) {
                if (args[0].equalsIgnoreCase("red")) {
                	int x = player.getLocation().getBlockX();
                    int y = player.getLocation().getBlockY();
                    int z = player.getLocation().getBlockZ();
                    String world = player.getLocation().getWorld().getName();

                    getConfig().set("PVP.Pos.Red.X", x);
                    getConfig().set("PVP.Pos.Red.Y", y);
                    getConfig().set("PVP.Pos.Red.Z", z);
                    getConfig().set("PVP.Pos.World", world);
                    saveConfig();

                    if (Deutsch == true) {
                        player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position von Team ROT wurde gespeichert!");
                    } else {
                        player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position (RED) saved!");
                    }
                } else if (args[0].equalsIgnoreCase("blue")) {
                	int x = player.getLocation().getBlockX();
                    int y = player.getLocation().getBlockY();
                    int z = player.getLocation().getBlockZ();
                    String world = player.getLocation().getWorld().getName();

                    getConfig().set("PVP.Pos.Blue.X", x);
                    getConfig().set("PVP.Pos.Blue.Y", y);
                    getConfig().set("PVP.Pos.Blue.Z", z);
                    getConfig().set("PVP.Pos.World", world);
                    saveConfig();

                    if (Deutsch == true) {
                        player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position von Team BLAU wurde gespeichert!");
                    } else {
                        player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position (BLUE) saved!");
                    }
                }
            }
            return true;
        }
        
        // The teams live on the main scoreboard, which every player has. The first call that
        // reaches this point registers them, and later calls find them by name.
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard board = manager.getMainScoreboard();
        
        // TR, TB and NO are the scoreboard teams for red, blue and no team. A player belongs to
        // one team per scoreboard, so each addPlayer below moves him out of whichever of the three
        // he was in.
        Team redTeam = board.getTeam("TR") != null ? board.getTeam("TR") : board.registerNewTeam("TR");
        Team blueTeam = board.getTeam("TB") != null ? board.getTeam("TB") : board.registerNewTeam("TB");
        Team noTeam = board.getTeam("NO") != null ? board.getTeam("NO") : board.registerNewTeam("NO");
        
        if (command.getName().equalsIgnoreCase("PVP")) {
            if (!(sender instanceof Player)) {
                if (Deutsch == true) {
                    sender.sendMessage("Dieser Kommand kann nur im Spiel ausgef\u00c3\u00bchrt werden!");
                } else {
                    sender.sendMessage("You must be a player to do this");
                }
                return true;
            }
            
            Player p = (Player) sender;
            
            
            // The white name used to reset the display name on leave. applyTeam with "leave" then
            // sets the same value again.
            String defaultName = white + player.getName() + white;
            if (!p.hasPermission("EasyPVP.Teams")) {
                if (Deutsch == true) {
                    p.sendMessage(ChatColor.RED + "Du hast keine Berechtigungen um diesen Befehl auszuf\u00c3\u00bchren!");
                } else {
                    p.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
                }
                return true;
            }
            // Only the first argument is read. /pvp without one passes the permission check and
            // does nothing else.
            if (args.length != 0) {
                if (args[0].equalsIgnoreCase("red")) {
                    // The maintenance check comes before any change, so a refused join leaves the
                    // inventory, team and map entries as they were.
                    if (getConfig().getBoolean("EasyPVP.Maintenance") == true) {
                        if (Deutsch == true) {
                            player.sendMessage(red
                                    + "Die PVP-Arena befindet sich im Wartungsmodus!");
                        } else {
                            player.sendMessage(red
                                    + "PVP Arena is currently under maintenance. Sorry.");
                        }
                        return true;
                    }
                    
                    // The snapshot has to be taken before clear(). In the other order the saved
                    // arrays would hold the emptied inventory. A player who is already in a team
                    // keeps the snapshot of his own inventory.
                    if (playerTeams.get(player.getName()) == null || playerTeams.get(player.getName()) == "leave") {
                        this.oldStuff.put(player.getName(), player.getInventory().getContents());
                        this.oldArmor.put(player.getName(), player.getInventory().getArmorContents());
                    }
            
                    player.getInventory().clear();
                    
                    // Colours the display and list names before the player is added to the
                    // scoreboard team.
                    this.applyTeam(player, "red");
                    
                    // Friendly fire is turned off on the team after the player joins it.
                    redTeam.addPlayer(player);
                    
                    redTeam.setAllowFriendlyFire(false);
                    
                    // This entry is what /pvp leave and the next join check read.
                    playerTeams.put(player.getName(), "red");
                    
                    if (Deutsch == true) {
                        player.sendMessage(yellow + "Willkommen im " + red
                                + "ROTEN" + yellow + " Team!");
                        player.sendMessage(green + "[EasyPVP] Du kannst die Arena " + red + "verlassen" + green + " mit: /pvp Leave!");
                    } else {
                        player.sendMessage(yellow + "Welcome to the " + red
                                + "RED" + yellow + " team.");
                        player.sendMessage(green + "[EasyPVP] you can " + red + "leave" + green + " the arena with /pvp leave");
                    }
                    // Coordinates read as 0 when eSpawn never set them. Example: if only the blue
                    // spawn was set, red joiners go to 0, 0, 0 in the shared world. A missing or
                    // unloaded world makes w null, and then the player is already in the team with
                    // a cleared inventory but is neither teleported nor given the kit.
                    int x = getConfig().getInt("PVP.Pos.Red.X");
                    int y = getConfig().getInt("PVP.Pos.Red.Y");
                    int z = getConfig().getInt("PVP.Pos.Red.Z");
                    World w = getServer().getWorld(
                            getConfig().getString("PVP.Pos.World", ""));
                    if (w != null) {
                        // Block coordinates are used as stored, so the player lands on the block's
                        // corner, for example 10, 64, -4, not its centre.
                        player.teleport(new Location(w, x, y, z));
                        // The kit is read from the config on every join, so item edits made in the
                        // file apply after a reload. Armor goes into fixed slots, and addItem
                        // places the sword, bow and arrows in free slots; the default 128 arrows
                        // take two stacks of 64.
                        ItemStack helmet = getConfig().getItemStack(
                                "EasyPVP.PVPArmor.Helmet");
                        player.getInventory().setHelmet(helmet);
                        ItemStack chest = getConfig().getItemStack(
                                "EasyPVP.PVPArmor.Chest");
                        player.getInventory().setChestplate(chest);
                        ItemStack legs = getConfig().getItemStack(
                                "EasyPVP.PVPArmor.Legs");
                        player.getInventory().setLeggings(legs);
                        ItemStack boots = getConfig().getItemStack(
                                "EasyPVP.PVPArmor.Boots");
                        player.getInventory().setBoots(boots);
                        ItemStack sword = getConfig().getItemStack(
                                "EasyPVP.PVPTools.Sword");
                        player.getInventory().addItem(sword);
                        ItemStack bow = getConfig().getItemStack(
                                "EasyPVP.PVPTools.Bow");
                        player.getInventory().addItem(bow);
                        ItemStack arrow = getConfig().getItemStack(
                                "EasyPVP.PVPTools.Arrow");
                        player.getInventory().addItem(arrow);
                    } else {
                        if (Deutsch == true) {
                            p.sendMessage(ChatColor.RED + "Diese Welt existiert nicht!");
                        } else {
                            p.sendMessage("the world you chose no longer exists");
                        }
                    }
                } else if (args[0].equalsIgnoreCase("blue")) {
                    // Mirrors the red branch with PVP.Pos.Blue, team TB and blue names. A change
                    // to the join steps in one branch has to be made in the other as well.
                    if (getConfig().getBoolean("EasyPVP.Maintenance") == true) {
                        if (Deutsch == true) {
                            player.sendMessage(red
                                    + "Die PVP-Arena befindet sich im Wartungsmodus!");
                        } else {
                            player.sendMessage(red
                                    + "PVP Arena is currently under maintenance. Sorry.");
                        }
                        return true;
                    }
                    
                    if (playerTeams.get(player.getName()) == null || playerTeams.get(player.getName()) == "leave") {
                        this.oldStuff.put(player.getName(), player.getInventory().getContents());
                        this.oldArmor.put(player.getName(), player.getInventory().getArmorContents());
                    }
            
                    player.getInventory().clear();
                    
                    this.applyTeam(player, "blue");
                    
                    blueTeam.addPlayer(player);
                    
                    blueTeam.setAllowFriendlyFire(false);
                    
                    playerTeams.put(player.getName(), "blue");
                    
                    if (Deutsch == true) {
                        player.sendMessage(yellow + "Willkommen im " + blue
                                + "BLAUEN" + yellow + " Team!");
                        player.sendMessage(green + "[EasyPVP] Du kannst die Arena " + red + "verlassen" + green + " mit: /pvp leave!");
                    } else {
                        player.sendMessage(yellow + "Welcome to the " + blue
                                + "BLUE" + yellow + " team.");
                        player.sendMessage(green + "[EasyPVP] you can " + red + "leave " + green + "the arena with /pvp leave");
                    }
                    int x = getConfig().getInt("PVP.Pos.Blue.X");
                    int y = getConfig().getInt("PVP.Pos.Blue.Y");
                    int z = getConfig().getInt("PVP.Pos.Blue.Z");
                    World w = getServer().getWorld(
                            getConfig().getString("PVP.Pos.World", ""));
                    if (w != null) {
                        player.teleport(new Location(w, x, y, z));
                        ItemStack helmet = getConfig().getItemStack(
                                "EasyPVP.PVPArmor.Helmet");
                        player.getInventory().setHelmet(helmet);
                        ItemStack chest = getConfig().getItemStack(
                                "EasyPVP.PVPArmor.Chest");
                        player.getInventory().setChestplate(chest);
                        ItemStack legs = getConfig().getItemStack(
                                "EasyPVP.PVPArmor.Legs");
                        player.getInventory().setLeggings(legs);
                        ItemStack boots = getConfig().getItemStack(
                                "EasyPVP.PVPArmor.Boots");
                        player.getInventory().setBoots(boots);
                        ItemStack sword = getConfig().getItemStack(
                                "EasyPVP.PVPTools.Sword");
                        player.getInventory().addItem(sword);
                        ItemStack bow = getConfig().getItemStack(
                                "EasyPVP.PVPTools.Bow");
                        player.getInventory().addItem(bow);
                        ItemStack arrow = getConfig().getItemStack(
                                "EasyPVP.PVPTools.Arrow");
                        player.getInventory().addItem(arrow);
                    } else {
                        if (Deutsch == true) {
                            p.sendMessage(ChatColor.RED + "Diese Welt existiert nicht!");
                        } else {
                            p.sendMessage(ChatColor.RED + "the world you chose no longer exists");
                        }
                    }
                } else if (args[0].equalsIgnoreCase("leave")) {
                    // The left state is stored as the "leave" literal below, which this comparison
                    // matches. A player with no entry has not joined a team either.
                    if (playerTeams.get(player.getName()) == null || playerTeams.get(player.getName()) == "leave") {
                        if (Deutsch == true) {
                            p.sendMessage(red + "Dieser Kommand ist nur verf\u00fcgbar wenn du in der Arena bist.");
                        } else {
                            p.sendMessage(red + "This command is only avaible for players who are in the pvp-arena.");
                        }
                    } else if (playerTeams.get(player.getName()) != "leave"){
                    	
                    	// The snapshot arrays are put back as stored. The maps keep them after
                    	// leave, and the next join replaces them because the state is "leave" by
                    	// then.
                    	ItemStack[] items = this.oldStuff.get(player.getName());
                    	ItemStack[] armor = this.oldArmor.get(player.getName());
                    	p.getInventory().setContents(items);
                    	player.getInventory().setArmorContents(armor);
                    
                    	player.setDisplayName(defaultName);
                    	
                    	// Moving the player to NO takes him out of TR or TB on the main
                    	// scoreboard.
                    	noTeam.addPlayer(player);
                    	
                    	noTeam.setAllowFriendlyFire(false);
                    	
                    	this.applyTeam(player, "leave");
                    	// Teleports to the spawn of the world the player is currently in, not to a
                    	// configured location.
                    	player.teleport(player.getWorld().getSpawnLocation());
                    	
                    	// Storing "leave" instead of removing the entry has the same effect on the
                    	// checks above. The next join then takes a fresh snapshot.
                    	playerTeams.put(player.getName(), "leave");
                    	
                        if (Deutsch == true) {
                            player.sendMessage(green + "Du hast die PVP Arena verlassen!");
                        } else {
                            player.sendMessage(green + "You have left your team.");
                        }
                    }
                } else if (args[0].equalsIgnoreCase("stats")) {
                	if (!player.hasPermission("EasyPVP.Teams")) {
                        if (Deutsch == true) {
                            player.sendMessage(ChatColor.RED + "Keine Berechtigung.");
                        }
                    	player.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
                	} 
                	// With MySQL support on, the player's own Kills and Deaths are read from the table.
                	if (getConfig().getBoolean("EasyPVP.MySQL.Support?", true) == true) {
                		// statistics returns zeros when c is null or the player has no row. So a
                		// player who has never killed or died sees 0 and 0.
                		int[] stats = statistics(player.getName());
                		if (Deutsch == true) {
                			player.sendMessage(ChatColor.GREEN + "[EasyPVP] - Deine Statistik:");
                			player.sendMessage(ChatColor.GREEN + "Morde: " + stats[0]);
                            player.sendMessage(ChatColor.GREEN + "Tode: " + stats[1]);
                		}
                		player.sendMessage(ChatColor.GREEN + "[EasyPVP] Statistics");
                        player.sendMessage(ChatColor.GREEN + "Kills: " + stats[0]);
                        player.sendMessage(ChatColor.GREEN + "Deaths: " + stats[1]);
                	} else {
                		player.sendMessage(ChatColor.RED + "MySQL is currently disabled.");
                	}
                }
                return true;
            }
            return true;
        }
        return true;
    }
    
    /**
     * Adds one to the player's Kills or Deaths in the statistics table, making his row when he has
     * none. Does nothing while there is no connection.
     */
    void count(String name, String column) {
        if (c == null) {
            return;
        }
        // column is put into the statement text, so it has to be Kills or Deaths. With any other
        // value the UPDATE throws, and the error is caught and printed. The UPDATE runs first, and
        // only when it changes no rows is a row inserted. Example: a name's first kill inserts
        // (name, 1, 0), and the next kill updates it to (name, 2, 0).
        try (PreparedStatement update = c.prepareStatement(
                "UPDATE `statistics` SET " + column + " = " + column + " + 1 WHERE PlayerName = ?")) {
            update.setString(1, name);
            if (update.executeUpdate() == 0) {
                try (PreparedStatement insert = c.prepareStatement(
                        "INSERT INTO `statistics` (PlayerName, Kills, Deaths) VALUES (?, ?, ?)")) {
                    insert.setString(1, name);
                    // Exactly one of the two columns starts at 1 and the other at 0, matching the
                    // increment the UPDATE would have made.
                    insert.setInt(2, column.equals("Kills") ? 1 : 0);
                    insert.setInt(3, column.equals("Deaths") ? 1 : 0);
                    insert.executeUpdate();
                }
            }
        } catch (SQLException e) {
            // A failed update or insert is printed and that increment is lost. The caller is not
            // told.
            e.printStackTrace();
        }
    }

    /**
     * The player's Kills and Deaths from the statistics table; 0 and 0 when he has no row.
     */
    private int[] statistics(String name) {
        // Index 0 holds kills and index 1 deaths, in the column order of the SELECT below. A new
        // int array starts at zeros, which is the no-row result.
        int[] stats = new int[2];
        if (c == null) {
            return stats;
        }
        try (PreparedStatement select = c.prepareStatement("SELECT Kills, Deaths FROM `statistics` WHERE PlayerName = ?")) {
            select.setString(1, name);
            // Closing the statement at the end of the try block also closes this result set. Only
            // the first matching row is read.
            ResultSet result = select.executeQuery();
            if (result.next()) {
                stats[0] = result.getInt(1);
                stats[1] = result.getInt(2);
            }
        } catch (SQLException e) {
            // On an SQL error the zeros, or any values already copied, are returned, so the caller
            // cannot tell a failure from an empty row.
            e.printStackTrace();
        }
        return stats;
    }

    /**
     * Sets the display and tab-list names for a team word. red and blue colour the name, leave
     * turns it white, and any other word changes nothing. The full name is used for the display
     * name, but the list name uses a shortened copy. Names longer than 12 characters are cut to
     * their first 11. Example: a 14-character name becomes 11 characters plus the two-character
     * colour code, 13 in all, while a 12-character name stays whole and gives 14.
     */
    private void applyTeam(Player player, String team) {
        String name = player.getName();
        if (name.length() > 12)
          name = name.substring(0, 11);
        String redName = red + player.getName() + white;
        String blueName = blue + player.getName() + white;
        String defaultName = white + player.getName() + white;
        if (team.equalsIgnoreCase("red")) {
          player.setDisplayName(redName);
          player.setPlayerListName(red + name);
        }
        else if (team.equalsIgnoreCase("blue")) {
          player.setDisplayName(blueName);
          player.setPlayerListName(blue + name);
        } else if (team.equalsIgnoreCase("leave")) {
        	player.setDisplayName(defaultName);
        	// The reset list name uses the same cut, so it stays within 16 characters.
        	player.setPlayerListName(white + name);
          }
      }
    /**
     * Registers a default for every key the plugin reads, including the kit items, language,
     * maintenance and MySQL settings. copyDefaults and then saveConfig write any missing keys into
     * the file and keep values already there. Example: a file that only sets EasyPVP.Maintenance
     * to true keeps true and gains all the other keys.
     */
    private void loadConfig() {
        String helmetPath = "EasyPVP.PVPArmor.Helmet";
        this.getConfig().addDefault(helmetPath, new ItemStack(Material.IRON_HELMET));
        String chestPath = "EasyPVP.PVPArmor.Chest";
        this.getConfig().addDefault(chestPath, new ItemStack(Material.IRON_CHESTPLATE));
        String legPath = "EasyPVP.PVPArmor.Legs";
        this.getConfig().addDefault(legPath, new ItemStack(Material.IRON_LEGGINGS));
        String bootPath = "EasyPVP.PVPArmor.Boots";
        this.getConfig().addDefault(bootPath, new ItemStack(Material.IRON_BOOTS));
        String swordPath = "EasyPVP.PVPTools.Sword";
        this.getConfig().addDefault(swordPath, new ItemStack(Material.IRON_SWORD));
        String bow = "EasyPVP.PVPTools.Bow";
        this.getConfig().addDefault(bow, new ItemStack(Material.BOW));
        String Arrow = "EasyPVP.PVPTools.Arrow";
        // The arrow stack holds 128, which addItem later splits across two slots on a join.
        this.getConfig().addDefault(Arrow, new ItemStack(Material.ARROW, 128));
        String Deutsch = "EasyPVP.Deutsch/German";
        this.getConfig().addDefault(Deutsch, true);
        String Revive = "EasyPVP.Revivestone";
        this.getConfig().addDefault(Revive, false);
        String Maintenance = "EasyPVP.Maintenance";
        this.getConfig().addDefault(Maintenance, false);
        String Revivechance = "EasyPVP.PercentageRevivestone";
        this.getConfig().addDefault(Revivechance, 0.1);
        String MySQLEnable = "EasyPVP.MySQL.Support?";
        this.getConfig().addDefault(MySQLEnable, false);
        String hostname = "EasyPVP.MySQL.Hostname";
        this.getConfig().addDefault(hostname, "examplehost");
        String port = "EasyPVP.MySQL.Port";
        this.getConfig().addDefault(port, "3306");
        String database = "EasyPVP.MySQL.Database";
        this.getConfig().addDefault(database, "localhost");
        String username = "EasyPVP.MySQL.Username";
        this.getConfig().addDefault(username, "localhost");
        String password = "EasyPVP.MySQL.Password";
        this.getConfig().addDefault(password, "MySQLDatabasePassword");
        getConfig().options().header("EasyPVP Configuration");
        // Without copyDefaults the defaults would only answer reads and saveConfig would not write
        // them to the file.
        getConfig().options().copyDefaults(true);
        saveConfig();
      }
    }
