// Stand-in for Bukkit's Material: the items and blocks EasyPVP names, with their numeric ids.
package org.bukkit;

public enum Material {
    LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
    IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309), IRON_SWORD(267),
    BOW(261), ARROW(262), BLAZE_ROD(369), POTION(373), SIGN(323), SIGN_POST(63), WALL_SIGN(68);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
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
