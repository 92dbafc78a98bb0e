// Stand-in for Bukkit's FileConfiguration: config.yml read and written with SnakeYAML. Paths are
// split at '.'; a missing key falls back to the defaults; ItemStacks round-trip through the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private static final String ITEM = "org.bukkit.inventory.ItemStack";

    public class Options {
        private String header;
        private boolean copyDefaults;

        public Options header(String header) {
            this.header = header;
            return this;
        }

        public Options copyDefaults(boolean copyDefaults) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
    private final Options options = new Options();

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public void set(String path, Object value) {
        put(values, path, value);
    }

    /**
     * A section comes back as a Map here, where Bukkit returns a ConfigurationSection.
     */
    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The given default, not the registered one, stands for a missing key. */
    public String getString(String path, String def) {
        Object value = find(values, path);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    /** The given default, not the registered one, stands for a missing key. */
    public boolean getBoolean(String path, boolean def) {
        return find(values, path) instanceof Boolean value ? value : def;
    }

    public ItemStack getItemStack(String path) {
        return get(path) instanceof ItemStack item ? item : null;
    }

    /**
     * Bukkit's FileConfiguration.load(File) is an instance method that fills this configuration
     * and throws on an unreadable or malformed file. This static one returns a new configuration
     * instead. On any IOException or RuntimeException it prints the error and returns the
     * configuration without the file's values.
     */
    public static FileConfiguration load(File file) {
        FileConfiguration config = new FileConfiguration();
        if (file.isFile()) {
            try {
                String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
                StringBuilder header = new StringBuilder();
                for (String line : text.split("\n")) {
                    if (!line.startsWith("# ")) {
                        break;
                    }
                    header.append(header.length() == 0 ? "" : "\n").append(line.substring(2));
                }
                config.options.header = header.length() == 0 ? null : header.toString();
                if (new Yaml().load(text) instanceof Map<?, ?> map) {
                    config.values.putAll(section(map));
                }
            } catch (IOException | RuntimeException e) {
                System.out.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    public void save(File file) throws IOException {
        Map<String, Object> tree = new LinkedHashMap<String, Object>();
        if (options.copyDefaults) {
            merge(tree, defaults);
        }
        merge(tree, values);
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            text.append("# ").append(options.header.replace("\n", "\n# ")).append("\n\n");
        }
        if (!tree.isEmpty()) {
            DumperOptions dumper = new DumperOptions();
            dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            text.append(new Yaml(dumper).dump(toYaml(tree)));
        }
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
    }

    private static Object find(Map<String, Object> map, String path) {
        Object node = map;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) {
                return null;
            }
            node = section.get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(map.get(keys[i]) instanceof Map)) {
                map.put(keys[i], new LinkedHashMap<String, Object>());
            }
            map = (Map<String, Object>) map.get(keys[i]);
        }
        if (value == null) {
            map.remove(keys[keys.length - 1]);
        } else {
            map.put(keys[keys.length - 1], value);
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            if (entry.getValue() instanceof Map) {
                if (!(into.get(entry.getKey()) instanceof Map)) {
                    into.put(entry.getKey(), new LinkedHashMap<String, Object>());
                }
                merge((Map<String, Object>) into.get(entry.getKey()), (Map<String, Object>) entry.getValue());
            } else {
                into.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private static Object toYaml(Object value) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Only the type, the amount and the display name are written, and the name sits at the top
        // level. Bukkit's ItemStack also serializes damage and other meta, and nests the display
        // name under a meta map.
        if (value instanceof ItemStack item) {
            map.put("==", ITEM);
            map.put("type", item.getType().name());
            map.put("amount", item.getAmount());
            if (item.getItemMeta().getDisplayName() != null) {
                map.put("name", item.getItemMeta().getDisplayName());
            }
        } else if (value instanceof Map<?, ?> section) {
            section.forEach((key, child) -> map.put((String) key, toYaml(child)));
        } else {
            return value;
        }
        return map;
    }

    private static Map<String, Object> section(Map<?, ?> section) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        section.forEach((key, child) -> {
            if (child != null) {
                map.put(String.valueOf(key), fromYaml(child));
            }
        });
        return map;
    }

    private static Object fromYaml(Object value) {
        if (!(value instanceof Map<?, ?> section)) {
            return value;
        }
        if (!ITEM.equals(section.get("=="))) {
            return section(section);
        }
        ItemStack item = new ItemStack(Material.valueOf((String) section.get("type")), ((Number) section.get("amount")).intValue());
        if (section.get("name") != null) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName((String) section.get("name"));
            item.setItemMeta(meta);
        }
        return item;
    }
}
