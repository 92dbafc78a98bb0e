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

/**
 * Listens for join, quit, sign and respawn events on behalf of the plugin.
 */
public class PlayerListener implements Listener {
	private EasyPVP plugin;
	public PlayerListener(EasyPVP instance) {
		plugin = instance;
		// Registration happens in the constructor, so each new instance adds another set of
		// handlers.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	//Player join event
	private void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		// Every joining player starts as "leave", the same value applyTeam uses for white names.
		plugin.playerTeams.put(p.getName(), "leave");
		//onPlayerJoin Error
		if (plugin.playerTeams.get(p.getName()) == null){
			plugin.log.info("An ERROR has occured in the onPlayerJoin function, report this at DevBukkit (EasyPVP)");
		}
	}
	@EventHandler
	//Player quit event
	private void onPlayerQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		if (plugin.playerTeams.get(p.getName())!= null){
			//Log (what player left his team)
			plugin.log.info(p.getName()+" was removed from the "+plugin.playerTeams.get(p.getName())+" team [Successful]");
		}else {
			//Log (if player is not in a team leaves)
			plugin.log.info(p.getName()+" was removed from the internal DataBase [Successful]");
		}
		// Only the team entry is dropped here. Inventories saved in oldStuff stay in that map.
		plugin.playerTeams.remove(p.getName());
		//onPlayerQuit Error!
		if (plugin.playerTeams.get(p.getName())!= null){
			plugin.log.info("An ERROR has occured in the onPlayerQuit function, report this at DevBukkit (EasyPVP)");
		}
	}

	@EventHandler
	//Detect sign creation
	private void OnSignChange(SignChangeEvent e){
		Player p = e.getPlayer();
		// Without the permission, an [EasyPVP] Equip sign is cancelled and the block is broken so
		// it drops as an item. Other signs are left alone.
		if (p.hasPermission("EasyPVP.CreateSigns")){
			//Does the sign got tagged with EasyPVP
			if (e.getLine(0).equalsIgnoreCase("[EasyPVP]")){
				//What should the sign do
				if (e.getLine(1).equalsIgnoreCase("Equip")){
					p.sendMessage(ChatColor.GREEN+"[EasyPVP] Succesfully created sign!");
				}
			}
		}else if (e.getLine(0).equalsIgnoreCase("[EasyPVP]") && e.getLine(1).equalsIgnoreCase("Equip")){
			//Failed permission check
			p.sendMessage(ChatColor.RED+"You don't have Permissions to do that!");
			//Cancel's sign creation
			e.setCancelled(true);
			//Breaking created sign
			e.getBlock().breakNaturally();
		}
	}

	@EventHandler
	//Detect player when he clicks a sign
	public void OnPlayerInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// The action is tested first because getClickedBlock is null when a player clicks air. All
		// three sign materials are listed so that each sign form is matched.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && (e.getClickedBlock().getType()==Material.SIGN || e.getClickedBlock().getType()==Material.SIGN_POST || e.getClickedBlock().getType()==Material.WALL_SIGN)){
			// The type check above means this block state is a Sign.
			Sign s = (Sign) e.getClickedBlock().getState();
			//check sign text if its a equip sign
			if(s.getLine(0).equalsIgnoreCase("[EasyPVP]")){
				//Does the player get an item or armor //Armor on this point
				if(s.getLine(1).equalsIgnoreCase("Equip")){
					//Giving PVP Helmet
					ItemStack helmet = plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Helmet");
					p.getInventory().setHelmet(helmet);
					//Giving PVP Chestplate
					ItemStack chest = plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Chest");
					p.getInventory().setChestplate(chest);
					//Giving PVP Leggings
					ItemStack legs = plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Legs");
					p.getInventory().setLeggings(legs);
					//Giving PVP Boots
					ItemStack boots = plugin.getConfig().getItemStack("EasyPVP.PVPArmor.Boots");
					p.getInventory().setBoots(boots);
					//Adding PVP Sword
					ItemStack sword = plugin.getConfig().getItemStack("EasyPVP.PVPTools.Sword");
					// If the inventory is full, the sword is not given, because the leftovers
					// addItem returns are not used.
					p.getInventory().addItem(sword);
					//If player got armor
					p.sendMessage(ChatColor.GREEN+"Have fun & Good luck! (PVP Items obtained!)");
				}
			}
		}
	}
	
	//When a player dies/respawns he respawns at PVP Team Spawn
	@EventHandler
	private void TeamRespawn(PlayerRespawnEvent e){
		Player p = e.getPlayer();
		// Only red and blue change the respawn point. Any other stored value, or a world that is
		// not loaded, keeps the normal respawn location.
		if ("red".equalsIgnoreCase(plugin.playerTeams.get(p.getName()))){
			//Get location
			int x = plugin.getConfig().getInt("PVP.Pos.Red" + ".X");
			int y = plugin.getConfig().getInt("PVP.Pos.Red" + ".Y");
			int z = plugin.getConfig().getInt("PVP.Pos.Red" + ".Z");
			World w = plugin.getServer().getWorld(plugin.getConfig().getString("PVP.Pos.World", ""));
			if (w != null){
				e.setRespawnLocation(new Location(w, x, y, z));
			}
		}
		else if ("blue".equalsIgnoreCase(plugin.playerTeams.get(p.getName()))){
			//Get location
			int x = plugin.getConfig().getInt("PVP.Pos.Blue" + ".X");
			int y = plugin.getConfig().getInt("PVP.Pos.Blue" + ".Y");
			int z = plugin.getConfig().getInt("PVP.Pos.Blue" + ".Z");
			World w = plugin.getServer().getWorld(plugin.getConfig().getString("PVP.Pos.World", ""));
			if (w != null){
				e.setRespawnLocation(new Location(w, x, y, z));
			}
		}
	}
}
