/*
 * Keeps the plugin's playerTeams map in step with who is online. Each join stores the player as
 * "leave", and each quit logs the player's team, if any, and then removes the entry.
 */
package me.BOMBER.EasyPVP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener
{
  private EasyPVP plugin;

  public PlayerListener(EasyPVP plugin) {
    this.plugin = plugin;
  }

  @EventHandler
  private void onPlayerJoin(PlayerJoinEvent e) {
    Player player = e.getPlayer();
    // Every join overwrites any earlier entry, so a player always starts with no team in the map.
    plugin.playerTeams.put(player.getName(), "leave");
    if (plugin.playerTeams.get(player.getName()) == null) {
      plugin.log.info("An ERROR has occured in the onPlayerJoin function, report this asap.");
    }
  }

  @EventHandler
  private void onPlayerQuit(PlayerQuitEvent e) {
    Player player = e.getPlayer();
    // The team name is logged only when an entry exists and differs from the "leave" value.
    if ((plugin.playerTeams.get(player.getName()) != null) && (plugin.playerTeams.get(player.getName()) != "leave")) {
      plugin.log.info(player.getName() + " was removed from the " + plugin.playerTeams.get(player.getName()) + " team [Successful]");
    }
    else {
      plugin.log.info(player.getName() + " was removed from the internal DataBase [Successful]");
    }

    // The entry is removed only after the log lines above, so they can still read the player's
    // team.
    plugin.playerTeams.remove(player.getName());
    if (plugin.playerTeams.get(player.getName()) != null)
      plugin.log.info("An ERROR has occured in the onPlayerQuit function, report this asap.");
  }
}
