package me.BOMBER.EasyPVP;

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
 * Main plugin class. Team state and saved inventories are kept in maps keyed by player name, so
 * they last only while the server runs.
 */
public class EasyPVP extends JavaPlugin {

	public EasyPVP plugin;
	//The Team Colors:
	ChatColor green = ChatColor.GREEN;
	ChatColor yellow = ChatColor.YELLOW;
	ChatColor red = ChatColor.RED;
	ChatColor blue = ChatColor.BLUE;
	ChatColor white = ChatColor.WHITE;
	//Other stuff
	public HashMap<String, ItemStack[]> oldStuff = new HashMap<String, ItemStack[]>();
	public HashMap<String, ItemStack[]> oldArmor = new HashMap<String, ItemStack[]>();
	/**
	 * The join listener stores "leave" here and the quit listener removes the entry, so a non-null
	 * value means the player has joined since the last quit.
	 */
	public HashMap<String, String> playerTeams = new HashMap<String, String>();
	public Logger log;
	public Object info;
	//Plugin Shut Down
	@Override
	public void onDisable(){
		System.out.println("[EasyPVP v1.1] disabled");
		System.out.println("Unloading config...");
		//Config Unloaded
		System.out.println("Config unloaded!");
	}
	//Plugin loaded
	@Override
	public void onEnable(){
		//Loading config.yml
		this.loadConfig();
		// This rereads config.yml from disk, which loadConfig has just written with the defaults
		// filled in.
		this.reloadConfig();
		//Getting the logger
		log = this.getLogger();
		//Event handler for join/quit/sign/respawn events
		new PlayerListener(this);

		System.out.println("[EasyPVP v1.1 enabled");
		System.out.println("Loading config...");
		//Loaded Config
		System.out.println("Config loaded!");
	}
	/**
	 * Handles /eSpawn and /pvp. It returns true on every path, so Bukkit never prints the
	 * command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		//Create Booleans
		Boolean Deutsch = getConfig().getBoolean("EasyPVP.Deutsch/German",false);
		//Check if sender is a player
		Player player = null;
		// All command handling is inside this branch, so a non-player sender gets no reply and the
		// method still returns true.
		if (sender instanceof Player){
			player = (Player) sender;


			//Set PVP Spawn 
			if (command.getName().equalsIgnoreCase("eSpawn")) {
				//Check if sender is player
				if (!(sender instanceof Player)){
					//Sender not a player
					if(Deutsch){
						player.sendMessage("Dieser Kommand kann nur im Spiel ausgeführt werden!");
					} else {
						player.sendMessage("You must be a player to do this");
					}
					return true;
				}
				//Sender = Player
				Player p = (Player) sender;
				//Permission check
				if(!(p.hasPermission("EasyPVP.SetSpawn"))){
					//Failed permission check
					if (Deutsch){
						p.sendMessage(ChatColor.RED+"Du hast keine Berechtigungen um diesen Befehl auszuführen");
					} else {
						p.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
					}
					return true;
				}
				//Saving PVP spawn
				if (args.length != 0){
					if(args[0].equalsIgnoreCase("red")){
						//Getting location
						int x = player.getLocation().getBlockX();
						// Block coordinates are floored to whole numbers. For example, x 10.7
						// becomes 10 and x -3.2 becomes -4.
						int y = player.getLocation().getBlockY();
						int z = player.getLocation().getBlockZ();
						//Getting world
						String world = player.getLocation().getWorld().getName();
						//Setting spawn to config
						getConfig().set("PVP.Pos.Red" + ".X", x);
						getConfig().set("PVP.Pos.Red" + ".Y", y);
						getConfig().set("PVP.Pos.Red" + ".Z", z);
						// Red and blue share this one world key, so the last /eSpawn picks the
						// world for both teams.
						getConfig().set("PVP.Pos.World", world);
						// The spawn is saved to disk at once, so it survives a restart.
						saveConfig();
						if (Deutsch){
							//German message
							player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position von Team ROT wurde gespeichert!");
						}else {
							//English message
							player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position (RED) saved!");
						}
					} else if(args[0].equalsIgnoreCase("blue")){
						//Getting location
						int x = player.getLocation().getBlockX();
						int y = player.getLocation().getBlockY();
						int z = player.getLocation().getBlockZ();
						//Getting world
						String world = player.getLocation().getWorld().getName();
						//Setting spawn to config.yml
						getConfig().set("PVP.Pos.Blue" + ".X", x);
						getConfig().set("PVP.Pos.Blue" + ".Y", y);
						getConfig().set("PVP.Pos.Blue" + ".Z", z);
						getConfig().set("PVP.Pos.World", world);
						saveConfig();
						if (Deutsch){
							//German message
							player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position von Team BLAU wurde gespeichert!");
						}else {
							//English message
							player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position (BLUE) saved!");
						}
					}
				}
				//Kommandosequenz erfüllt
				return true;
			}
			//Creating 3 new Teams (for nametag color)
			ScoreboardManager manager = Bukkit.getScoreboardManager();
			// The teams live on the main scoreboard, which every player has. The first command call
			// registers TR, TB and NO, and later calls find them by name.
			Scoreboard board = manager.getMainScoreboard();
			Team redTeam = board.getTeam("TR") != null ? board.getTeam("TR") : board.registerNewTeam("TR");
			Team blueTeam = board.getTeam("TB") != null ? board.getTeam("TB") : board.registerNewTeam("TB");
			Team noTeam = board.getTeam("NO") != null ? board.getTeam("NO") : board.registerNewTeam("NO");


			//Joining/Leaving PVP Team
			if (command.getName().equalsIgnoreCase("PVP")) {
				//Check if sender is player
				if (!(sender instanceof Player)){
					//Sender not a player
					if(Deutsch){
						player.sendMessage("Dieser Kommand kann nur im Spiel ausgeführt werden!");
					} else {
						player.sendMessage("You must be a player to do this");
					}
					return true;
				}
				//Sender = Player
				Player p = (Player) sender;

				//White string
				String defaultName = white + player.getName() + white;
				//Permission check
				if (!(p.hasPermission("EasyPVP.Teams"))){
					//Failed permission check
					if (Deutsch){
						p.sendMessage(ChatColor.RED+"Du hast keine Berechtigungen um diesen Befehl auszuführen!");
					}else {
						p.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
					}
					return true;
				}
				//Joining PVP Team

				if (args.length != 0){
					// The contents are stored before the inventory is cleared. Reversing these two
					// steps would store an empty inventory. Joining again without leaving keeps
					// what was stored before.
					if(args[0].equalsIgnoreCase("red")){
						//Save contents of inventory to HashMap
						if (playerTeams.get(player.getName()) == null || playerTeams.get(player.getName()) == "leave"){
							this.oldStuff.put(player.getName(), player.getInventory().getContents());
							this.oldArmor.put(player.getName(), player.getInventory().getArmorContents());
						}
						//Clear inventory
						player.getInventory().clear();
						//Set Color of Player Name
						applyTeam(player,"red");
						playerTeams.put(player.getName(), "red");
						redTeam.addPlayer(player);
						redTeam.setAllowFriendlyFire(false);
						if (Deutsch){
							//German message
							player.sendMessage(yellow + "Willkommen im "+red+"ROTEN"+yellow+" Team!");
							player.sendMessage(green + "[EasyPVP] Du kannst die Arena "+red+"verlassen"+green+" mit: /pvp Leave!");
						}else {
							//English message
							player.sendMessage(yellow + "Welcome to the "+red+"RED"+yellow+" team.");
							player.sendMessage(green + "[EasyPVP] you can " +red+"leave"+green+ " the arena with /pvp leave");
						}
						//get spawn location
						int x = getConfig().getInt("PVP.Pos.Red" + ".X");
						int y = getConfig().getInt("PVP.Pos.Red" + ".Y");
						int z = getConfig().getInt("PVP.Pos.Red" + ".Z");
						World w = getServer().getWorld(this.getConfig().getString("PVP.Pos.World", ""));
						//Teleport
						if(w != null){
							// Whole-number coordinates put the player at the block's corner, not
							// its centre. For example, 10 becomes 10.0, not 10.5.
							player.teleport(new Location(w,x,y,z));
						}else {
							// The inventory has already been cleared by this point, so the player
							// keeps an empty inventory and stays where they are.
							if (Deutsch){
								//German message
								p.sendMessage(ChatColor.RED + "Diese Welt existiert nicht!");
							} else {
								//English message
								p.sendMessage("the world you chose no longer exists");
							}
						}
					} else if (args[0].equalsIgnoreCase("blue")){
						//Save contents of inventory to HashMap
						if (playerTeams.get(player.getName()) == null || playerTeams.get(player.getName()) == "leave"){
							this.oldStuff.put(player.getName(), player.getInventory().getContents());
							this.oldArmor.put(player.getName(), player.getInventory().getArmorContents());
						}
						//Clear inventory
						player.getInventory().clear();
						//Set Color of Player Name
						applyTeam(player,"blue");
						playerTeams.put(player.getName(), "blue");
						blueTeam.addPlayer(player);
						blueTeam.setAllowFriendlyFire(false);
						if (Deutsch){
							//German message
							player.sendMessage(yellow+"Willkommen im "+blue+"BLAUEN"+yellow+" Team!");
							player.sendMessage(green+"[EasyPVP] Du kannst die Arena "+red+"verlassen"+green+" mit: /pvp leave!");
						}else {
							//English message
							player.sendMessage(yellow + "Welcome to the "+blue+"BLUE"+yellow+" team.");
							player.sendMessage(green+"[EasyPVP] you can "+red+"leave "+green+"the arena with /pvp leave");
						}
						//Get spawn location
						int x = getConfig().getInt("PVP.Pos.Blue" + ".X");
						int y = getConfig().getInt("PVP.Pos.Blue" + ".Y");
						int z = getConfig().getInt("PVP.Pos.Blue" + ".Z");
						World w = getServer().getWorld(this.getConfig().getString("PVP.Pos.World", ""));
						//Teleport
						if(w != null){
							player.teleport(new Location(w, x, y, z));
						}else {
							if (Deutsch){
								//German message
								p.sendMessage(ChatColor.RED+"Diese Welt existiert nicht!");
							} else {
								//English message
								p.sendMessage(ChatColor.RED + "the world you chose no longer exists");
							}
						}
					}
					//Leaving PVP Team
					else if (args[0].equalsIgnoreCase("leave")){
						//Verify player is on team
						if(playerTeams.get(player.getName()) != null && playerTeams.get(player.getName()) != "leave"){
							//Clear player's inventory
							player.getInventory().clear();
							//Clear player's armor
							player.getInventory().setArmorContents(null);
							//Take contents from HashMap with old inventory
							ItemStack[] items = oldStuff.get(player.getName());
							//Put items from HashMap in player's inventory
							player.getInventory().setContents(items);
							//Put the armor from HashMap back on
							player.getInventory().setArmorContents(oldArmor.get(player.getName()));
							//Set player's name tag to white
							player.setDisplayName(defaultName);
							noTeam.addPlayer(player);
							noTeam.setAllowFriendlyFire(false);
							// "leave" resets both the display name and the list name to white.
							applyTeam(player,"leave");
							playerTeams.put(player.getName(), "leave");
							//Teleport to spawn
							player.teleport(player.getWorld().getSpawnLocation());
							if (Deutsch){
								//German message
								player.sendMessage(green+"Du hast die PVP Arena verlassen!");
							}else {
								//English message
								player.sendMessage(green+"You have left your team.");
							}
						} else {
							//Player is not in a team
							p.sendMessage(red+"You can't do this, because you're not in a team!");
						}
					}
					//Command succesfully executed
					return true;
				}
				//Kommandosequenz erfüllt
				return true;
			}
		}
		// Reached by non-player senders and by commands other than eSpawn and PVP.
		return true;
	}
	//Personal Methods
	private void applyTeam(Player p, String team){
		// Display names end in white so chat text after the name is not tinted. For example, red +
		// name + white. Player list names get no trailing colour, and names longer than 12
		// characters are cut to 11 there, so a list name stays within 16 characters.
		String name = p.getName();
		if (name.length() > 12){
			name = name.substring(0, 11);
		}
		String redName = red + p.getName() + white;
		String blueName = blue + p.getName() + white;
		String defaultName = white + p.getName() + white;
		// Any team string other than red, blue or leave changes no names.
		if(team.equalsIgnoreCase("red")){
			p.setDisplayName(redName);
			p.setPlayerListName(red + name);
		} else if (team.equalsIgnoreCase("blue")){
			p.setDisplayName(blueName);
			p.setPlayerListName(blue + name);
		}else if (team.equalsIgnoreCase("leave")){
			p.setDisplayName(defaultName);
			p.setPlayerListName(white + name);
		}
	}
	//Load Config File
	private void loadConfig(){
		//Declaring the strings
		String helmetPath = "EasyPVP.PVPArmor.Helmet";
		// The armor and sword defaults are ItemStacks, so players get them from the Equip sign
		// unless config.yml changes them.
		getConfig().addDefault(helmetPath, new ItemStack(Material.IRON_HELMET));
		String chestPath = "EasyPVP.PVPArmor.Chest";
		getConfig().addDefault(chestPath, new ItemStack(Material.IRON_CHESTPLATE));
		String legPath = "EasyPVP.PVPArmor.Legs";
		getConfig().addDefault(legPath, new ItemStack(Material.IRON_LEGGINGS));
		String bootPath = "EasyPVP.PVPArmor.Boots";
		getConfig().addDefault(bootPath, new ItemStack(Material.IRON_BOOTS));
		String swordPath = "EasyPVP.PVPTools.Sword";
		getConfig().addDefault(swordPath, new ItemStack(Material.IRON_SWORD));
		// The slash is part of the key name, since '.' is the path separator. onCommand must read
		// the same string.
		String Deutsch = "EasyPVP.Deutsch/German";
		getConfig().addDefault(Deutsch, false);
		//Setting header + copy default config
		getConfig().options().header("EasyPVP Configuration");
		// Only missing keys are copied in. Values already in config.yml are kept when it is saved
		// below.
		getConfig().options().copyDefaults(true);

		//Saving
		saveConfig();
	}
}
