package com.eldenia.component;

/**
 * This is a component which displays as a keybind, such as 'Key.INVENTORY'.
 */
public class LoreKeybind implements LoreComponent {

    private final String assembly;

    /**
     * Create a keybind which displays as the keybind set by the user.
     *
     * @param key Referenced Key.
     */
    public LoreKeybind(Key key) {
        // The client shows whatever key the user has bound to this identifier, not the identifier
        // itself.
        assembly = "{\"keybind\":\"" + key.getKey() + "\"}";
    }

    @Override
    public final String toString() {
        return assembly;
    }

}
