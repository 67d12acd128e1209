// Stand-in for the Bukkit API's org.bukkit.inventory.meta.TropicalFishBucketMeta.
package org.bukkit.inventory.meta;

import org.bukkit.DyeColor;
import org.bukkit.entity.TropicalFish;

public interface TropicalFishBucketMeta extends ItemMeta {
    void setBodyColor(DyeColor color);

    void setPattern(TropicalFish.Pattern pattern);

    void setPatternColor(DyeColor color);
}
