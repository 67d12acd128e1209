// Stand-in for the Bukkit API's org.bukkit.inventory.meta.BlockStateMeta.
package org.bukkit.inventory.meta;

import org.bukkit.block.BlockState;

public interface BlockStateMeta extends ItemMeta {
    void setBlockState(BlockState blockState);
}
