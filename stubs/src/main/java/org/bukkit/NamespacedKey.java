// Stand-in for the Bukkit API's org.bukkit.NamespacedKey.
package org.bukkit;

import com.destroystokyo.paper.Namespaced;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey implements Namespaced {

    private final String namespace;
    private final String key;

    private NamespacedKey(String namespace, String key) {
        // Lowercased and never checked; Bukkit throws on characters outside a-z, 0-9, dot,
        // underscore and hyphen (and slash in keys).
        this.namespace = namespace.toLowerCase(Locale.ROOT);
        this.key = key.toLowerCase(Locale.ROOT);
    }

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName(), key);
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
