/*
 * Enabling the plugin stores its instance in a static field and then loads the syntax classes, so
 * Skript learns their patterns. getNamespacedKey reads that field, so it must only be used after
 * onEnable; every key it makes shares the plugin's namespace.
 */
package com.eldenia;

import ch.njol.skript.Skript;

import java.io.IOException;

import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class, which registers the translated Skript syntax and owns the namespace of
 * the library's persistent data.
 */
public class Bedrock extends JavaPlugin {

    /**
     * The enabled plugin, whose name is the namespace of every key from getNamespacedKey().
     */
    private static Bedrock plugin;

    @Override
    public void onEnable() {
        plugin = this;
        // Loading each class under com.eldenia.transk.syntax runs its static block, which
        // registers its patterns with Skript.
        try {
            Skript.registerAddon(this).loadClasses("com.eldenia.transk", "syntax");
        } catch (IOException e) {
            // A loading failure is only logged. The plugin stays enabled without Skript syntax,
            // and getNamespacedKey still works.
            getLogger().severe("Could not load the Skript syntax: " + e.getMessage());
        }
    }

    /**
     * Get a key in this plugin's namespace, e.g. bedrock:level.
     *
     * @param key Key within the namespace.
     *
     * @return Namespaced key, for persistent data.
     */
    public static NamespacedKey getNamespacedKey(String key) {
        return new NamespacedKey(plugin, key);
    }

}
