// Stand-in for Bukkit's static entry point: the server's scoreboard manager and broadcasts.
package org.bukkit;

import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    /** Set by the server when it starts. */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.getScoreboardManager();
    }

    public static void broadcastMessage(String message) {
        System.out.println("* " + message);
    }
}
