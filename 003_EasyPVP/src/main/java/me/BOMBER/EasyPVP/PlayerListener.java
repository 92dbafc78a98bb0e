/*
 * Bukkit event listener that keeps each online player's team in the plugin's shared playerTeams
 * map, keyed by player name, and gives players on the "red" or "blue" team match rules. A join
 * sets the team to "leave" and a quit removes the entry. Other code must switch players to "red"
 * or "blue" to activate the rules. For those players, respawn sends them to their team's
 * configured position with a kit from the config, hunger is held at full, and deaths are counted
 * with a chance at an inventory-saving rod. A fixed set of travel and gamemode commands is also
 * blocked for them.
 */
package me.BOMBER.EasyPVP;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerListener
  implements Listener
{
 /**
  * Owning plugin; it supplies the config, the logger, the playerTeams map and the count method
  * used for stats.
  */
 private EasyPVP plugin;
  HashMap<Player, Boolean> revive = new HashMap<Player, Boolean>();
  
 /**
  * Each instance registers itself with the plugin manager, so constructing it is all that is
  * needed to start receiving events.
  */
 public PlayerListener(EasyPVP instance)
  {
    this.plugin = instance;
    this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
  }
 
 @EventHandler
  private void onPlayerJoin(PlayerJoinEvent e)
  {
    Player player = e.getPlayer();
    
    // Every join starts the player as "leave", so team membership never carries over from an
    // earlier session.
    this.plugin.playerTeams.put(player.getName(), "leave");
    if (this.plugin.playerTeams.get(player.getName()) == null) {
      this.plugin.log.info("An ERROR has occured in the onPlayerJoin function, report this at DevBukkit (EasyPVP)");
    }
  }
  
 @EventHandler
  private void onPlayerQuit(PlayerQuitEvent e)
  {
    Player player = e.getPlayer();
    // Logs which team the player left, or a generic message if no entry existed, before the entry
    // is removed.
    if (this.plugin.playerTeams.get(player.getName()) != null) {
      this.plugin.log.info(player.getName() + " was removed from the " + this.plugin.playerTeams.get(player.getName()) + " team [Successful]");
    } else {
      this.plugin.log.info(player.getName() + " was removed from the internal DataBase [Successful]");
    }
    this.plugin.playerTeams.remove(player.getName());
    if (this.plugin.playerTeams.get(player.getName()) != null) {
      this.plugin.log.info("An ERROR has occured in the onPlayerQuit function, report this at DevBukkit (EasyPVP)");
    }
  }
 /**
  * HIGHEST priority runs after lower-priority handlers, so the respawn location set here replaces
  * theirs.
  */
 @EventHandler(priority=EventPriority.HIGHEST)
  private void TeamRespawn(PlayerRespawnEvent e)
  {
    Player player = e.getPlayer();
    // The literal is the receiver, so a player with no map entry compares false instead of
    // throwing; "Red" or "RED" also match.
    if ("red".equalsIgnoreCase(this.plugin.playerTeams.get(player.getName())))
    {
    	// Missing coordinate keys read as 0.
    	int x = this.plugin.getConfig().getInt("PVP.Pos.Red.X");
      int y = this.plugin.getConfig().getInt("PVP.Pos.Red.Y");
      int z = this.plugin.getConfig().getInt("PVP.Pos.Red.Z");
      
       // If the configured world name matches no loaded world, the server's own respawn point is
       // kept but the kit is still handed out.
       World w = this.plugin.getServer().getWorld(this.plugin.getConfig().getString("PVP.Pos.World", ""));
      if (w != null) {
        e.setRespawnLocation(new Location(w, x, y, z));
      }
      
      ItemStack helmet = this.plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Helmet");
      
      player.getInventory().setHelmet(helmet);
      
      ItemStack chest = this.plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Chest");
      
      player.getInventory().setChestplate(chest);
      
      ItemStack legs = this.plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Legs");
      
      player.getInventory().setLeggings(legs);
      
      ItemStack boots = this.plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Boots");
      
      player.getInventory().setBoots(boots);
      
      ItemStack sword = this.plugin.getConfig().getItemStack("EasyPVP.PVPTools.Sword");
      
      // addItem returns the items that did not fit, and that result is ignored here, so a full
      // inventory simply loses the extra tools.
      player.getInventory().addItem(sword);
      
      ItemStack bow = this.plugin.getConfig().getItemStack("EasyPVP.PVPTools.Bow");
      
      player.getInventory().addItem(bow);
      
      ItemStack arrow = this.plugin.getConfig().getItemStack("EasyPVP.PVPTools.Arrow");
      
      player.getInventory().addItem(arrow);
      
    }
    else if ((this.plugin != null) && "blue".equalsIgnoreCase(this.plugin.playerTeams.get(player.getName())))
    {
      // Only the coordinates differ from the red branch; both teams read the same armor and tool
      // keys.
      int x = this.plugin.getConfig().getInt("PVP.Pos.Blue.X");
      int y = this.plugin.getConfig().getInt("PVP.Pos.Blue.Y");
      int z = this.plugin.getConfig().getInt("PVP.Pos.Blue.Z");
      
      World w = this.plugin.getServer().getWorld(this.plugin.getConfig().getString("PVP.Pos.World", ""));
      if (w != null) {
        e.setRespawnLocation(new Location(w, x, y, z));
      }
      ItemStack helmet = this.plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Helmet");
      
      player.getInventory().setHelmet(helmet);
      
      ItemStack chest = this.plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Chest");
      
      player.getInventory().setChestplate(chest);
      
      ItemStack legs = this.plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Legs");
      
      player.getInventory().setLeggings(legs);
      
      ItemStack boots = this.plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Boots");
      
      player.getInventory().setBoots(boots);
      
      ItemStack sword = this.plugin.getConfig().getItemStack("EasyPVP.PVPTools.Sword");
      
      player.getInventory().addItem(sword);
      
      ItemStack bow = this.plugin.getConfig().getItemStack("EasyPVP.PVPTools.Bow");
      
      player.getInventory().addItem(bow);
      
      ItemStack arrow = this.plugin.getConfig().getItemStack("EasyPVP.PVPTools.Arrow");
      
      player.getInventory().addItem(arrow);
    }
  }
  
  @EventHandler
  public void onFoodChange(FoodLevelChangeEvent event)
  {
    Player player = (Player)event.getEntity();
    if (this.plugin != null) {
      // The non-short-circuit | evaluates both comparisons every time.
      if ((this.plugin.playerTeams.get(player.getName()).equalsIgnoreCase("red")) | (this.plugin.playerTeams.get(player.getName()).equalsIgnoreCase("blue"))) {
        // This tests the current level, not the new one: at 20, a drop to 19 goes through, and the
        // next change from 19 is forced back to 20.
        if (player.getFoodLevel() < 20) {
          event.setFoodLevel(20);
        }
      }
    }
  }
  @EventHandler(priority=EventPriority.HIGHEST)
  public void onPlayerDeath(PlayerDeathEvent e)
  {
    Player player = e.getEntity();
    if (((this.plugin.playerTeams.get(player.getName()).equalsIgnoreCase("red")) | (this.plugin.playerTeams.get(player.getName()).equalsIgnoreCase("blue")))) {
      // Drops are cleared first, so a rod added below is the only item this death drops.
      e.getDrops().clear();
      // Deaths are credited to the victim and kills to the killer, both by player name.
      this.plugin.count(player.getName(), "Deaths");
      if (player.getKiller() != null) {
        this.plugin.count(player.getKiller().getName(), "Kills");
      }
      if (this.plugin.getConfig().getBoolean("EasyPVP.Revivestone", true)) {
        // Math.random gives a value in [0, 1), so a chance of 0.1 drops the rod on about 10% of
        // deaths. A chance of 0 never drops it, and 1 or more always does.
        double roll = Math.random();
        double chance = this.plugin.getConfig().getDouble("EasyPVP.PercentageRevivestone");
        // The rod built here has a gold display name. It serves both as the drop and as the
        // template matched against the inventory, so only rods carrying that exact name count.
        ItemStack item = new ItemStack(Material.BLAZE_ROD, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + "[Rod of Live]");
        item.setItemMeta(meta);
        System.out.println("Chance-Multiplier: " + this.plugin.getConfig().getDouble("EasyPVP.PercentageRevivestone"));
        System.out.println("0.1 = 10%");
        if (roll < chance) {
          e.getDrops().add(item);
        }
        // A save needs at least one gold-named blaze rod, alone or in a stack; without it the
        // normal death goes ahead.
        if (!player.getInventory().containsAtLeast(item, 1)) {
          return;
        }
         e.setDeathMessage(player.getName() + " " + ChatColor.GOLD + "has a rod of live, neardead-experience!");
         
         // The player is healed, the death message is replaced, and the inventory is kept.
         player.setHealth(20.0);
         player.sendMessage(ChatColor.GREEN + "[NEARDEAD-BONUS] - Inventory was saved!");
         
        e.setKeepInventory(true);
        // One rod is taken from the kept inventory, so each save uses up one rod.
        player.getInventory().removeItem(item);
        e.getKeepInventory();
      }
      if ((this.plugin != null) && (this.plugin.playerTeams.get(player.getName()).equalsIgnoreCase("leave")))
      {
        return;
      }
    }
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public void OnPlayerUseCommand(PlayerCommandPreprocessEvent e)
  {
    Player player = e.getPlayer();
    // All slashes are stripped and the text is split on spaces, so "/gm 1" yields "gm". A
    // namespaced form such as "plugin:home" does not match the list below.
    String[] split = e.getMessage().replace("/", "").split(" ");
    String cmd = split[0];
    if (this.plugin != null) {
      if ((((this.plugin != null) && (this.plugin.playerTeams.get(player.getName()).equalsIgnoreCase("blue"))) || (this.plugin.playerTeams.get(player.getName()).equalsIgnoreCase("red"))) && (this.plugin != null)) {
        if ((cmd.equalsIgnoreCase("home")) | (cmd.equalsIgnoreCase("gamemode")) | (cmd.equalsIgnoreCase("gm")) | 
          (cmd.equalsIgnoreCase("spawn")) | (cmd.equalsIgnoreCase("tpa")) | (cmd.equalsIgnoreCase("warp"))) {
          // Cancelling the preprocess event stops the command from being dispatched at all.
          e.setCancelled(true);
          player.sendMessage("Lol, nope!");
        }
      }
    }
    else {
      System.out.println("CRITICAL ERROR!");
    }
  }
}
