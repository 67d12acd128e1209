// Stand-in for the Bukkit API's org.bukkit.enchantments.Enchantment: a key and a maximum level.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public class Enchantment {

    public static final Enchantment DAMAGE_ALL = new Enchantment(NamespacedKey.minecraft("sharpness"), 5);
    public static final Enchantment DURABILITY = new Enchantment(NamespacedKey.minecraft("unbreaking"), 3);

    private final NamespacedKey key;
    private final int maxLevel;

    private Enchantment(NamespacedKey key, int maxLevel) {
        this.key = key;
        this.maxLevel = maxLevel;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
