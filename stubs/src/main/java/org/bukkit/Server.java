// Stand-in for Bukkit's Server: worlds, the plugin manager and the online players.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    World getWorld(String name);

    PluginManager getPluginManager();

    Player[] getOnlinePlayers();
}
