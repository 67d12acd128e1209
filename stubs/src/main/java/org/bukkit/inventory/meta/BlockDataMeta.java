// Stand-in for the Bukkit API's org.bukkit.inventory.meta.BlockDataMeta.
package org.bukkit.inventory.meta;

import org.bukkit.block.data.BlockData;

public interface BlockDataMeta extends ItemMeta {
    void setBlockData(BlockData blockData);
}
