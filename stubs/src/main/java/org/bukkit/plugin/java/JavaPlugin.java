// Stand-in for Bukkit's JavaPlugin: ready (description, data folder, config) when its constructor
// returns, as the stand-in server prepares it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private static Server nextServer;
    private static File nextDataFolder;
    private static File nextFile;
    private static PluginDescriptionFile nextDescription;

    /**
     * The field initialisers copy the statics that prepare set, so a plugin made without prepare
     * gets the last prepared values or nulls; Bukkit's constructor instead throws unless the
     * plugin class loader made the plugin.
     */
    private final Server server = nextServer;
    private final File file = nextFile;
    private final File configFile = new File(nextDataFolder, "config.yml");
    private final PluginDescriptionFile description = nextDescription;
    private FileConfiguration config;

    /** What the next plugin made is given: the server calls this before the constructor. */
    public static void prepare(Server server, File dataFolder, File file, PluginDescriptionFile description) {
        nextServer = server;
        nextDataFolder = dataFolder;
        nextFile = file;
        nextDescription = description;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = FileConfiguration.load(configFile);
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            getLogger().severe("Could not save config to " + configFile + ": " + e);
        }
    }

    public Logger getLogger() {
        Logger logger = Logger.getLogger(description.getName());
        if (logger.getHandlers().length == 0) {
            logger.setUseParentHandlers(false);
            logger.addHandler(new Handler() {
                @Override
                public void publish(LogRecord record) {
                    // Only the level, plugin name and raw message reach standard output, and a
                    // logged exception is dropped, unlike Bukkit's logger.
                    System.out.println("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        return logger;
    }

    public Server getServer() {
        return server;
    }

    protected File getFile() {
        return file;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }
}
