// Stand-in for Skript's ch.njol.util.Kleenean.
package ch.njol.util;

public enum Kleenean {
    /**
     * Skript's Kleenean also has UNKNOWN and TRUE.
     */
    FALSE
}
