/*
 * Handles the player events around the PVP arena. It keeps the plugin's playerTeams map in step
 * with logins and logouts, and gives a kit of armour and tools from the config to anyone who
 * right-clicks an [EasyPVP] [Tools] sign. It also limits who may write such signs, and sends red
 * and blue players back to their team spawn when they respawn. Spawns and item ids are read from
 * the config on each event rather than kept, so a PVPSpawn call takes effect on the next respawn.
 */
package me.BOMBER.EasyPVP;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener
{
private EasyPVP plugin;

public PlayerListener(EasyPVP instance) {
 this.plugin = instance;
 this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
}

@EventHandler
private void onPlayerJoin(PlayerJoinEvent e)
{
  Player player = e.getPlayer();

  // Each player starts labelled "leave", so his first /Team join stores his inventory, and /Team
  // leave is refused until he has joined.
  this.plugin.playerTeams.put(player.getName(), "leave");

  if (this.plugin.playerTeams.get(player.getName()) == null)
    this.plugin.log.info("An ERROR has occured in the onPlayerJoin function, report this asap.");
}

@EventHandler
private void onPlayerQuit(PlayerQuitEvent e)
{
  Player player = e.getPlayer();

  // A label other than "leave" means the player was in a team; the log line then names it, such as
  // "<name> was removed from the blue team".
  if ((this.plugin.playerTeams.get(player.getName()) != null) && (this.plugin.playerTeams.get(player.getName()) != "leave")) {
    this.plugin.log.info(player.getName() + " was removed from the " + this.plugin.playerTeams.get(player.getName()) + " team [Successful]");
  }
  else {
    this.plugin.log.info(player.getName() + " was removed from the internal DataBase [Successful]");
  }

  // Only the team label is dropped; oldStuff and oldArmor keep their entries for this name.
  this.plugin.playerTeams.remove(player.getName());

  if (this.plugin.playerTeams.get(player.getName()) != null)
    this.plugin.log.info("An ERROR has occured in the onPlayerQuit function, report this asap.");
}




@EventHandler
public void OnPlayerInteract(PlayerInteractEvent e) {
  Player p = e.getPlayer();
  // Only a right click on a block whose type id is one of the three sign ids passes; clicks in the
  // air and other actions are ignored.
  if((e.getAction() == Action.RIGHT_CLICK_BLOCK) && ((e.getClickedBlock().getTypeId() == Material.SIGN.getId()) || (e.getClickedBlock().getTypeId() == Material.SIGN_POST.getId()) || (e.getClickedBlock().getTypeId() == Material.WALL_SIGN.getId())))
  {
    Sign s = (Sign)e.getClickedBlock().getState();
         // Both lines are compared without case, so "[easypvp]" and "[tools]" match as well.
         if ((s.getLine(0).equalsIgnoreCase("[EasyPVP]")) && (s.getLine(1).equalsIgnoreCase("[Tools]"))) {
           int helmet = this.plugin.getConfig().getInt("EasyPVP.PVPArmor.helmet");
           // Each armour slot is overwritten with one item of the configured id, replacing
           // whatever was worn; with the defaults this is a full leather set.
           p.getInventory().setHelmet(new ItemStack(helmet));
           int chest = this.plugin.getConfig().getInt("EasyPVP.PVPArmor.chest");
           
           p.getInventory().setChestplate(new ItemStack(chest));
           int legs = this.plugin.getConfig().getInt("EasyPVP.PVPArmor.legs");
           
           p.getInventory().setLeggings(new ItemStack(legs));
           int boots = this.plugin.getConfig().getInt("EasyPVP.PVPArmor.boots");
           
           p.getInventory().setBoots(new ItemStack(boots));
           int sword = this.plugin.getConfig().getInt("EasyPVP.PVPTools.sword");
           // addItem puts the sword and potion in free slots; if the inventory is full, they are
           // not given.
           p.getInventory().addItem(new ItemStack(sword));
           int Potion1 = this.plugin.getConfig().getInt("EasyPVP.PVPTools.potion1");
           p.getInventory().addItem(new ItemStack(Potion1));
           
           p.sendMessage(ChatColor.GREEN + "You get your PVP-Tools!");

         }

  }
}


@EventHandler
private void OnSignChange(SignChangeEvent e) {
  Player player = e.getPlayer();
     // Without EasyPVP.CreateSigns, an [EasyPVP] [Tools] sign is cancelled and the block broken;
     // other signs are left alone.
     if (player.hasPermission("EasyPVP.CreateSigns")) {
         // A permitted player gets a confirmation only for the [EasyPVP] [Tools] header; any other
         // sign is accepted without a message.
         if ((e.getLine(0).equalsIgnoreCase("[EasyPVP]")) && (e.getLine(1).equalsIgnoreCase("[Tools]")))
         {
           player.sendMessage(ChatColor.GREEN + "[EasyPVP] Succesfully created sign!");
         }
     }else if ((e.getLine(0).equalsIgnoreCase("[EasyPVP]")) && (e.getLine(1).equalsIgnoreCase("[Tools]"))) {
     player.sendMessage(ChatColor.RED + "You don't have Permissions to do that!");
     e.setCancelled(true);
     // Breaking the block naturally drops the sign as an item, so the text is gone and the sign
     // cannot be clicked for a kit.
     e.getBlock().breakNaturally();
     }
    }

@EventHandler
private void TeamRespawn(PlayerRespawnEvent e)
{
  Player player = e.getPlayer();
  
  
         // The respawn point is changed only for red or blue. Any other label, or a world that is
         // not loaded, keeps the default respawn.
         if ("red".equalsIgnoreCase(this.plugin.playerTeams.get(player.getName()))) {
          
         // These are the floored block coordinates stored by PVPSpawn; a key that was never set
         // reads as 0.
         int x = this.plugin.getConfig().getInt("PVP.Pos.Red.X");
         
         int y = this.plugin.getConfig().getInt("PVP.Pos.Red.Y");
         
         int z = this.plugin.getConfig().getInt("PVP.Pos.Red.Z");
       	
      	 World w = this.plugin.getServer().getWorld(this.plugin.getConfig().getString("PVP.Pos.World", ""));
      	 
      	 if (w != null)
      		e.setRespawnLocation(new Location(w, x, y, z));
           
     }
         
         // A label can match at most one of the two checks, so only one respawn point is ever set
         // here.
         if ("blue".equalsIgnoreCase(this.plugin.playerTeams.get(player.getName()))) {
             int x = this.plugin.getConfig().getInt("PVP.Pos.Blue.X");
             
             int y = this.plugin.getConfig().getInt("PVP.Pos.Blue.Y");
             
             int z = this.plugin.getConfig().getInt("PVP.Pos.Blue.Z");
           	
          	 World w = this.plugin.getServer().getWorld(this.plugin.getConfig().getString("PVP.Pos.World", ""));
          	 
          	 if (w != null)
          		e.setRespawnLocation(new Location(w, x, y, z));
               
         }

}
}
