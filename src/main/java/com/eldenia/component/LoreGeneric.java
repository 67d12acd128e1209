package com.eldenia.component;

/**
 * This is not a lore component, but a wrapper for assembled lore components.
 * It serves as a cleaner method of handling non-prefab components.
 */
public class LoreGeneric implements LoreComponent {

    private final String assembly;

    private LoreGeneric(String json) {
        this.assembly = json;
    }

    /**
     * The string is kept exactly as given, with no quoting or escaping, so it must already be
     * component JSON.
     */
    public static LoreGeneric fromString(String string) {
        return new LoreGeneric(string);
    }

    @Override
    public final String toString() {
        return assembly;
    }

}
