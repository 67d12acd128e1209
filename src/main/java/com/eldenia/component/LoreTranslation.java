package com.eldenia.component;

import java.util.ArrayList;
import java.util.List;

import joptsimple.internal.Strings;

/**
 * This is a translation component, containing a 'translate' tag with substituted values.
 */
public class LoreTranslation implements LoreComponent {

    private final String assembly;

    /**
     * Create a translation component.
     * e.g. {0} starts at {1}.
     *
     * @param key Translation key.
     * @param with Values to be substituted. These should be either Components or
     *             Strings, and can be assigned numerical indices, i.e. {0}.
     */
    public LoreTranslation(String key, Object... with) {
        List<String> inputs = new ArrayList<>();
        // Plain Strings become text components; anything else goes in through toString(), so it
        // must already be JSON.
        for (Object component : with)
            if (component instanceof String)
                inputs.add(new LoreText((String) component).toString());
            else inputs.add(component.toString());
        // With no values the "with" key is left out, e.g. {"translate":"key"}; a single quote in
        // the key is removed.
        if (inputs.size() > 0)
            assembly = "{\"translate\":\"" + key.replace("'", "") + "\",\"with\":[" + Strings.join(inputs, ",") + "]}";
        else assembly = "{\"translate\":\"" + key.replace("'", "") + "\"}";
    }

    @Override
    public final String toString() {
        return assembly;
    }
}
