// Stand-in for the Bukkit API's org.bukkit.inventory.meta.PotionMeta.
package org.bukkit.inventory.meta;

import org.bukkit.Color;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface PotionMeta extends ItemMeta {
    void setColor(Color color);

    void setBasePotionData(PotionData data);

    boolean addCustomEffect(PotionEffect effect, boolean overwrite);

    boolean removeCustomEffect(PotionEffectType type);

    void setMainEffect(PotionEffectType type);
}
