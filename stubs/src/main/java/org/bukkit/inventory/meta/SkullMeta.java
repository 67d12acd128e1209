// Stand-in for the Bukkit API's org.bukkit.inventory.meta.SkullMeta.
package org.bukkit.inventory.meta;

import com.destroystokyo.paper.profile.PlayerProfile;
import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {
    void setPlayerProfile(PlayerProfile profile);

    boolean setOwningPlayer(OfflinePlayer owner);

    boolean setOwner(String owner);
}
