// Stand-in for the Bukkit API's org.bukkit.inventory.meta.EnchantmentStorageMeta.
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {
    boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

    boolean removeStoredEnchant(Enchantment enchantment);
}
