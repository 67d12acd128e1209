// Stand-in for the Bukkit API's org.bukkit.block.data.BlockData.
package org.bukkit.block.data;

public interface BlockData {
    String getAsString();
}
