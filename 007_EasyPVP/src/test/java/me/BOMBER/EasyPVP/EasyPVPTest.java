/*
 * Checks that the config is written at start, that /pvpspawn saves a position that survives a
 * restart, and that /gopvp moves only a permitted player. start boots a server without players and
 * returns it; each test adds players with join.
 */
package me.BOMBER.EasyPVP;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.Test;

class EasyPVPTest extends ServerTest {
    CraftServer start() throws Exception {
        return server = new CraftServer(dir, getClass().getClassLoader(), null);
    }

    @Test
    void startWritesTheConfigAndStopDisables() throws Exception {
        start();
        assertTrue(config().startsWith("# EasyPVP-Config"));
        // Stopping logs the disable line and the config unload.
        has(server.run("stop"), "[EasyPVP v1.0] disabled", "Config unloaded!");
    }

    @Test
    void pvpSpawnSavesTheBlockPositionAcrossARestart() throws Exception {
        start();
        has(server.run("join Alex", "tp Alex arena 1 2 3", "Alex /pvpspawn"), "Alex <- §cYou don't have permissions to do that!");
        // The refused spawn writes nothing into the config.
        assertFalse(config().contains("idk"));
        has(server.run("join Steve", "perm Steve EasyPVP.SetSpawn", "tp Steve arena 10.5 65 -3.2", "Steve /PVPSpawn", "stop"),
                "Steve <- §a[EasyPVP] Set the spawn of the arena at your position!");
        start();
        // The saved point is rounded down to whole blocks: 10.5 becomes 10 and -3.2 becomes -4,
        // hence arena 10.0 65.0 -4.0.
        has(server.run("join Steve", "perm Steve EasyPVP.play", "Steve /gopvp", "look Steve"),
                "Steve: display Steve, list Steve, at arena 10.0 65.0 -4.0, health 20.0, food 20, inventory [], armour [null, null, null, null]");
        assertTrue(config().contains("    World: arena"));
    }

    @Test
    void goPVPMovesTheSenderAlone() throws Exception {
        start();
        server.run("join Steve", "join Alex", "perm Steve EasyPVP.SetSpawn EasyPVP.play");
        // No spawn is saved yet, so the welcome is followed by the failed teleport.
        has(server.run("Steve /gopvp"), "Steve <- §a[EasyPVP] Welcome in the PVP-Arena!", "Steve <- the world you chose no longer exists");
        // The console is refused as a non-player.
        has(server.run("/gopvp"), "CONSOLE <- You must be a player to do this");
        has(server.run("Alex /gopvp"), "Alex <- §cYou don't have permissions to do that!");
        server.run("tp Steve arena 7 64 7", "Steve /pvpspawn", "tp Steve world 1 64 1", "Steve /gopvp");
        assertTrue(last(server.run("look Steve")).contains("at arena 7.0 64.0 7.0"));
        // Alex is not moved by Steve's /gopvp.
        assertTrue(last(server.run("look Alex")).contains("at world 0.0 64.0 0.0"));
    }
}
