// Stand-in for the Bukkit API's org.bukkit.Material: the materials named here, each with its maximum durability.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, STONE, DIAMOND, CHEST, ACACIA_BUTTON, ARMOR_STAND, WHITE_BANNER, FIREWORK_ROCKET, WRITABLE_BOOK, WRITTEN_BOOK,
    KNOWLEDGE_BOOK, ENCHANTED_BOOK, FILLED_MAP, POTION, PLAYER_HEAD, ZOMBIE_SPAWN_EGG, TROPICAL_FISH_BUCKET, ARROW,
    DIAMOND_SWORD(1561), CROSSBOW(326), LEATHER_CHESTPLATE(80);

    private final short maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    /** The id, e.g. minecraft:diamond_sword. */
    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name());
    }

    /** The material with this name or id, or null. */
    public static Material matchMaterial(String name) {
        try {
            // Unlike Bukkit, spaces are not turned into underscores, so diamond sword gives null.
            return valueOf(name.replaceFirst("^minecraft:", "").toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
