// Stand-in for the Bukkit API's org.bukkit.DyeColor.
package org.bukkit;

public enum DyeColor {
    /**
     * Three of Bukkit's sixteen colours.
     */
    WHITE, RED, BLUE
}
