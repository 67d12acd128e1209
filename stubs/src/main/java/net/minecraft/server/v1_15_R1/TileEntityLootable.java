// Stand-in for net.minecraft.server's TileEntityLootable: a named container's slots.
package net.minecraft.server.v1_15_R1;

public abstract class TileEntityLootable {

    private final ItemStack[] contents;
    private IChatBaseComponent customName;

    protected TileEntityLootable(int size) {
        // Empty slots are null here, not the game's empty stack.
        contents = new ItemStack[size];
    }

    public ItemStack[] getContents() {
        return contents;
    }

    public void setCustomName(IChatBaseComponent customName) {
        this.customName = customName;
    }

    public IChatBaseComponent getCustomName() {
        return customName;
    }
}
