// Stand-in for the Bukkit API's org.bukkit.block.BlockState.
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {
    Material getType();
}
