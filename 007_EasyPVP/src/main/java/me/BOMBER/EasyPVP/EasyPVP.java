/*
 * Bukkit plugin that stores one PVP arena spawn (block coordinates and world name) in its config
 * through the PVPSpawn command and teleports players there through GoPVP. Both commands check a
 * permission first, and onCommand returns true on every path.
 */
package me.BOMBER.EasyPVP;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyPVP extends JavaPlugin {
	
	public EasyPVP plugin;
	
	
	public void onDisable() {
		System.out.println("[EasyPVP v1.0] disabled");
		System.out.println("Unloading config...");
		System.out.println("Config unloaded!");
		
		
	}
	
	public void onEnable() {
		this.loadConfig();
		// Re-reads the file just saved by loadConfig so the in-memory config matches disk.
		reloadConfig();
		System.out.println("[EasyPVP v1.0] enabled");
		System.out.println("Loading config...");
		System.out.println("Config loaded!");
		
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		Player player = null;
		if(sender instanceof Player) {
		player = (Player) sender;
		
		if (command.getName().equalsIgnoreCase("PVPSpawn")) {
			if(!(sender instanceof Player)) {
				player.sendMessage("You must be a player to do this");
				return true;}
			Player p = (Player) sender;
			if(!p.hasPermission("EasyPVP.SetSpawn")) {
				p.sendMessage(ChatColor.RED+"You don't have permissions to do that!");
				return true;}
			
			// Block coordinates are integers, so the stored spawn drops the player's fractional
			// position and facing.
			int x = player.getLocation().getBlockX();
			int y = player.getLocation().getBlockY();
			int z = player.getLocation().getBlockZ();
			String world = player.getLocation().getWorld().getName();
			this.getConfig().set("idk.loc.X", x);
			this.getConfig().set("idk.loc.Y", y);
			this.getConfig().set("idk.loc.Z", z);
			this.getConfig().set("idk.loc.World", world);
			this.saveConfig();
			player.sendMessage(ChatColor.GREEN+"[EasyPVP] Set the spawn of the arena at your position!");
		}}
		if(command.getName().equalsIgnoreCase("GoPVP")) {
			if(!(sender instanceof Player)) {
				sender.sendMessage("You must be a player to do this");
				return true;}
			Player p = (Player) sender;
			if(!p.hasPermission("EasyPVP.play")) {
				p.sendMessage(ChatColor.RED+"You don't have permissions to do that!");
				return true;}
			player.sendMessage(ChatColor.GREEN+"[EasyPVP] Welcome in the PVP-Arena!");
			// Before any spawn has been set these keys are absent and getInt yields 0.
			int x = this.getConfig().getInt("idk.loc.X");
			int y = this.getConfig().getInt("idk.loc.Y");
			int z = this.getConfig().getInt("idk.loc.Z");
			// getWorld returns null when no loaded world has the stored name, which the check
			// below handles instead of teleporting.
			World w = this.getServer().getWorld(this.getConfig().getString("idk.loc.World", ""));
			if(w != null) {
				p.teleport(new Location(w, x, y, z));}
			else
				p.sendMessage("the world you chose no longer exists");
	}
		return true;	
	}
		private void loadConfig() {
			this.getConfig().options().header("EasyPVP-Config");
			
			// Copies default values into the live config so the following save writes them to the
			// file.
			this.getConfig().options().copyDefaults(true);
			saveConfig();
		}
}
