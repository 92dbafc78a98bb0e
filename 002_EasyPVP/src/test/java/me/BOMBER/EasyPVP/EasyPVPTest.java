/*
 * Checks the plugin's team commands with their English replies and the sign that hands out the
 * tool kit. start runs before every test: it writes a config.yml holding only a sword entry of
 * 261, boots the server and adds Steve, with spawn, team and sign permissions, and a plain Alex.
 * spawns saves red at arena 5 65 5 and blue at 6 65 6 through /pvpspawn and then moves Steve back
 * to world. The tests read the config the plugin rewrites and follow team joins and leaves, tool
 * signs and respawns.
 */
package me.BOMBER.EasyPVP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of release 1.0 Beta; 006 runs these tests too. */
class EasyPVPTest extends ServerTest {
    @BeforeEach
    void start() throws Exception {
        // The plugin folder does not exist before the first start, so it is made before the
        // partial file is written; that file shows which values the plugin keeps.
        File config = new File(dir, "plugins/EasyPVP/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "EasyPVP:\n  PVPTools:\n    sword: 261\n");
        server = new CraftServer(dir, getClass().getClassLoader(), null);
        server.run("join Steve", "perm Steve EasyPVP.SetSpawn EasyPVP.Teams EasyPVP.CreateSigns", "join Alex");
    }

    void spawns() {
        has(server.run("tp Steve arena 5 65 5", "Steve /pvpspawn red", "tp Steve arena 6 65 6", "Steve /pvpspawn blue",
                "tp Steve world 1 64 1"), "Steve <- §a[EasyPVP] Set the spawn of the team red at your position!",
                "Steve <- §a[EasyPVP] Set the spawn of the team blue at your position!");
    }

    @Test
    void startAddsTheKitIdsAndKeepsTheFilesValues() throws Exception {
        String config = config();
        // The armour entries, missing from the written file, are added with these ids.
        assertTrue(config.contains("  PVPArmor:\n    helmet: 298\n    chest: 299\n    legs: 300\n    boots: 301\n"), config);
        // sword keeps the 261 written in start instead of being replaced, and potion1 is added
        // next to it.
        assertTrue(config.contains("    sword: 261\n    potion1: 373\n"), config);
        // Alex never joined a team, so quitting logs removal from the database instead of a team.
        has(server.run("quit Alex"), "[INFO] [EasyPVP] Alex was removed from the internal DataBase [Successful]");
    }

    @Test
    void pvpSpawnSavesEachTeamsSpawn() throws Exception {
        // Alex lacks EasyPVP.SetSpawn.
        has(server.run("Alex /pvpspawn red"), "Alex <- §cYou don't have permissions to do that!");
        spawns();
        String config = config();
        // Each team's coordinates sit under PVP.Pos, with the single World key saved as arena
        // between the red and blue entries.
        assertTrue(config.contains("PVP:\n  Pos:\n    Red:\n      X: 5\n      Y: 65\n      Z: 5\n    World: arena\n    Blue:\n      X: 6\n"));
    }

    @Test
    void teamJoinsAndLeaveGivesTheInventoryBack() {
        has(server.run("Steve /team leave"), "Steve <- §cYou can't do this, because you're not in a team!");
        // Joining sends Alex a spawn packet carrying Steve's coloured name; the teleport fails
        // because no spawn is saved yet.
        has(server.run("give Steve BOW", "Steve /team red"), "Alex <- packet NamedEntitySpawn §cSteve",
                "Steve <- §eWelcome to the §cRED§e team.", "Steve <- the world you chose no longer exists");
        // Leaving sends the packet again with the uncoloured name.
        has(server.run("Steve /team leave"), "Alex <- packet NamedEntitySpawn §fSteve", "Steve <- §aYou have left your team.");
        spawns();
        has(server.run("Steve /team blue"), "Alex <- packet NamedEntitySpawn §9Steve", "Steve <- §eWelcome to the §9BLUE§e team.",
                "Steve <- §a[EasyPVP] you can §cleave §a the arena with /Team leave");
        // Joining empties inventory and armour, and the display name gains the plugin prefix while
        // the list name stays plain.
        assertEquals("Steve: display §a[EasyPVP] §9Steve§9, list Steve, at arena 6.0 65.0 6.0, health 20.0, food 20, inventory [], "
                + "armour [null, null, null, null]", last(server.run("look Steve")));
        // The tool kit clicked while in the team is lost on leave; only the BOW held before
        // joining comes back.
        server.run("sign Steve [EasyPVP] [Tools]", "click Steve", "Steve /team leave");
        assertEquals("Steve: display §fSteve§f, list Steve, at arena 0.0 64.0 0.0, health 20.0, food 20, inventory [BOW x1], "
                + "armour [null, null, null, null]", last(server.run("look Steve")));
        // Only the refusal line is returned, so nothing else runs for a second leave.
        assertEquals(List.of("Steve <- §cYou can't do this, because you're not in a team!"), server.run("Steve /team leave"));
        // This click comes outside a team, so the kit is kept through two joins and a leave: the
        // earlier BOW plus the kit's BOW and POTION gives BOW x1, BOW x1, POTION x1.
        server.run("click Steve", "Steve /team red", "Steve /team blue", "Steve /team leave");
        assertTrue(last(server.run("look Steve")).endsWith("inventory [BOW x1, BOW x1, POTION x1], "
                + "armour [LEATHER_BOOTS x1, LEATHER_LEGGINGS x1, LEATHER_CHESTPLATE x1, LEATHER_HELMET x1]"));
    }

    @Test
    void toolSignsNeedThePermissionAndGiveTheKit() {
        List<String> out = server.run("sign Alex [EasyPVP] [Tools]", "click Alex");
        // Without EasyPVP.CreateSigns the sign is refused and its block broken, so the click gives
        // nothing.
        has(out, "Alex <- §cYou don't have Permissions to do that!", "block at world 0.0 64.0 0.0 broken");
        assertFalse(out.contains("Alex <- §aYou get your PVP-Tools!"));
        // A sign made by Steve works for Alex, who holds no permission of his own.
        has(server.run("sign Steve [EasyPVP] [Tools]", "click Alex"), "Steve <- §a[EasyPVP] Succesfully created sign!",
                "Alex <- §aYou get your PVP-Tools!");
        assertTrue(last(server.run("look Alex")).endsWith("inventory [BOW x1, POTION x1], "
                + "armour [LEATHER_BOOTS x1, LEATHER_LEGGINGS x1, LEATHER_CHESTPLATE x1, LEATHER_HELMET x1]"));
        // A sign without the [EasyPVP] line produces no output at all.
        assertEquals(List.of(), server.run("sign Alex Hello there"));
    }

    @Test
    void teamPlayersRespawnAtTheirSpawnAndQuitNamesTheTeam() {
        spawns();
        // Alex is in no team, so his respawn puts him at world 0 64 0 even though he stood in the
        // arena.
        server.run("Steve /team red", "tp Steve world 9 64 9", "respawn Steve", "tp Alex arena 1 1 1", "respawn Alex");
        assertTrue(last(server.run("look Steve")).contains("at arena 5.0 65.0 5.0"));
        assertTrue(last(server.run("look Alex")).contains("at world 0.0 64.0 0.0"));
        // The quit log names the team Steve was in.
        has(server.run("quit Steve"), "[INFO] [EasyPVP] Steve was removed from the red team [Successful]");
    }
}
