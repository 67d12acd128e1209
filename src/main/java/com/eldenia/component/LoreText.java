package com.eldenia.component;

/**
 * This is a text component, containing regular text without formatting.
 */
public class LoreText implements LoreComponent {

    private final String assembly;

    /** Create a text component.
     * e.g. Do Something
     *
     * @param text Text String, which should not contain ' characters.
     */
    public LoreText(String text) {
        // Single quotes are dropped because lore strings wrap each component in single quotes;
        // backslashes and double quotes are escaped for the JSON.
        assembly = "{\"text\":\"" + text.replace("'", "").replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    @Override
    public final String toString() {
        return assembly;
    }

}
