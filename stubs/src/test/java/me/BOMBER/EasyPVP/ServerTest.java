/*
 * Tests must set server, which stop shuts down; config reads EasyPVP's config file under dir.
 */
package me.BOMBER.EasyPVP;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** What every part's tests share: a stand-in server in a fresh working folder, stopped after each test. */
abstract class ServerTest {
    @TempDir
    File dir;
    CraftServer server;

    @AfterEach
    void stop() {
        System.clearProperty("easypvp.updater.url");
        server.run("stop");
    }

    String config() throws Exception {
        return Files.readString(new File(dir, "plugins/EasyPVP/config.yml").toPath());
    }

    static void has(List<String> out, String... lines) {
        for (String line : lines) {
            assertTrue(out.contains(line), line + " not in " + out);
        }
    }

    static String last(List<String> out) {
        return out.get(out.size() - 1);
    }
}
