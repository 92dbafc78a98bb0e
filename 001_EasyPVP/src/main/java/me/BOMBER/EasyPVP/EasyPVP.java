/*
 * Runs a two-team PVP arena as a Bukkit plugin. On enable it writes default kit items and a
 * language flag into the config, creates the listener and checks for an update. onCommand then
 * handles several commands: reloading the config, toggling maintenance, flipping the language,
 * storing red and blue spawn positions, and joining or leaving a team. Joining saves the player's
 * items into maps keyed by name, clears the inventory, colours the names through applyTeam, adds
 * the player to a scoreboard team, teleports them and hands out the configured kit. playerTeams
 * records each player's latest choice and decides when the inventory is saved again and when leave
 * restores it.
 */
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

public class EasyPVP extends JavaPlugin {

    public EasyPVP plugin;

    /**
     * Colour shortcuts prefixed to chat messages and to the display and tab-list names built in
     * applyTeam.
     */
    ChatColor green = ChatColor.GREEN;
    ChatColor yellow = ChatColor.YELLOW;
    ChatColor red = ChatColor.RED;
    ChatColor blue = ChatColor.BLUE;
    ChatColor white = ChatColor.WHITE;

    /**
     * Inventory contents saved when a player joins from outside the arena, keyed by player name
     * and read back by "/pvp leave". Entries are overwritten on a later join but never removed in
     * this class.
     */
    public HashMap<String, ItemStack[]> oldStuff = new HashMap<String, ItemStack[]>();
    /**
     * Armor slots saved alongside oldStuff under the same name key and restored with it on leave.
     */
    public HashMap<String, ItemStack[]> oldArmor = new HashMap<String, ItemStack[]>();
    /**
     * Latest team command per player name: "red", "blue" or "leave". A missing entry (never
     * joined) and "leave" both count as outside the arena, which makes the next join save the
     * inventory again.
     */
    public HashMap<String, String> playerTeams = new HashMap<String, String>();

    /**
     * Assigned from getLogger in onEnable; the update notice below logs through getLogger
     * directly.
     */
    public Logger log;
    public Object info;

    /**
     * Arena switch: 1 lets players join, 0 is maintenance and refuses joins. PVPDisable flips it;
     * it lives only in memory, so every enable starts at 1.
     */
    public int active = 1;

    /**
     * Writes three status lines to standard output and does nothing else.
     */
    public void onDisable() {

        System.out.println("[EasyPVP v2.0 RECODED] disabled");
        System.out.println("Unloading config...");
        System.out.println("Config unloaded!");
    }

    public void onEnable() {

        // loadConfig adds the defaults and saves them to the file before reloadConfig rereads it,
        // so the kit and language keys exist in the reloaded config.
        loadConfig();
        reloadConfig();
        log = getLogger();
        // The listener receives this plugin in its constructor; no reference to it is kept here.
        new PlayerListener(this);
        // Only an UPDATE_AVAILABLE result is acted on, by logging a notice with the latest name
        // appended.
        Updater updater = new Updater(this, 47453, getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
        if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
            this.getLogger().info("New version available! / Neue Version verfügbar." + updater.getLatestName());
        }
        System.out.println("[EasyPVP] v2.0 RECODED enabled");
        System.out.println("Loading config...");
        System.out.println("Config loaded!");
    }

    /**
     * Dispatches on the command name through a chain of separate if blocks, so each block tests
     * the name on its own. Every path returns true, so Bukkit never prints the command's usage
     * text. The language flag is read once at the start and defaults to false when the key is
     * missing.
     */
    @SuppressWarnings({"deprecation"})
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {

        // Read once per call, so messages later in the same call keep this language even after the
        // language command flips the stored flag.
        Boolean Deutsch = this.getConfig().getBoolean("EasyPVP.Deutsch/German", false);

        Player player = null;

        // EReload, PVPDisable and language are handled only inside this block, so from the console
        // they run to the final return with no reply.
        if (sender instanceof Player) {
            player = (Player) sender;

            //************************************************** [EASYPVP RELOAD CMD] ********************************************************
            if (command.getName().equalsIgnoreCase("EReload")) {
                if (!(sender instanceof Player)) {
                    if (Deutsch) {
                        player.sendMessage("Dieser Kommand kann nur im Spiel ausgefÃ¼hrt werden!");
                    } else {
                        player.sendMessage("You must be a player to do this");
                    }
                    return true;
                }
                // reloadConfig rereads the file, so in-memory changes that were never saved, such
                // as a language toggle, are replaced by the file's values.
                if (player.hasPermission("EasyPVP.Admin")) {
                    player.sendMessage(green + "[EasyPVP] Config reloaded!");
                    reloadConfig();
                } else if (Deutsch) {
                    player.sendMessage(red + "Keine Berechtigung für diesen Kommand!");
                } else {
                    player.sendMessage(red + "You don't have permissions to do that!");
                }
            }

            //************************************************** [PVPDISABLE CMD] ********************************************************
            if (command.getName().equalsIgnoreCase("PVPDisable")) {
                if (!(sender instanceof Player)) {
                    if (Deutsch) {
                        player.sendMessage("Dieser Kommand kann nur im Spiel ausgefÃ¼hrt werden!");
                    } else if (Deutsch) {
                        player.sendMessage("Du musst im Spiel sein um das zu tun.");
                    } else {
                        player.sendMessage("You must be a player to do this");
                    }
                    return true;
                }
                if (player.hasPermission("EasyPVP.Admin")) {
                    // Toggles between 1 and 0; the broadcast goes to every online player, while
                    // the sender also gets a direct confirmation.
                    if (active == 1) {
                        active = 0;
                        if (Deutsch) {
                            player.sendMessage(red + "PVP Arena deaktiviert!");
                            Bukkit.broadcastMessage(red + "[EasyPVP] Die PVP-Arena befindet sich nun im Wartungsmodus.");
                        } else {
                            player.sendMessage(red + "PVP Arena disabled!");
                            Bukkit.broadcastMessage(red + "[EasyPVP] PVP is under maintenance now.");
                        }
                    } else {
                        if (active == 0) {
                            active = 1;
                            if (Deutsch) {
                                player.sendMessage(green + "PVP Arena aktiviert!");
                                Bukkit.broadcastMessage(green + "[EasyPVP] Die PVP-Arena wurde freigegeben.");
                            } else {
                                player.sendMessage(green + "PVP Arena acivated!");
                                Bukkit.broadcastMessage(green + "[EasyPVP]] is not longer under maintenance.");
                            }
                        }
                    }
                } else if (Deutsch) {
                    player.sendMessage(red + "Du hast keine Berechtigung für diesen Kommand!");
                } else {
                    player.sendMessage(red + "You don't have permissions to do that!");
                }
            }

            //************************************************** [LANGUAGE CMD] ********************************************************
            if (command.getName().equalsIgnoreCase("language")) {
                if (!player.hasPermission("EasyPVP.Admin")) {
                    if (Deutsch) {
                        player.sendMessage(red + "Du hast keine Berechtigung für diesen Kommand!");
                    } else {
                        player.sendMessage(red + "You don't have permissions to do that!");
                    }
                    return true;
                }
                // The flag is changed only in memory. It reaches the file on the next saveConfig
                // (eSpawn calls one), and EReload before that brings back the saved value. Each
                // confirmation is written in the newly chosen language.
                if (getConfig().getBoolean("EasyPVP.Deutsch/German") == false) {
                    player.sendMessage(ChatColor.GREEN + "[EasyPVP] Sprache auf 'Deutsch' gestellt.");
                    getConfig().set("EasyPVP.Deutsch/German", true);
                } else if (getConfig().getBoolean("EasyPVP.Deutsch/German") == true) {
                    player.sendMessage(ChatColor.GREEN + "[EasyPVP] Language changed to english.");
                    getConfig().set("EasyPVP.Deutsch/German", false);
                }
            }
        }

        //************************************************** [ESPAWN CMD] ********************************************************
        if (command.getName().equalsIgnoreCase("eSpawn")) {
            // Unlike the blocks above, eSpawn answers console senders through sender, since player
            // is null for them.
            if (!(sender instanceof Player)) {
                if (Deutsch) {
                    sender.sendMessage("Dieser Kommand kann nur im Spiel ausgefÃ¼hrt werden!");
                } else {
                    sender.sendMessage("You must be a player to do this");
                }
                return true;
            }
            Player p = (Player) sender;

            if (!p.hasPermission("EasyPVP.SetSpawn")) {
                if (Deutsch) {
                    p.sendMessage(ChatColor.RED + "Du hast keine Berechtigungen um diesen Befehl auszufÃ¼hren");
                } else {
                    p.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
                }
                return true;
            }
            // With no argument, or one other than red or blue, nothing is stored and the command
            // still returns true.
            if (args.length != 0) {
                if (args[0].equalsIgnoreCase("red")) {
                    // Block coordinates are floored whole numbers; for example, standing at x =
                    // -3.7 gives -4.
                    int x = player.getLocation().getBlockX();
                    int y = player.getLocation().getBlockY();
                    int z = player.getLocation().getBlockZ();
                    String world = player.getLocation().getWorld().getName();
                    this.getConfig().set("PVP.Pos.Red.X", x);
                    this.getConfig().set("PVP.Pos.Red.Y", y);
                    this.getConfig().set("PVP.Pos.Red.Z", z);
                    // Both teams share one world key, so the world of whichever position was saved
                    // last is used for both spawns.
                    this.getConfig().set("PVP.Pos.World", world);
                    // Written to disk at once, so positions survive a restart; the in-memory
                    // language flag is saved along with them.
                    saveConfig();
                    if (Deutsch) {
                        player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position von Team ROT wurde gespeichert!");
                    } else {
                        player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position (RED) saved!");
                    }
                } else if (args[0].equalsIgnoreCase("blue")) {
                    int x = player.getLocation().getBlockX();
                    int y = player.getLocation().getBlockY();
                    int z = player.getLocation().getBlockZ();
                    String world = player.getLocation().getWorld().getName();
                    this.getConfig().set("PVP.Pos.Blue.X", x);
                    this.getConfig().set("PVP.Pos.Blue.Y", y);
                    this.getConfig().set("PVP.Pos.Blue.Z", z);
                    this.getConfig().set("PVP.Pos.World", world);
                    saveConfig();
                    if (Deutsch) {
                        player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position von Team BLAU wurde gespeichert!");
                    } else {
                        player.sendMessage(ChatColor.GREEN + "[EasyPVP] Position (BLUE) saved!");
                    }
                }
            }
            return true;
        }

        //************************************************** [TEAM CMD] ********************************************************
        // The teams live on the main scoreboard, which every player has. The first call that
        // reaches this point registers them, and later calls find them by name.
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard board = manager.getMainScoreboard();

        // Looks up or registers TR, TB and NO. This runs for every command that gets past eSpawn,
        // not only for PVP.
        Team redTeam = board.getTeam("TR") != null ? board.getTeam("TR") : board.registerNewTeam("TR");
        Team blueTeam = board.getTeam("TB") != null ? board.getTeam("TB") : board.registerNewTeam("TB");
        Team noTeam = board.getTeam("NO") != null ? board.getTeam("NO") : board.registerNewTeam("NO");
        if (command.getName().equalsIgnoreCase("PVP")) {
            if (!(sender instanceof Player)) {
                if (Deutsch) {
                    sender.sendMessage("Dieser Kommand kann nur im Spiel ausgefÃ¼hrt werden!");
                } else {
                    sender.sendMessage("You must be a player to do this");
                }
                return true;
            }
            Player p = (Player) sender;

            // Rebuilt with white on each call and used on leave to reset the chat display name.
            String defaultName = white + player.getName() + white;

            if (!p.hasPermission("EasyPVP.Teams")) {
                if (Deutsch) {
                    p.sendMessage(ChatColor.RED + "Du hast keine Berechtigungen um diesen Befehl auszufÃ¼hren!");
                } else {
                    p.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
                }
                return true;
            }
            // "/pvp" with no argument does nothing.
            if (args.length == 0) {
                return true;
            }
            if (args[0].equalsIgnoreCase("red")) {
                // Checked before anything is saved or cleared, so a refused join leaves the
                // inventory untouched.
                if (active == 0) { //if active false return true xD
                    if (Deutsch) {
                        player.sendMessage(red + "Die PVP-Arena befindet sich im Wartungsmodus!");
                    } else {
                        player.sendMessage(red + "PVP Arena is currently under maintenance. Sorry.");
                    }
                    return true;
                }


                // The inventory must be saved before it is cleared. Joining again without leaving
                // keeps the inventory saved on the first join, not the kit currently held.
                if (playerTeams.get(player.getName()) == null || playerTeams.get(player.getName()) == "leave") {
                    oldStuff.put(player.getName(), player.getInventory().getContents());
                    oldArmor.put(player.getName(), player.getInventory().getArmorContents());
                }
                // Runs on every join, including a switch from one team to the other, which throws
                // away the kit held at that moment.
                player.getInventory().clear();
                applyTeam(player, "red");
                // Friendly fire is switched off again on each join; the setting belongs to the
                // team, not to the player.
                redTeam.addPlayer(player);
                redTeam.setAllowFriendlyFire(false);
                // Marks the player as in the arena, so a later join skips saving and leave
                // restores the items.
                playerTeams.put(player.getName(), "red");
                if (Deutsch) {
                    player.sendMessage(yellow + "Willkommen im " + red + "ROTEN" + yellow + " Team!");
                    player.sendMessage(green + "[EasyPVP] Du kannst die Arena " + red + "verlassen" + green + " mit: /pvp Leave!");
                } else {
                    player.sendMessage(yellow + "Welcome to the " + red + "RED" + yellow + " team.");
                    player.sendMessage(green + "[EasyPVP] you can " + red + "leave" + green + " the arena with /pvp leave");
                }
                // getInt yields 0 for a key that was never stored, so a team with no saved
                // position is sent to 0,0,0 in the stored world.
                int x = this.getConfig().getInt("PVP.Pos.Red.X");
                int y = this.getConfig().getInt("PVP.Pos.Red.Y");
                int z = this.getConfig().getInt("PVP.Pos.Red.Z");
                // When no world is stored or none is loaded under that name, w is null. The player
                // is not moved and gets no kit, although the inventory was already saved and
                // cleared.
                World w = this.getServer().getWorld(this.getConfig().getString("PVP.Pos.World", ""));
                if (w != null) {
                    // The integer block coordinates become doubles at the block's corner; for
                    // example, stored 10, 64, -5 gives 10.0, 64.0, -5.0.
                    player.teleport(new Location(w, x, y, z));

                    // The armor slots are set directly from the config's item stacks, so any armor
                    // worn before joining is replaced. That armor was saved in oldArmor only on a
                    // join from outside.
                    ItemStack helmet = this.getConfig().getItemStack("EasyPVP.PVPArmor.Helmet");
                    player.getInventory().setHelmet(helmet);

                    ItemStack chest = this.getConfig().getItemStack("EasyPVP.PVPArmor.Chest");
                    player.getInventory().setChestplate(chest);

                    ItemStack legs = this.getConfig().getItemStack("EasyPVP.PVPArmor.Legs");
                    player.getInventory().setLeggings(legs);

                    ItemStack boots = this.getConfig().getItemStack("EasyPVP.PVPArmor.Boots");
                    player.getInventory().setBoots(boots);

                    ItemStack sword = this.getConfig().getItemStack("EasyPVP.PVPTools.Sword");
                    // addItem puts the tools into free inventory slots; the default 128 arrows
                    // from loadConfig may fill more than one slot.
                    player.getInventory().addItem(sword);

                    ItemStack bow = this.getConfig().getItemStack("EasyPVP.PVPTools.Bow");
                    player.getInventory().addItem(bow);

                    ItemStack arrow = this.getConfig().getItemStack("EasyPVP.PVPTools.Arrow");
                    player.getInventory().addItem(arrow);
                } else {
                    if (Deutsch) {
                        p.sendMessage(ChatColor.RED + "Diese Welt existiert nicht!");
                    } else {
                        p.sendMessage("the world you chose no longer exists");
                    }
                }
            } else if (args[0].equalsIgnoreCase("blue")) {
                // Same flow as red. Here the inventory work sits in the else branch, and the
                // welcome messages and teleport follow the if block, which has already returned in
                // maintenance.
                if (active == 0) {
                    if (Deutsch) {
                        player.sendMessage(red + "Die PVP-Arena befindet sich im Wartungsmodus!");
                    } else {
                        player.sendMessage(red + "PVP Arena is currently under maintenance. Sorry.");
                    }
                    return true;
                } else {
                    // Saves only when coming from outside the arena, so switching from red to blue
                    // keeps the inventory saved on the first join.
                    if (playerTeams.get(player.getName()) == null || playerTeams.get(player.getName()) == "leave") {
                        oldStuff.put(player.getName(), player.getInventory().getContents());
                        oldArmor.put(player.getName(), player.getInventory().getArmorContents());
                    }
                    player.getInventory().clear();
                    applyTeam(player, "blue");
                    blueTeam.addPlayer(player);
                    blueTeam.setAllowFriendlyFire(false);
                    playerTeams.put(player.getName(), "blue");
                }
                if (Deutsch) {
                    player.sendMessage(yellow + "Willkommen im " + blue + "BLAUEN" + yellow + " Team!");
                    player.sendMessage(green + "[EasyPVP] Du kannst die Arena " + red + "verlassen" + green + " mit: /pvp leave!");
                } else {
                    player.sendMessage(yellow + "Welcome to the " + blue + "BLUE" + yellow + " team.");
                    player.sendMessage(green + "[EasyPVP] you can " + red + "leave " + green + "the arena with /pvp leave");
                }
                // Blue's stored position, read the same way as red's; both use the one shared
                // world key.
                int x = this.getConfig().getInt("PVP.Pos.Blue.X");
                int y = this.getConfig().getInt("PVP.Pos.Blue.Y");
                int z = this.getConfig().getInt("PVP.Pos.Blue.Z");
                World w = this.getServer().getWorld(this.getConfig().getString("PVP.Pos.World", ""));
                if (w != null) {
                    player.teleport(new Location(w, x, y, z));

                    ItemStack helmet = this.getConfig().getItemStack("EasyPVP.PVPArmor.Helmet");
                    player.getInventory().setHelmet(helmet);

                    ItemStack chest = this.getConfig().getItemStack("EasyPVP.PVPArmor.Chest");
                    player.getInventory().setChestplate(chest);

                    ItemStack legs = this.getConfig().getItemStack("EasyPVP.PVPArmor.Legs");
                    player.getInventory().setLeggings(legs);

                    ItemStack boots = this.getConfig().getItemStack("EasyPVP.PVPArmor.Boots");
                    player.getInventory().setBoots(boots);

                    ItemStack sword = this.getConfig().getItemStack("EasyPVP.PVPTools.Sword");
                    player.getInventory().addItem(sword);

                    ItemStack bow = this.getConfig().getItemStack("EasyPVP.PVPTools.Bow");
                    player.getInventory().addItem(bow);

                    ItemStack arrow = this.getConfig().getItemStack("EasyPVP.PVPTools.Arrow");
                    player.getInventory().addItem(arrow);
                } else {
                    if (Deutsch) {
                        p.sendMessage(ChatColor.RED + "Diese Welt existiert nicht!");
                    } else {
                        p.sendMessage(ChatColor.RED + "the world you chose no longer exists");
                    }
                }
            } else if (args[0].equalsIgnoreCase("leave")) {
                // Only a player whose latest choice is red or blue can leave; everyone else just
                // gets a message.
                if (playerTeams.get(player.getName()) == null || playerTeams.get(player.getName()) == "leave") {
                    if (Deutsch) {
                        p.sendMessage(red + "Dieser Kommand ist nur verfügbar wenn du in der Arena bist.");
                    } else {
                        p.sendMessage(red + "This command is only avaible for players who are in the pvp-arena.");
                    }
                } else if (playerTeams.get(player.getName()) != "leave") {
                    // Contents and armor are both cleared first so that no kit item stays mixed in
                    // with the restored items.
                    player.getInventory().clear();//clear inventory
                    player.getInventory().setArmorContents(null);
                    ItemStack[] items = oldStuff.get(player.getName()); //get their items,
                    ItemStack[] armor = oldArmor.get(player.getName()); //and armor...
                    // Puts back the arrays saved at the join from outside the arena, replacing the
                    // contents slot by slot.
                    player.getInventory().setContents(items);//and put their stuff
                    player.getInventory().setArmorContents(armor);//back to their inventory
                    player.setDisplayName(defaultName);
                    // On one scoreboard an entry can be on only one team, so adding the player to
                    // NO takes them off TR or TB.
                    noTeam.addPlayer(player);
                    noTeam.setAllowFriendlyFire(false);
                    // Resets the display name again and also resets the tab-list name, which the
                    // line above does not touch.
                    applyTeam(player, "leave");
                    // Sends the player to the spawn point of the world they are in now, the
                    // arena's world, not to where they stood before joining.
                    player.teleport(player.getWorld().getSpawnLocation());
                    // Marks the player as outside, so the next join saves their inventory again
                    // and a second leave is refused.
                    playerTeams.put(player.getName(), "leave");
                    if (Deutsch) {
                        player.sendMessage(green + "Du hast die PVP Arena verlassen!");
                    } else {
                        player.sendMessage(green + "You have left your team.");
                    }
                }
            }
        }
        // Reached by unknown commands, by PVP arguments other than red, blue and leave, and by the
        // player-only commands when run from the console.
        return true;
    }

    /**
     * Sets the chat display name and the tab-list name in the team's colour; red, blue and leave
     * are matched ignoring case, and any other string changes nothing. Display names use the full
     * player name, while tab-list names use the cut copy below.
     */
    private void applyTeam(Player player, String team) {
        String name = player.getName();
        // Names longer than 12 characters keep only their first 11. For example, a 13-character
        // name becomes 11, plus a 2-character colour code gives 13, and a 12-character name plus
        // the code gives 14.
        if (name.length() > 12) {
            name = name.substring(0, 11);
        }
        // Each name ends with a white code, so chat text that follows the name is not drawn in the
        // team colour.
        String redName = red + player.getName() + white;
        String blueName = blue + player.getName() + white;
        String defaultName = white + player.getName() + white;
        if (team.equalsIgnoreCase("red")) {
            player.setDisplayName(redName);
            player.setPlayerListName(red + name);
        } else if (team.equalsIgnoreCase("blue")) {
            player.setDisplayName(blueName);
            player.setPlayerListName(blue + name);
        } else if (team.equalsIgnoreCase("leave")) {
            player.setDisplayName(defaultName);
            // On leave the tab-list name uses the same cut name, so it stays within 16 characters.
            player.setPlayerListName(white + name);
        }

    }


    /**
     * Registers a default for each kit slot and for the language flag. With copyDefaults on,
     * saveConfig writes the missing keys to the file and leaves existing values as they are. These
     * kit paths are the same ones the team join reads.
     */
    @SuppressWarnings({"deprecation"})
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
        // The arrow default is a single stack of 128, handed out whole by addItem on each join.
        this.getConfig().addDefault(Arrow, new ItemStack(Material.ARROW, 128));

        String Deutsch = "EasyPVP.Deutsch/German";
        // Defaults to true, so a freshly written config starts in German, while onCommand's
        // fallback for a missing key is false.
        this.getConfig().addDefault(Deutsch, true);

        this.getConfig().options().header("EasyPVP Configuration");
        // Without copyDefaults the defaults would stay in memory only and saveConfig would not
        // write them to the file.
        this.getConfig().options().copyDefaults(true);
        saveConfig();
    }

}
