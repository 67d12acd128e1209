// Stand-in for the Bukkit API's org.bukkit.persistence.PersistentDataContainer.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {

    <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);

    /** The value, or null when absent; a value stored as another type throws IllegalArgumentException. */
    <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);

    <T, Z> Z getOrDefault(NamespacedKey key, PersistentDataType<T, Z> type, Z defaultValue);
}
