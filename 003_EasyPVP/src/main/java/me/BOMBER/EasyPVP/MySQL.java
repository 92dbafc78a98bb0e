/*
 * Keeps the database settings given at construction and opens a new JDBC connection to a MySQL URL
 * built from them on each call.
 */
package me.BOMBER.EasyPVP;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.Plugin;

/**
 * Opens the JDBC connection to the statistics database named in the config.
 */
public class MySQL {
    private final String hostname;
    private final String port;
    private final String database;
    private final String user;
    private final String password;

    public MySQL(Plugin plugin, String hostname, String port, String database, String username, String password) {
        this.hostname = hostname;
        this.port = port;
        this.database = database;
        this.user = username;
        this.password = password;
    }

    public Connection openConnection() throws SQLException, ClassNotFoundException {
        Class.forName("com.mysql.cj.jdbc.Driver");
        return DriverManager.getConnection("jdbc:mysql://" + hostname + ":" + port + "/" + database, user, password);
    }
}
