// Stand-in for the Bukkit API's org.bukkit.block.banner.PatternType.
package org.bukkit.block.banner;

public enum PatternType {
    STRIPE_TOP
}
