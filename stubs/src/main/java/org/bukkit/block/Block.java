// Stand-in for Bukkit's Block: the sign blocks that players write on the stand-in server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
    private final Location location;
    private final String[] lines;
    private Material type;

    public Block(Location location, Material type, String[] lines) {
        this.location = location;
        this.type = type;
        this.lines = lines;
    }

    /** The block's material, or null once it is broken. */
    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public BlockState getState() {
        return new Sign(lines.clone());
    }

    public boolean breakNaturally() {
        type = null;
        System.out.println("block at " + location + " broken");
        return true;
    }
}
