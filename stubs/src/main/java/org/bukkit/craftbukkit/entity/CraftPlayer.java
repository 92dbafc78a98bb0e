// Stand-in for CraftBukkit's CraftPlayer: a player of the stand-in server. getName() is the
// player's own name whatever the handle's name is set to; a list name has 16 characters at most.
package org.bukkit.craftbukkit.entity;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import net.minecraft.server.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Team;

public class CraftPlayer implements Player {
    private final String name;
    private final EntityPlayer handle;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private String displayName;
    private String listName;
    private double health = 20;
    private int foodLevel = 20;
    private Player killer;

    /** The permissions are the server's set for this name, kept when the player quits. */
    public CraftPlayer(String name, Location location, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
        this.displayName = name;
        this.listName = name;
        this.handle = new EntityPlayer(name);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println(name + " <- " + message);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        // No PlayerTeleportEvent is fired, unlike in CraftBukkit.
        this.location = location;
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setPlayerListName(String name) {
        // Only the length is checked; CraftBukkit also rejects a list name that another online
        // player already has.
        if (name.length() > 16) {
            throw new IllegalArgumentException("Player list names can only be a maximum of 16 characters long");
        }
        listName = name;
    }

    public void setHealth(double health) {
        // Any value is stored; CraftBukkit throws for health below zero or above the player's
        // maximum.
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int level) {
        foodLevel = level;
    }

    public Player getKiller() {
        return killer;
    }

    /** What the console's look line prints; the team is his team on the main scoreboard. */
    @Override
    public String toString() {
        Team team = Bukkit.getScoreboardManager().getMainScoreboard().getPlayerTeam(this);
        return name + ": display " + displayName + ", list " + listName + ", at " + location + ", health " + health
                + ", food " + foodLevel + ", inventory " + Arrays.stream(inventory.getContents()).filter(Objects::nonNull).toList()
                + ", armour " + Arrays.toString(inventory.getArmorContents())
                + (team == null ? "" : ", team " + team.getName() + (team.allowFriendlyFire() ? "" : " (no friendly fire)"));
    }
}
