// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack: a material, an amount and the meta's tag.
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import net.minecraft.server.v1_15_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {

    private Material type;
    private int amount;
    private MaterialData data;
    /** All the meta holds, or null for none. */
    private NBTTagCompound tag;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public MaterialData getData() {
        return data;
    }

    public void setData(MaterialData data) {
        this.data = data;
    }

    /** A copy of the meta, or null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        // Every material gets a plain CraftMetaItem, where Bukkit gives a material-specific meta
        // such as BookMeta, so casts to those interfaces fail here.
        return new CraftMetaItem(tag == null ? new NBTTagCompound() : tag.clone());
    }

    /** Stores a copy of the meta. */
    public boolean setItemMeta(ItemMeta meta) {
        NBTTagCompound metaTag = meta == null ? null : ((CraftMetaItem) meta).getTag();
        tag = metaTag == null || metaTag.isEmpty() ? null : metaTag.clone();
        // Always true, even for meta that does not suit the material, where Bukkit returns false.
        return true;
    }

    @Deprecated
    public void setDurability(short durability) {
        CraftMetaItem meta = (CraftMetaItem) getItemMeta();
        if (meta == null) return;
        meta.setDamage(durability);
        setItemMeta(meta);
    }

    /** Throws for a level outside 1 to the enchantment's maximum. */
    public void addEnchantment(Enchantment enchantment, int level) {
        // Only the level is checked, while Bukkit also throws when the enchantment cannot apply to
        // the item.
        if (level < 1 || level > enchantment.getMaxLevel())
            throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level + ", bounds are 1 to " + enchantment.getMaxLevel() + ")");
        addUnsafeEnchantment(enchantment, level);
    }

    public void addEnchantments(Map<Enchantment, Integer> enchantments) {
        enchantments.forEach(this::addEnchantment);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta meta = getItemMeta();
        if (meta == null) return;
        meta.addEnchant(enchantment, level, true);
        setItemMeta(meta);
    }

    public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
        enchantments.forEach(this::addUnsafeEnchantment);
    }

    /** The material's name in title case, e.g. Diamond Sword. */
    public String getI18NDisplayName() {
        StringBuilder name = new StringBuilder();
        for (String word : type.name().split("_"))
            name.append(name.length() > 0 ? " " : "").append(word.charAt(0)).append(word.substring(1).toLowerCase());
        return name.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemStack)) return false;
        ItemStack stack = (ItemStack) other;
        return type == stack.type && amount == stack.amount && Objects.equals(tag, stack.tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, tag);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (tag == null ? "" : ", " + tag) + "}";
    }
}
