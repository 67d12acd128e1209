// Stand-in for the Bukkit API's org.bukkit.inventory.meta.MapMeta.
package org.bukkit.inventory.meta;

import org.bukkit.Color;
import org.bukkit.map.MapView;

public interface MapMeta extends ItemMeta {
    void setColor(Color color);

    void setLocationName(String name);

    void setScaling(boolean scaling);

    void setMapView(MapView map);

    void setMapId(int id);
}
