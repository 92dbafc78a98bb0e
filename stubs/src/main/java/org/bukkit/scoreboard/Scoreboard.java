// Stand-in for Bukkit's Scoreboard: its teams, by name; a player is on one team of a board at most.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Scoreboard {
    private final Map<String, Team> teams = new HashMap<String, Team>();

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Team getPlayerTeam(Player player) {
        for (Team team : teams.values()) {
            if (team.hasPlayer(player)) {
                return team;
            }
        }
        return null;
    }
}
