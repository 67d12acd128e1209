// Stand-in for the Bukkit API's org.bukkit.map.MapView.
package org.bukkit.map;

public interface MapView {
    int getId();
}
