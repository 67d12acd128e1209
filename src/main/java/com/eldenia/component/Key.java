/*
 * Maps each supported client key binding to the identifier the game uses for it. LoreKeybind takes
 * a constant and writes its getKey value into keybind JSON, so INVENTORY becomes
 * {"keybind":"key.inventory"} and each player sees the key they bound themselves.
 */
package com.eldenia.component;

/**
 * A client key binding, referenced by its identifier so that each player sees their own key.
 */
public enum Key {

    ATTACK("key.attack"),
    USE("key.use"),
    FORWARD("key.forward"),
    LEFT("key.left"),
    BACK("key.back"),
    RIGHT("key.right"),
    JUMP("key.jump"),
    SNEAK("key.sneak"),
    SPRINT("key.sprint"),
    DROP("key.drop"),
    INVENTORY("key.inventory"),
    CHAT("key.chat"),
    PLAYERLIST("key.playerlist"),
    PICK_ITEM("key.pickItem"),
    COMMAND("key.command"),
    SCREENSHOT("key.screenshot"),
    TOGGLE_PERSPECTIVE("key.togglePerspective"),
    SMOOTH_CAMERA("key.smoothCamera"),
    FULLSCREEN("key.fullscreen"),
    SPECTATOR_OUTLINES("key.spectatorOutlines"),
    SWAP_HANDS("key.swapHands"),
    SAVE_TOOLBAR_ACTIVATOR("key.saveToolbarActivator"),
    LOAD_TOOLBAR_ACTIVATOR("key.loadToolbarActivator"),
    ADVANCEMENTS("key.advancements"),
    HOTBAR_1("key.hotbar.1"),
    HOTBAR_2("key.hotbar.2"),
    HOTBAR_3("key.hotbar.3"),
    HOTBAR_4("key.hotbar.4"),
    HOTBAR_5("key.hotbar.5"),
    HOTBAR_6("key.hotbar.6"),
    HOTBAR_7("key.hotbar.7"),
    HOTBAR_8("key.hotbar.8"),
    HOTBAR_9("key.hotbar.9");

    /**
     * The identifier is written exactly as the client names the binding, camel case included
     * (key.pickItem). Hotbar slots run from key.hotbar.1 to key.hotbar.9.
     */
    private final String key;

    Key(String key) {
        this.key = key;
    }

    /**
     * Get the identifier of this key binding.
     *
     * @return Key binding identifier, e.g. key.inventory.
     */
    public String getKey() {
        return key;
    }

}
