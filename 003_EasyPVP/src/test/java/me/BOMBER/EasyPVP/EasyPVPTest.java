/*
 * Checks the plugin's statistics, update notice, admin commands, kits, rod of live and command
 * block against a running server. start writes config.yml from the lines it is given under the
 * EasyPVP key, boots the server, adds Steve as admin and Alex without permissions, and returns the
 * output of those commands. The statistics tests open their own connection to the database to
 * clear rows and to see that the table exists. spawns saves red at arena 5 65 5 and blue at 6 65 6
 * through /espawn.
 */
package me.BOMBER.EasyPVP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.Test;

/** The statistics tests need the MariaDB of README.md: 127.0.0.1:3306, database and user easypvp. */
class EasyPVPTest extends ServerTest {
    static final String KIT = "inventory [IRON_SWORD x1, BOW x1, ARROW x128], "
            + "armour [IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, IRON_HELMET x1]";

    /** Starts with these lines of config.yml, as an admin writes them before the start. */
    List<String> start(String... config) throws Exception {
        File file = new File(dir, "plugins/EasyPVP/config.yml");
        file.getParentFile().mkdirs();
        // Each argument is a whole indented line, so callers pass two leading spaces themselves;
        // with no arguments the file holds only the EasyPVP key.
        Files.writeString(file.toPath(), "EasyPVP:\n" + String.join("\n", config) + "\n");
        server = new CraftServer(dir, getClass().getClassLoader(), null);
        // The returned lines include the plugin's start-up messages, such as the MySQL and
        // language lines the tests check.
        return server.run("join Steve", "perm Steve EasyPVP.SetSpawn EasyPVP.Teams EasyPVP.Admin", "join Alex");
    }

    void spawns() {
        has(server.run("tp Steve arena 5 65 5", "Steve /espawn red", "tp Steve arena 6 65 6", "Steve /espawn blue",
                "tp Steve world 1 64 1"), "Steve <- §a[EasyPVP] Position von Team ROT wurde gespeichert!");
    }

    @Test
    void startWritesTheDefaultsAndMySQLMakesTheTable() throws Exception {
        File list = new File(dir, "files.json");
        Files.writeString(list.toPath(), "[{\"name\": \"EasyPVP v2.0\"}, {\"name\": \"EasyPVP v2.1.1\"}]");
        System.setProperty("easypvp.updater.url", list.toURI().toString());
        // Dropping the table first means the SHOW TABLES check can only pass if the plugin created
        // it during start.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/easypvp", "easypvp", "easypvp")) {
            c.createStatement().execute("DROP TABLE IF EXISTS statistics");
            // The quoted Port makes YAML read 3306 as a string rather than a number.
            has(start("  MySQL:", "    Support?: true", "    Hostname: 127.0.0.1", "    Port: '3306'", "    Database: easypvp",
                    "    Username: easypvp", "    Password: easypvp"), "MySQL enabled", "[EasyPVP] Derzeitige Sprache: DEUTSCH",
                    "[INFO] [EasyPVP] New version available! / Neue Version verfuegbar.EasyPVP v2.1.1");
            assertTrue(c.createStatement().executeQuery("SHOW TABLES LIKE 'statistics'").next());
        } finally {
            // Clearing the property in finally stops later tests from reading this file list.
            System.clearProperty("easypvp.updater.url");
        }
        server.run("stop");
        String config = config();
        // After stop the file holds the defaults the plugin filled in, in this order, with
        // PercentageRevivestone 0.1.
        assertTrue(config.contains("  Deutsch/German: true\n  Revivestone: false\n  Maintenance: false\n"
                + "  PercentageRevivestone: 0.1\n") && config.contains("      amount: 128\n"), config);
        // This restart has no MySQL section, so the start-up line is English and the Support flag
        // written back is false.
        assertTrue(start("  Deutsch/German: false").contains("[EasyPVP] Currently language: ENGLISH"));
        assertTrue(config().contains("    Support?: false\n"));
    }

    @Test
    void statisticsCountKillsAndDeathsOfTeamPlayers() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/easypvp", "easypvp", "easypvp")) {
            // Only these two players' rows are cleared, so counts left by earlier runs do not add
            // to the checks below.
            c.createStatement().execute("DELETE FROM statistics WHERE PlayerName IN ('Alex', 'Steve')");
        }
        start("  MySQL:", "    Support?: true", "    Hostname: 127.0.0.1", "    Port: '3306'", "    Database: easypvp",
                "    Username: easypvp", "    Password: easypvp");
        // Steve is in no team, so only Alex's death counts: with Steve as the killer, Steve gets 1
        // kill and Alex 1 death.
        server.run("perm Alex EasyPVP.Teams", "Alex /pvp red", "die Alex Steve", "die Steve Alex");
        has(server.run("Steve /pvp stats"), "Steve <- §aKills: 1", "Steve <- §aDeaths: 0");
        // Alex gets both the German and the English labels.
        has(server.run("Alex /pvp stats"), "Alex <- §aMorde: 0", "Alex <- §aTode: 1", "Alex <- §aKills: 0", "Alex <- §aDeaths: 1");
        server.run("stop");
        start();
        // With MySQL left out of the restarted config, stats answers with this one line only.
        assertEquals(List.of("Steve <- §cMySQL is currently disabled."), server.run("Steve /pvp stats"));
    }

    @Test
    void adminCommandsStopAfterNoPermissionAndPVPDisableToggles() throws Exception {
        start();
        // Each refusal is the only line returned, so nothing of the command runs after it.
        assertEquals(List.of("Alex <- §cDu hast keine Berechtigung für diesen Kommand!"), server.run("Alex /language"));
        assertEquals(List.of("Alex <- §cDu hast keine Berechtigungen um diesen Befehl auszufÃ¼hren!"), server.run("Alex /pvp red"));
        // With the team permission, leave is still refused because Alex is not in the arena.
        has(server.run("perm Alex EasyPVP.Teams", "Alex /pvp leave"), "Alex <- §cDieser Kommand ist nur verfügbar wenn du in der Arena bist.");
        // The sender's reply comes before the broadcast.
        assertEquals(List.of("Steve <- §cPVP Arena deaktiviert!", "* §c[EasyPVP] Die PVP-Arena befindet sich nun im Wartungsmodus."),
                server.run("Steve /pvpdisable"));
        has(server.run("Steve /pvp red", "Steve /pvp blue"), "Steve <- §cDie PVP-Arena befindet sich im Wartungsmodus!");
        assertEquals(List.of("Steve <- §aPVP Arena aktiviert!", "* §a[EasyPVP] Die PVP-Arena wurde freigegeben."),
                server.run("Steve /pvpdisable"));
        // After the switch to English, ereload brings back the German pvpdisable reply.
        has(server.run("Steve /language", "Steve /ereload", "Steve /pvpdisable"), "Steve <- §a[EasyPVP] Language changed to english.",
                "Steve <- §a[EasyPVP] Config reloaded!", "Steve <- §cPVP Arena deaktiviert!");
    }

    @Test
    void pvpGivesTheKitAgainOnRespawnAndLeaveGivesEverythingBack() throws Exception {
        start();
        spawns();
        has(server.run("give Steve BOW", "Steve /pvp red"), "Steve <- §eWillkommen im §cROTEN§e Team!");
        // Dying in red drops nothing; respawn from world 9 64 9 lands on red's spawn with the kit.
        has(server.run("die Steve", "tp Steve world 9 64 9", "respawn Steve"), "Steve dropped []");
        assertEquals("Steve: display §cSteve§f, list §cSteve, at arena 5.0 65.0 5.0, health 20.0, food 20, " + KIT
                + ", team TR (no friendly fire)", last(server.run("look Steve")));
        // Switching to blue and then leaving still gives back the BOW held before the first join.
        has(server.run("Steve /pvp blue", "Steve /pvp leave"), "Steve <- §aDu hast die PVP Arena verlassen!");
        assertEquals("Steve: display §fSteve§f, list §fSteve, at arena 0.0 64.0 0.0, health 20.0, food 20, inventory [BOW x1], "
                + "armour [null, null, null, null], team NO (no friendly fire)", last(server.run("look Steve")));
        // After leave, the quit log names the team as leave.
        has(server.run("quit Steve"), "[INFO] [EasyPVP] Steve was removed from the leave team [Successful]");
        has(server.run("join Abcdefghijklmno", "perm Abcdefghijklmno EasyPVP.Teams", "Abcdefghijklmno /pvp red",
                "Abcdefghijklmno /pvp leave"), "Abcdefghijklmno <- §aDu hast die PVP Arena verlassen!");
    }

    @Test
    void aRodOfLiveSavesTheInventory() throws Exception {
        // With the share set to 1.0, the test expects a rod on the first death of a team player.
        start("  Revivestone: true", "  PercentageRevivestone: 1.0");
        spawns();
        has(server.run("Steve /pvp blue", "die Steve"), "Steve dropped [BLAZE_ROD x1 \"§6[Rod of Live]\"]");
        // The picked-up rod saves the inventory at the next death and is used up, so only the BOW
        // stays.
        has(server.run("pickup Steve", "give Steve BOW", "die Steve"), "Steve <- §a[NEARDEAD-BONUS] - Inventory was saved!",
                "* Steve §6has a rod of live, neardead-experience!");
        assertTrue(last(server.run("look Steve")).contains("inventory [BOW x1], armour [null, null, null, null]"));
        // Alex, outside a team, drops his BOW and no rod.
        has(server.run("give Alex BOW", "die Alex"), "Alex dropped [BOW x1]");
        // Alex, now in red, dies twice and Steve picks up both rods.
        server.run("perm Alex EasyPVP.Teams", "Alex /pvp red", "die Alex", "pickup Steve", "die Alex", "pickup Steve");
        has(server.run("die Steve"), "Steve <- §a[NEARDEAD-BONUS] - Inventory was saved!");
        // Of the two rods one is used on this death, leaving one rod next to the BOW.
        assertTrue(last(server.run("look Steve")).contains("inventory [BLAZE_ROD x1 \"§6[Rod of Live]\", BOW x1]"));
    }

    @Test
    void teamPlayersStayFedAndCannotLeaveByCommand() throws Exception {
        start();
        spawns();
        server.run("Steve /pvp blue");
        // Each round starves both players once; Steve stays at 19 or 20 while Alex falls from 20
        // to 17 after three rounds.
        for (int i = 0; i < 3; i++) {
            server.run("hunger Steve", "hunger Alex");
            assertTrue(last(server.run("look Steve")).contains("food 19") || last(server.run("look Steve")).contains("food 20"));
        }
        assertTrue(last(server.run("look Alex")).contains("food 17"));
        // /gm 1 is blocked for a team player as well.
        for (String command : new String[] { "/home", "/gamemode 1", "/gm 1", "/spawn", "/tpa Alex", "/warp shop" }) {
            assertEquals(List.of("Steve <- Lol, nope!"), server.run("Steve " + command));
        }
        // Alex, outside a team, may run /gm 1, and /help still passes for Steve.
        assertFalse(server.run("Steve /help", "Alex /gm 1").contains("Steve <- Lol, nope!"));
    }
}
