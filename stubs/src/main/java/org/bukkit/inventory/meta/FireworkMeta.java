// Stand-in for the Bukkit API's org.bukkit.inventory.meta.FireworkMeta.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void addEffect(FireworkEffect effect);

    void addEffects(FireworkEffect... effects);

    void addEffects(Iterable<FireworkEffect> effects);

    void setPower(int power);

    void clearEffects();

    void removeEffect(int index);
}
