// Stand-in for Bukkit's static entry point: the scoreboard manager and broadcasts.
package org.bukkit;

import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static final ScoreboardManager scoreboardManager = new ScoreboardManager();

    private Bukkit() {
    }

    public static ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public static void broadcastMessage(String message) {
        System.out.println("* " + message);
    }
}
