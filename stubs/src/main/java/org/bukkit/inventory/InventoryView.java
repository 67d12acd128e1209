// Stand-in for the Bukkit API's org.bukkit.inventory.InventoryView: an opened inventory and its title.
package org.bukkit.inventory;

import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftInventory;

public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    /** The container's custom name, as component JSON. */
    public String getTitle() {
        return String.valueOf(((CraftInventory) top).getInventory().getCustomName());
    }
}
