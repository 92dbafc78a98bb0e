// Stand-in for Bukkit's Server: worlds, the plugin manager, the online players and the scoreboards.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    World getWorld(String name);

    PluginManager getPluginManager();

    Player[] getOnlinePlayers();

    ScoreboardManager getScoreboardManager();
}
