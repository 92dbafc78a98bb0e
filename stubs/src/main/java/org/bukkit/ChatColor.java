// Stand-in for Bukkit's ChatColor: the colours EasyPVP uses, each printing as its colour code.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), YELLOW('e'), RED('c'), BLUE('9'), WHITE('f'), GOLD('6');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
