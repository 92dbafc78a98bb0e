// Stand-in for the Updater helper that 001 and 003 ship: no download, only the check. It reads the
// list of released files (JSON, oldest first, each with a "name" such as "EasyPVP v2.2") from the
// address in the system property easypvp.updater.url; with none set it touches no network.
package me.BOMBER.EasyPVP;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Updater {
    public enum UpdateType {
        NO_DOWNLOAD
    }

    public enum UpdateResult {
        UPDATE_AVAILABLE, NO_UPDATE, FAIL
    }

    private UpdateResult result = UpdateResult.FAIL;
    private String latestName;

    public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
        String address = System.getProperty("easypvp.updater.url");
        if (address == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(new URL(address).openStream(), StandardCharsets.UTF_8)) {
            JSONArray files = (JSONArray) JSONValue.parseWithException(reader);
            latestName = (String) ((JSONObject) files.get(files.size() - 1)).get("name");
            result = Arrays.compare(numbers(latestName), numbers(plugin.getDescription().getVersion())) > 0
                    ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
        } catch (Exception e) {
            plugin.getLogger().warning("The list of released files could not be read from " + address + ": " + e);
        }
    }

    /** The numbers in a name or version, in order: "EasyPVP v2.2" gives 2, 2. */
    private static int[] numbers(String text) {
        return Arrays.stream(text.split("[^0-9]+")).filter(part -> !part.isEmpty()).mapToInt(Integer::parseInt).toArray();
    }

    public UpdateResult getResult() {
        return result;
    }

    public String getLatestName() {
        return latestName;
    }
}
