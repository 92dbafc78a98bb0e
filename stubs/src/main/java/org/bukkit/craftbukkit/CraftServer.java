// Stand-in for a CraftBukkit server: loads one EasyPVP part, makes plugins/<name>/ under the
// working folder its data folder, enables it and takes console lines (see shared/PROJECT.md).
// Worlds: world and arena. Prints what players receive as "NAME <- text", broadcasts as "* text".
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
    private final Map<String, World> worlds = new HashMap<String, World>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
    private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
    private final Map<String, String> commands = new HashMap<String, String>();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final List<String> printed = new ArrayList<String>();
    private final PrintStream out = System.out;
    private final JavaPlugin plugin;
    private List<ItemStack> lastDrops = new ArrayList<ItemStack>();
    private Block lastSign;
    private boolean running = true;
    private int seen;

    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println("CONSOLE <- " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** Loads the part whose plugin.yml the loader holds, with folder as the working folder. */
    @SuppressWarnings("unchecked")
    public CraftServer(File folder, ClassLoader loader, File file) throws Exception {
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public void write(int b) {
                if (b == '\n') {
                    printed.add(line.toString(StandardCharsets.UTF_8));
                    out.println(line.toString(StandardCharsets.UTF_8));
                    line.reset();
                } else if (b != '\r') {
                    line.write(b);
                }
            }
        }, true, StandardCharsets.UTF_8));
        Bukkit.setServer(this);
        worlds.put("world", new World("world"));
        worlds.put("arena", new World("arena"));
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(command.toLowerCase(), command);
        }
        String name = (String) description.get("name");
        JavaPlugin.prepare(this, new File(folder, "plugins/" + name), file,
                new PluginDescriptionFile(name, String.valueOf(description.get("version"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        // onEnable is called directly, without onLoad first; CraftBukkit calls onLoad and then
        // enables the plugin through its plugin manager.
        plugin.onEnable();
    }

    /** java -jar server.jar PART.jar: console lines from standard input until stop or its end. */
    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]);
        CraftServer server = new CraftServer(new File("."), new URLClassLoader(new URL[] { jar.toURI().toURL() },
                CraftServer.class.getClassLoader()), jar);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && server.running; line = in.readLine()) {
            server.line(line);
        }
        server.line("stop");
    }

    /** Takes console lines, as from standard input, and gives back what was printed since the last call. */
    public List<String> run(String... lines) {
        for (String line : lines) {
            line(line);
        }
        List<String> out = new ArrayList<String>(printed.subList(seen, printed.size()));
        seen = printed.size();
        return out;
    }

    private void line(String line) {
        String[] words = line.trim().split(" +");
        if (!running || words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        if (words[0].startsWith("/")) {
            // Console commands fire no event here, while CraftBukkit fires a ServerCommandEvent
            // before dispatching them.
            dispatch(console, line.trim().substring(1));
            return;
        }
        if (words[0].equals("stop")) {
            running = false;
            plugin.onDisable();
            System.setOut(out);
            return;
        }
        if (words[0].equals("join")) {
            CraftPlayer player = new CraftPlayer(words[1], worlds.get("world").getSpawnLocation(),
                    permissions.computeIfAbsent(words[1], name -> new HashSet<String>()));
            players.put(words[1], player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
            return;
        }
        if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
            String message = line.trim().substring(words[0].length()).trim();
            if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(players.get(words[0]), message)).isCancelled()) {
                dispatch(players.get(words[0]), message.substring(1));
            }
            return;
        }
        CraftPlayer player = words.length > 1 ? players.get(words[1]) : null;
        if (player == null) {
            System.out.println("? " + line + " (no such player or line)");
            return;
        }
        switch (words[0]) {
        case "quit":
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(words[1]);
            break;
        case "perm":
            permissions.get(words[1]).addAll(Arrays.asList(words).subList(2, words.length));
            break;
        case "tp":
            player.teleport(new Location(worlds.get(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                    Double.parseDouble(words[5])));
            break;
        case "give":
            player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()),
                    words.length > 3 ? Integer.parseInt(words[3]) : 1));
            break;
        case "die":
            die(player, words.length > 2 ? players.get(words[2]) : null);
            break;
        case "pickup":
            player.getInventory().addItem(lastDrops.toArray(new ItemStack[0]));
            lastDrops = new ArrayList<ItemStack>();
            break;
        case "respawn":
            player.teleport(pluginManager.callEvent(new PlayerRespawnEvent(player,
                    worlds.get("world").getSpawnLocation())).getRespawnLocation());
            break;
        case "hunger":
            FoodLevelChangeEvent hunger = pluginManager.callEvent(new FoodLevelChangeEvent(player, player.getFoodLevel() - 1));
            if (!hunger.isCancelled()) {
                player.setFoodLevel(hunger.getFoodLevel());
            }
            break;
        case "sign":
            String[] text = { "", "", "", "" };
            lastSign = new Block(player.getLocation(), Material.SIGN_POST, text);
            String[] written = { words[2], words.length > 3 ? words[3] : "", "", "" };
            if (!pluginManager.callEvent(new SignChangeEvent(lastSign, player, written)).isCancelled()) {
                System.arraycopy(written, 0, text, 0, 4);
            }
            break;
        case "click":
            if (lastSign != null && lastSign.getType() != null) {
                pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, lastSign));
            }
            break;
        case "look":
            System.out.println(player);
            break;
        default:
            System.out.println("? " + line);
        }
    }

    private void die(CraftPlayer player, Player killer) {
        List<ItemStack> drops = Stream.of(player.getInventory().getContents(), player.getInventory().getArmorContents())
                .flatMap(Arrays::stream).filter(Objects::nonNull).collect(Collectors.toCollection(ArrayList::new));
        player.setKiller(killer);
        String message = player.getName() + (killer == null ? " died" : " was slain by " + killer.getName());
        PlayerDeathEvent death = pluginManager.callEvent(new PlayerDeathEvent(player, drops, message));
        if (!death.getKeepInventory()) {
            player.getInventory().clear();
            player.getInventory().setArmorContents(null);
        }
        if (death.getDeathMessage() != null) {
            Bukkit.broadcastMessage(death.getDeathMessage());
        }
        lastDrops = death.getDrops();
        System.out.println(player.getName() + " dropped " + lastDrops);
    }

    private void dispatch(CommandSender sender, String message) {
        String[] words = message.split(" +");
        String name = commands.get(words[0].toLowerCase());
        if (name == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            System.out.println("Unhandled exception executing command '" + words[0] + "' in plugin EasyPVP");
            e.printStackTrace(System.out);
        }
    }

    public World getWorld(String name) {
        // Names here match case-sensitively and null gives null. CraftBukkit's getWorld lowercases
        // the name and rejects null.
        return name == null ? null : worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }
}
