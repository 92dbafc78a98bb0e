/*
 * Drives the plugin through scripted server commands and checks the chat, log and look lines they
 * return. start boots a server and adds Steve, who holds the spawn, team and admin permissions,
 * and Alex, who holds none. spawns saves the red spawn at arena 5 65 5 and the blue one at 6 65 6,
 * then moves Steve back to world. A test that needs team teleports calls start and then spawns.
 * The tests cover the update notice and the written config, the admin commands, the kit given on
 * joining a team and keeping it through death, and the commands a team player may not run.
 */
package me.BOMBER.EasyPVP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.Test;

class EasyPVPTest extends ServerTest {
    /**
     * Inventory and armour text that look prints for a team player holding the full kit; ARROW
     * x128 matches the amount 128 the written config is checked for.
     */
    static final String KIT = "inventory [IRON_SWORD x1, BOW x1, ARROW x128], "
            + "armour [IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, IRON_HELMET x1]";

    /**
     * Carries no BeforeEach, so each test that needs players calls it first; Alex, with no
     * permissions, serves for the refusal cases.
     */
    void start() throws Exception {
        server = new CraftServer(dir, getClass().getClassLoader(), null);
        server.run("join Steve", "perm Steve EasyPVP.SetSpawn EasyPVP.Teams EasyPVP.Admin", "join Alex");
    }

    /**
     * Red and blue get different points so a later look at arena 6.0 65.0 6.0 proves a blue
     * teleport; the final tp moves Steve off both spawns.
     */
    void spawns() {
        has(server.run("tp Steve arena 5 65 5", "Steve /espawn red", "tp Steve arena 6 65 6", "Steve /espawn blue",
                "tp Steve world 1 64 1"), "Steve <- §a[EasyPVP] Position von Team ROT wurde gespeichert!",
                "Steve <- §a[EasyPVP] Position von Team BLAU wurde gespeichert!");
    }

    @Test
    void startWritesTheKitAndChecksForAnUpdate() throws Exception {
        File list = new File(dir, "files.json");
        // Pointing the system property at this local list keeps the update check off the network;
        // of v1.0 and v2.2, v2.2 is the name the notice must carry.
        Files.writeString(list.toPath(), "[{\"name\": \"EasyPVP v1.0\"}, {\"name\": \"EasyPVP v2.2\"}]");
        System.setProperty("easypvp.updater.url", list.toURI().toString());
        server = new CraftServer(dir, getClass().getClassLoader(), null);
        has(server.run("stop"), "[INFO] [EasyPVP] New version available! / Neue Version verfügbar.EasyPVP v2.2");
        // No config.yml is written before this start, so the kit and language values read here are
        // the ones the plugin filled in itself.
        String config = config();
        assertTrue(config.contains("      type: ARROW\n      amount: 128\n") && config.contains("  Deutsch/German: true\n"), config);
        // A list whose only name is v2.0 must bring no notice, so v2.0 is not reported as newer.
        Files.writeString(list.toPath(), "[{\"name\": \"EasyPVP v2.0\"}]");
        server = new CraftServer(dir, getClass().getClassLoader(), null);
        assertFalse(server.run("stop").stream().anyMatch(line -> line.contains("New version")));
    }

    @Test
    void adminCommandsReloadCloseTheArenaAndSwitchTheLanguage() throws Exception {
        start();
        // Without EasyPVP.Admin, reload and language are both refused, each with its own wording.
        has(server.run("Alex /ereload", "Alex /language"), "Alex <- §cKeine Berechtigung für diesen Kommand!",
                "Alex <- §cDu hast keine Berechtigung für diesen Kommand!");
        // pvpdisable answers the sender and broadcasts maintenance to everyone (the "* " line),
        // and the following team join is then refused.
        has(server.run("Steve /pvpdisable", "Steve /pvp red"), "Steve <- §cPVP Arena deaktiviert!",
                "* §c[EasyPVP] Die PVP-Arena befindet sich nun im Wartungsmodus.",
                "Steve <- §cDie PVP-Arena befindet sich im Wartungsmodus!");
        // A second pvpdisable switches the arena back on and broadcasts that it is open again.
        has(server.run("Steve /pvpdisable"), "Steve <- §aPVP Arena aktiviert!", "* §a[EasyPVP] Die PVP-Arena wurde freigegeben.");
        // After /language the replies turn English, as the refusal of leave for a player outside
        // the arena shows.
        has(server.run("Steve /language", "Steve /pvp leave"), "Steve <- §a[EasyPVP] Language changed to english.",
                "Steve <- §cThis command is only avaible for players who are in the pvp-arena.");
        File config = new File(dir, "plugins/EasyPVP/config.yml");
        // The flag is set to false on disk; after ereload, /language answers in German, so the
        // toggle starts from the reloaded value.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("German: true", "German: false"));
        has(server.run("Steve /ereload", "Steve /language"), "Steve <- §a[EasyPVP] Config reloaded!",
                "Steve <- §a[EasyPVP] Sprache auf 'Deutsch' gestellt.");
    }

    @Test
    void pvpGivesTheKitAndLeaveGivesEverythingBack() throws Exception {
        start();
        // With no spawns saved yet, the join is still welcomed but the teleport fails on the
        // missing world.
        has(server.run("give Steve BOW", "Steve /pvp red"), "Steve <- §eWillkommen im §cROTEN§e Team!",
                "Steve <- §cDiese Welt existiert nicht!");
        // Leaving here gives the BOW back before spawns run, so the later leave check starts from
        // a player holding only the BOW.
        server.run("Steve /pvp leave");
        spawns();
        // Switching from red to blue without leaving still ends with one kit, as the exact look
        // line shows.
        has(server.run("Steve /pvp red", "Steve /pvp blue"), "Steve <- §eWillkommen im §9BLAUEN§e Team!");
        assertEquals("Steve: display §9Steve§f, list §9Steve, at arena 6.0 65.0 6.0, health 20.0, food 20, " + KIT
                + ", team TB (no friendly fire)", last(server.run("look Steve")));
        // The second leave is refused because Steve is no longer in the arena.
        has(server.run("Steve /pvp leave", "Steve /pvp leave"), "Steve <- §aDu hast die PVP Arena verlassen!",
                "Steve <- §cDieser Kommand ist nur verfügbar wenn du in der Arena bist.");
        // Leave gives back the BOW held before the first join, clears the armour, shows the team
        // as NO and puts Steve at arena 0 64 0 rather than where he stood.
        assertEquals("Steve: display §fSteve§f, list §fSteve, at arena 0.0 64.0 0.0, health 20.0, food 20, inventory [BOW x1], "
                + "armour [null, null, null, null], team NO (no friendly fire)", last(server.run("look Steve")));
        // A fifteen-letter name must join and leave like a short one.
        has(server.run("join Abcdefghijklmno", "perm Abcdefghijklmno EasyPVP.Teams", "Abcdefghijklmno /pvp red",
                "Abcdefghijklmno /pvp leave"), "Abcdefghijklmno <- §aDu hast die PVP Arena verlassen!");
    }

    @Test
    void teamPlayersKeepTheirKitThroughDeathAndRespawn() throws Exception {
        start();
        spawns();
        server.run("give Alex BOW", "Steve /pvp red", "tp Steve world 9 64 9");
        // Alex, outside any team, drops his BOW; Steve, in red, drops nothing, so a team player's
        // kit does not fall on death.
        has(server.run("die Alex", "die Steve Alex"), "Alex dropped [BOW x1]", "Steve dropped []");
        // Steve was moved to world 9 64 9 before dying, yet respawn puts him on red's spawn with
        // the full kit again.
        server.run("respawn Steve");
        assertTrue(last(server.run("look Steve")).contains("at arena 5.0 65.0 5.0, health 20.0, food 20, " + KIT));
        // Quitting while in red logs the team the player was taken out of.
        has(server.run("quit Steve"), "[INFO] [EasyPVP] Steve was removed from the red team [Successful]");
    }

    @Test
    void teamPlayersCannotLeaveByCommand() throws Exception {
        start();
        spawns();
        // Outside a team, /home reaches the normal unknown-command reply, so the block only
        // applies to team players.
        assertEquals(List.of("Alex <- Unknown command. Type \"/help\" for help."), server.run("Alex /home"));
        server.run("Steve /pvp blue");
        // Each listed command, with or without arguments, yields exactly the one refusal line.
        for (String command : new String[] { "/home", "/gamemode 1", "/spawn", "/tpa Alex", "/warp shop" }) {
            assertEquals(List.of("Steve <- Lol, nope!"), server.run("Steve " + command));
        }
        // /help is not blocked and gets the normal reply.
        assertEquals(List.of("Steve <- Unknown command. Type \"/help\" for help."), server.run("Steve /help"));
    }
}
