// Stand-in for the Bukkit API's org.bukkit.inventory.meta.ItemMeta.
package org.bukkit.inventory.meta;

import com.destroystokyo.paper.Namespaced;
import com.google.common.collect.Multimap;
import java.util.Collection;
import java.util.List;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta {

    String getDisplayName();

    void setDisplayName(String name);

    void setLocalizedName(String name);

    void setLore(List<String> lore);

    void setCustomModelData(Integer data);

    void setUnbreakable(boolean unbreakable);

    void addItemFlags(ItemFlag... itemFlags);

    void removeItemFlags(ItemFlag... itemFlags);

    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

    boolean removeEnchant(Enchantment enchantment);

    Collection<AttributeModifier> getAttributeModifiers(Attribute attribute);

    Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot);

    Multimap<Attribute, AttributeModifier> getAttributeModifiers();

    boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier);

    boolean removeAttributeModifier(EquipmentSlot slot);

    boolean removeAttributeModifier(Attribute attribute);

    boolean removeAttributeModifier(Attribute attribute, AttributeModifier modifier);

    void setPlaceableKeys(Collection<Namespaced> keys);

    void setDestroyableKeys(Collection<Namespaced> keys);

    PersistentDataContainer getPersistentDataContainer();
}
