// Stand-in for Bukkit's Player: the members EasyPVP calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Bukkit's Player also extends HumanEntity and Entity, which declare most of these.
 */
public interface Player extends CommandSender {
    String getName();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    PlayerInventory getInventory();

    void setDisplayName(String name);

    void setPlayerListName(String name);

    void setHealth(double health);

    int getFoodLevel();

    void setFoodLevel(int level);

    Player getKiller();
}
