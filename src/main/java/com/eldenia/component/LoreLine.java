package com.eldenia.component;

/**
 * This is a line component, which prevents submodular lists of components from
 * merging.
 */
public class LoreLine implements LoreComponent {

    private final String assembly;

    /**
     * Create an empty component line.
     * e.g. a component line without any set contents.
     */
    public LoreLine() {
        // An empty text component renders nothing, yet still separates neighbouring component
        // lists.
        assembly = "{\"text\":\"\"}";
    }

    @Override
    public final String toString() {
        return assembly;
    }

}
