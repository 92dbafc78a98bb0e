/*
 * Checks the single arena spawn set by /pvpspawn and used by /gopvp, and the /team command that
 * colours names and moves players. start runs before each test, adding Steve with spawn, play and
 * team permissions and a plain Alex.
 */
package me.BOMBER.EasyPVP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EasyPVPTest extends ServerTest {
    @BeforeEach
    void start() throws Exception {
        server = new CraftServer(dir, getClass().getClassLoader(), null);
        server.run("join Steve", "perm Steve EasyPVP.SetSpawn EasyPVP.play EasyPVP.Teams", "join Alex");
    }

    @Test
    void startWritesTheConfigAndTheListenerKeepsTheTable() throws Exception {
        assertTrue(new File(dir, "plugins/EasyPVP/config.yml").isFile());
        // Alex never joined a team, so quitting logs removal from the database.
        has(server.run("quit Alex"), "[INFO] [EasyPVP] Alex was removed from the internal DataBase [Successful]");
    }

    @Test
    void pvpSpawnAndGoPVPMoveTheSenderAlone() throws Exception {
        has(server.run("Alex /pvpspawn"), "Alex <- §cYou don't have permissions to do that!");
        // /pvpspawn takes no team here, and /gopvp moves Steve to that one point.
        has(server.run("tp Steve arena 4 70 4", "Steve /pvpspawn", "tp Steve world 0 64 0", "Steve /gopvp"),
                "Steve <- §a[EasyPVP] Set the spawn of the arena at your position!", "Steve <- §a[EasyPVP] Welcome in the PVP-Arena!");
        // PVP.Pos holds the coordinates directly, so there is one spawn.
        assertTrue(config().contains("PVP:\n  Pos:\n    X: 4\n"));
        assertTrue(last(server.run("look Steve")).contains("at arena 4.0 70.0 4.0"));
        // /gopvp moves only the sender, so Alex stays at world 0 64 0.
        assertTrue(last(server.run("look Alex")).contains("at world 0.0 64.0 0.0"));
    }

    @Test
    void teamColoursTheNamesAndMovesThePlayer() {
        has(server.run("Alex /team red"), "Alex <- §cYou don't have permissions to do that!");
        // /team without a team name gives no output.
        assertEquals(List.of(), server.run("Steve /team"));
        // No spawn is saved yet, so the teleport fails.
        has(server.run("Steve /team red"), "Steve <- the world you chose no longer exists");
        server.run("tp Steve arena 4 70 4", "Steve /pvpspawn", "tp Steve world 9 64 9");
        // Both teams go to the one arena spawn, 4 70 4.
        has(server.run("Steve /team blue"), "Steve <- §eWelcome to the §9BLUE§e team.");
        assertTrue(last(server.run("look Steve")).startsWith("Steve: display §9Steve§f, list §9Steve, at arena 4.0 70.0 4.0"));
        has(server.run("Steve /team red"), "Steve <- §eWelcome to the §cRED§e team.");
        assertTrue(last(server.run("look Steve")).startsWith("Steve: display §cSteve§f, list §cSteve, at arena 4.0 70.0 4.0"));
        // Alex in the arena gets the spawn packet with Steve's uncoloured name, and Steve goes to
        // arena 0 64 0.
        has(server.run("tp Alex arena 1 64 1", "Steve /team leave"), "Steve <- §aYou have left your team.",
                "Alex <- packet NamedEntitySpawn §fSteve");
        assertTrue(last(server.run("look Steve")).startsWith("Steve: display §fSteve§f, list §fSteve, at arena 0.0 64.0 0.0"));
        has(server.run("Steve /team red", "quit Steve"), "[INFO] [EasyPVP] Steve was removed from the red team [Successful]");
        // A fifteen-letter name must join and leave like a short one.
        has(server.run("join Abcdefghijklmno", "perm Abcdefghijklmno EasyPVP.Teams", "Abcdefghijklmno /team red",
                "Abcdefghijklmno /team leave"), "Abcdefghijklmno <- §aYou have left your team.");
    }
}
