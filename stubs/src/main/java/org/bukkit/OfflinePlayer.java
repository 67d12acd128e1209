// Stand-in for the Bukkit API's org.bukkit.OfflinePlayer.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
