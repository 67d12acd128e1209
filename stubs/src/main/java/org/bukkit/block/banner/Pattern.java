// Stand-in for the Bukkit API's org.bukkit.block.banner.Pattern.
package org.bukkit.block.banner;

import org.bukkit.DyeColor;

/**
 * Without Bukkit's equals; only identity matches.
 */
public class Pattern {

    private final DyeColor color;
    private final PatternType pattern;

    public Pattern(DyeColor color, PatternType pattern) {
        this.color = color;
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        return color + " " + pattern;
    }
}
