// Stand-in for Bukkit's BlockState: what Block.getState() gives.
package org.bukkit.block;

public interface BlockState {
}
