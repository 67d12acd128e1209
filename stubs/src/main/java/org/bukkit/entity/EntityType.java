// Stand-in for the Bukkit API's org.bukkit.entity.EntityType.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE
}
