// Stand-in for the Bukkit API's org.bukkit.inventory.meta.SpawnEggMeta.
package org.bukkit.inventory.meta;

import org.bukkit.entity.EntityType;

public interface SpawnEggMeta extends ItemMeta {
    void setSpawnedType(EntityType type);
}
