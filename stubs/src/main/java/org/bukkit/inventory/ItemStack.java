// Stand-in for Bukkit's ItemStack: a material, an amount and a display name.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private String displayName;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(int type) {
        this(Material.getMaterial(type));
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** The same item whatever the amount: material and display name. */
    public boolean isSimilar(ItemStack item) {
        // Only material and display name count here; Bukkit's also compares durability and all
        // other meta.
        return item != null && item.type == type && Objects.equals(item.displayName, displayName);
    }

    public ItemMeta getItemMeta() {
        ItemMeta meta = new ItemMeta();
        meta.setDisplayName(displayName);
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        // A null meta throws here, whereas Bukkit's clears the meta.
        displayName = meta.getDisplayName();
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack item && isSimilar(item) && item.amount == amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, displayName);
    }

    @Override
    public String toString() {
        return type + " x" + amount + (displayName == null ? "" : " \"" + displayName + "\"");
    }
}
