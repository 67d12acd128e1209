// Stand-in for the Bukkit API's org.bukkit.attribute.Attribute.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_ATTACK_DAMAGE, GENERIC_MAX_HEALTH
}
