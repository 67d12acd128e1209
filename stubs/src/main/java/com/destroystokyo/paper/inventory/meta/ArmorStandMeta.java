// Stand-in for the Paper API's com.destroystokyo.paper.inventory.meta.ArmorStandMeta.
package com.destroystokyo.paper.inventory.meta;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * Setters only; Paper's interface also has the matching getters.
 */
public interface ArmorStandMeta extends ItemMeta {
    void setInvisible(boolean invisible);

    void setMarker(boolean marker);

    void setNoBasePlate(boolean noBasePlate);

    void setShowArms(boolean showArms);

    void setSmall(boolean small);
}
