// Stand-in for Bukkit's scoreboard Team: its players and the friendly-fire rule. Adding a player
// takes him off his other team on the same board.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
    private final Scoreboard board;
    private final String name;
    private final Set<String> players = new HashSet<String>();
    private boolean allowFriendlyFire = true;

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addPlayer(Player player) {
        Team old = board.getPlayerTeam(player);
        if (old != null) {
            old.players.remove(player.getName());
        }
        players.add(player.getName());
    }

    public boolean hasPlayer(Player player) {
        return players.contains(player.getName());
    }

    public boolean allowFriendlyFire() {
        return allowFriendlyFire;
    }

    public void setAllowFriendlyFire(boolean allow) {
        allowFriendlyFire = allow;
    }
}
