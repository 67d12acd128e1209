// Stand-in for net.minecraft.server's TileEntityChest: 27 slots.
package net.minecraft.server.v1_15_R1;

public class TileEntityChest extends TileEntityLootable {
    public TileEntityChest() {
        super(27);
    }
}
