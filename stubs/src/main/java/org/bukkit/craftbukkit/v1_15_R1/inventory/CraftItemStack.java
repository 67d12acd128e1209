// Stand-in for CraftBukkit's CraftItemStack: deep copies between the Bukkit and the NMS item.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import net.minecraft.server.v1_15_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack extends ItemStack {

    private CraftItemStack(Material type, int amount) {
        super(type, amount);
    }

    public static net.minecraft.server.v1_15_R1.ItemStack asNMSCopy(ItemStack original) {
        // A null stack throws here; CraftBukkit returns the game's empty item.
        ItemMeta meta = original.getItemMeta();
        NBTTagCompound tag = meta == null ? null : ((CraftMetaItem) meta).getTag();
        return new net.minecraft.server.v1_15_R1.ItemStack(original.getType().getKey().toString(), original.getAmount(),
                tag == null || tag.isEmpty() ? null : tag);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_15_R1.ItemStack original) {
        Material type = Material.matchMaterial(original.getId());
        return copy(new ItemStack(type == null ? Material.AIR : type, original.getCount()), original.getTag());
    }

    public static CraftItemStack asCraftCopy(ItemStack original) {
        ItemMeta meta = original.getItemMeta();
        return copy(new CraftItemStack(original.getType(), original.getAmount()), meta == null ? null : ((CraftMetaItem) meta).getTag());
    }

    private static <T extends ItemStack> T copy(T stack, NBTTagCompound tag) {
        if (tag != null) stack.setItemMeta(new CraftMetaItem(tag));
        return stack;
    }
}
