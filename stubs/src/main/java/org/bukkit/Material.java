// Stand-in for Bukkit's Material: the items and blocks EasyPVP names, with their numeric ids and
// how many make a full stack.
package org.bukkit;

public enum Material {
    LEATHER_HELMET(298, 1), LEATHER_CHESTPLATE(299, 1), LEATHER_LEGGINGS(300, 1), LEATHER_BOOTS(301, 1),
    IRON_HELMET(306, 1), IRON_CHESTPLATE(307, 1), IRON_LEGGINGS(308, 1), IRON_BOOTS(309, 1), IRON_SWORD(267, 1),
    BOW(261, 1), ARROW(262, 64), BLAZE_ROD(369, 64), POTION(373, 1), SIGN(323, 16), SIGN_POST(63, 64), WALL_SIGN(68, 64);

    private final int id;
    private final int maxStackSize;

    Material(int id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
