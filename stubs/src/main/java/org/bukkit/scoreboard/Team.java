// Stand-in for Bukkit's scoreboard Team: its players and the friendly-fire rule.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
    private final Set<String> players = new HashSet<String>();
    private boolean allowFriendlyFire = true;

    public void addPlayer(Player player) {
        players.add(player.getName());
    }

    public void setAllowFriendlyFire(boolean allow) {
        allowFriendlyFire = allow;
    }
}
