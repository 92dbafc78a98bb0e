// Stand-in for Bukkit's PlayerInventory: 36 slots and four armour slots (boots first). Items stack
// onto a similar stack up to their material's stack size.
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

    /**
     * Puts each item on a similar stack that has room for it, else in the first empty slot; what
     * finds neither is handed back by its index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                throw new IllegalArgumentException("Item cannot be null");
            }
            int slot = -1;
            for (int s = 0; s < contents.length && slot < 0; s++) {
                if (items[i].isSimilar(contents[s])
                        && contents[s].getAmount() + items[i].getAmount() <= items[i].getType().getMaxStackSize()) {
                    slot = s;
                }
            }
            if (slot >= 0) {
                contents[slot] = withAmount(items[i], contents[slot].getAmount() + items[i].getAmount());
            } else if ((slot = Arrays.asList(contents).indexOf(null)) < 0) {
                left.put(i, items[i]);
            } else {
                contents[slot] = items[i];
            }
        }
        return left;
    }

    /** True when the stacks similar to the item hold at least this many in all. */
    public boolean containsAtLeast(ItemStack item, int amount) {
        return Arrays.stream(contents).filter(item::isSimilar).mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    /** Takes each item's amount off the similar stacks, first slot first; what is not found is handed back. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int s = 0; s < contents.length && amount > 0; s++) {
                if (items[i].isSimilar(contents[s])) {
                    int taken = Math.min(amount, contents[s].getAmount());
                    contents[s] = taken == contents[s].getAmount() ? null : withAmount(contents[s], contents[s].getAmount() - taken);
                    amount -= taken;
                }
            }
            if (amount > 0) {
                left.put(i, withAmount(items[i], amount));
            }
        }
        return left;
    }

    private static ItemStack withAmount(ItemStack item, int amount) {
        ItemStack stack = new ItemStack(item.getType(), amount);
        stack.setItemMeta(item.getItemMeta());
        return stack;
    }
}
