// Stand-in for Bukkit's PlayerInventory: 36 slots and four armour slots (boots first).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class PlayerInventory {
    private ItemStack[] contents = new ItemStack[36];
    private ItemStack[] armor = new ItemStack[4];

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        contents = Arrays.copyOf(items, 36);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    /** Null empties the armour slots. */
    public void setArmorContents(ItemStack[] items) {
        armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
    }

    /** Empties the 36 slots; the armour stays. */
    public void clear() {
        Arrays.fill(contents, null);
    }

    public void setHelmet(ItemStack item) {
        armor[3] = item;
    }

    public void setChestplate(ItemStack item) {
        armor[2] = item;
    }

    public void setLeggings(ItemStack item) {
        armor[1] = item;
    }

    public void setBoots(ItemStack item) {
        armor[0] = item;
    }

    /** Puts each item in the first empty slot; what finds none is handed back by its index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                throw new IllegalArgumentException("Item cannot be null");
            }
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot < 0) {
                left.put(i, items[i]);
            } else {
                contents[slot] = items[i];
            }
        }
        return left;
    }

    /** True when a slot holds a stack equal to the item, amount and name included. */
    public boolean contains(ItemStack item) {
        return item != null && Arrays.asList(contents).contains(item);
    }

    /** Empties every slot that holds a stack equal to the item. */
    public void remove(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            if (item.equals(contents[i])) {
                contents[i] = null;
            }
        }
    }
}
