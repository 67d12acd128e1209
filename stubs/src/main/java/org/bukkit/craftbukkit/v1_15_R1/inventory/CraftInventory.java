// Stand-in for CraftBukkit's CraftInventory: a view on a container's own slots.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import net.minecraft.server.v1_15_R1.TileEntityLootable;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {

    private final TileEntityLootable inventory;

    public CraftInventory(TileEntityLootable inventory) {
        this.inventory = inventory;
    }

    public TileEntityLootable getInventory() {
        return inventory;
    }

    @Override
    public int getSize() {
        return inventory.getContents().length;
    }

    @Override
    public ItemStack getItem(int index) {
        net.minecraft.server.v1_15_R1.ItemStack item = inventory.getContents()[index];
        // A detached copy; CraftBukkit returns a mirror, so edits to it reach the slot there.
        return item == null ? null : CraftItemStack.asBukkitCopy(item);
    }

    @Override
    public void setItem(int index, ItemStack item) {
        inventory.getContents()[index] = item == null ? null : CraftItemStack.asNMSCopy(item);
    }
}
