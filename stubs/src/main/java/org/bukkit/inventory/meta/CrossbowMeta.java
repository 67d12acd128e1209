// Stand-in for the Bukkit API's org.bukkit.inventory.meta.CrossbowMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.inventory.ItemStack;

public interface CrossbowMeta extends ItemMeta {
    void addChargedProjectile(ItemStack item);

    void setChargedProjectiles(List<ItemStack> projectiles);
}
