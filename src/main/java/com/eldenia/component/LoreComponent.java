package com.eldenia.component;

/**
 * This is a raw JSON-based lore system component.
 *
 */
public interface LoreComponent {

    /**
     * Assembled JSON raw-format string.
     *
     * @return Completed format string.
     */
    @Override
    String toString();

}
