/*
 * Checks the kit defaults across a restart, the equip signs, the language of the /espawn replies,
 * team joins and leaves, and respawns. start boots the server and adds Steve, with spawn, team and
 * sign permissions, and Alex without them; a test calls it again after stop to restart in the same
 * folder. spawns saves red at arena 5 65 5 and blue at 6 65 6, expecting the English replies.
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
    void start() throws Exception {
        server = new CraftServer(dir, getClass().getClassLoader(), null);
        server.run("join Steve", "perm Steve EasyPVP.SetSpawn EasyPVP.Teams EasyPVP.CreateSigns", "join Alex");
    }

    void spawns() {
        has(server.run("tp Steve arena 5 65 5", "Steve /espawn red", "tp Steve arena 6 65 6", "Steve /espawn blue",
                "tp Steve world 1 64 1"), "Steve <- §a[EasyPVP] Position (RED) saved!", "Steve <- §a[EasyPVP] Position (BLUE) saved!");
    }

    @Test
    void theKitDefaultsSurviveARestartAndEquipSignsGiveThem() throws Exception {
        start();
        server.run("stop");
        String config = config();
        // Read after stop, the file written without any given config holds German false and the
        // iron helmet in the kit.
        assertTrue(config.contains("  Deutsch/German: false\n") && config.contains("type: IRON_HELMET"), config);
        // The restart reuses the same folder, so the file just read stays in place.
        start();
        List<String> out = server.run("sign Alex [EasyPVP] Equip", "click Alex");
        // Without EasyPVP.CreateSigns the sign is refused and its block broken, so the click gives
        // nothing.
        has(out, "Alex <- §cYou don't have Permissions to do that!", "block at world 0.0 64.0 0.0 broken");
        assertFalse(out.contains("Alex <- §aHave fun & Good luck! (PVP Items obtained!)"));
        has(server.run("sign Steve [EasyPVP] Equip", "click Alex"), "Steve <- §a[EasyPVP] Succesfully created sign!",
                "Alex <- §aHave fun & Good luck! (PVP Items obtained!)");
        // Steve's sign gives Alex the sword and the iron armour without any permission of his own.
        assertTrue(last(server.run("look Alex")).endsWith("inventory [IRON_SWORD x1], "
                + "armour [IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, IRON_HELMET x1]"));
        // A sign without the [EasyPVP] line produces no output.
        assertEquals(List.of(), server.run("sign Alex Hello there"));
    }

    @Test
    void eSpawnSavesEachTeamsSpawnInTheConfiguredLanguage() throws Exception {
        start();
        has(server.run("Alex /espawn red"), "Alex <- §cYou don't have permissions to do that!");
        spawns();
        String config = config();
        assertTrue(config.contains("PVP:\n  Pos:\n    Red:\n      X: 5\n      Y: 65\n      Z: 5\n    World: arena\n    Blue:\n      X: 6\n"));
        server.run("stop");
        // Setting the flag to true before the restart turns both the success reply and the refusal
        // German.
        Files.writeString(new File(dir, "plugins/EasyPVP/config.yml").toPath(), config.replace("German: false", "German: true"));
        start();
        has(server.run("Steve /espawn red", "Alex /espawn red"), "Steve <- §a[EasyPVP] Position von Team ROT wurde gespeichert!",
                "Alex <- §cDu hast keine Berechtigungen um diesen Befehl auszuführen");
    }

    @Test
    void pvpJoinsATeamAndLeaveGivesTheInventoryBack() throws Exception {
        start();
        // Leaving before any join gives only this refusal.
        assertEquals(List.of("Steve <- §cYou can't do this, because you're not in a team!"), server.run("Steve /pvp leave"));
        // No spawn is saved yet, so the teleport fails after the welcome.
        has(server.run("give Steve BOW", "Steve /pvp red"), "Steve <- §eWelcome to the §cRED§e team.",
                "Steve <- the world you chose no longer exists");
        has(server.run("Steve /pvp leave"), "Steve <- §aYou have left your team.");
        // Steve never reached the arena, so after leave he is still at world 0 64 0, holding the
        // BOW again.
        assertTrue(last(server.run("look Steve")).startsWith("Steve: display §fSteve§f, list §fSteve, at world 0.0 64.0 0.0, "
                + "health 20.0, food 20, inventory [BOW x1]"));
        spawns();
        has(server.run("Steve /pvp blue"), "Steve <- §eWelcome to the §9BLUE§e team.");
        // Joining blue empties inventory and armour and shows the team as TB.
        assertEquals("Steve: display §9Steve§f, list §9Steve, at arena 6.0 65.0 6.0, health 20.0, food 20, inventory [], "
                + "armour [null, null, null, null], team TB (no friendly fire)", last(server.run("look Steve")));
        // The kit from a sign clicked while in the team is lost on leave; only the BOW comes back
        // and the team shows as NO.
        server.run("sign Steve [EasyPVP] Equip", "click Steve", "Steve /pvp leave");
        assertEquals("Steve: display §fSteve§f, list §fSteve, at arena 0.0 64.0 0.0, health 20.0, food 20, inventory [BOW x1], "
                + "armour [null, null, null, null], team NO (no friendly fire)", last(server.run("look Steve")));
        has(server.run("Steve /pvp leave"), "Steve <- §cYou can't do this, because you're not in a team!");
        // This click comes outside a team, so the sword and armour are kept through both joins and
        // the leave.
        server.run("click Steve", "Steve /pvp red", "Steve /pvp blue", "Steve /pvp leave");
        assertTrue(last(server.run("look Steve")).endsWith("inventory [BOW x1, IRON_SWORD x1], "
                + "armour [IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, IRON_HELMET x1], team NO (no friendly fire)"));
        // A fifteen-letter name must join and leave like a short one.
        has(server.run("join Abcdefghijklmno", "perm Abcdefghijklmno EasyPVP.Teams", "Abcdefghijklmno /pvp red",
                "Abcdefghijklmno /pvp leave"), "Abcdefghijklmno <- §aYou have left your team.");
    }

    @Test
    void teamPlayersRespawnAtTheirSpawn() throws Exception {
        start();
        spawns();
        server.run("Steve /pvp red", "tp Steve world 9 64 9", "die Steve", "respawn Steve");
        assertTrue(last(server.run("look Steve")).contains("at arena 5.0 65.0 5.0"));
        // Alex, who never joined a team, is logged as removed from the team named leave.
        has(server.run("quit Steve", "quit Alex"), "[INFO] [EasyPVP] Steve was removed from the red team [Successful]",
                "[INFO] [EasyPVP] Alex was removed from the leave team [Successful]");
    }
}
