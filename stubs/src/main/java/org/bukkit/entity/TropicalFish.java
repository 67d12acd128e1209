// Stand-in for the Bukkit API's org.bukkit.entity.TropicalFish: only its pattern type.
package org.bukkit.entity;

public interface TropicalFish {
    enum Pattern {
        KOB
    }
}
