package com.eldenia.component;

import com.eldenia.item.ItemStacker;

import java.util.ArrayList;
import java.util.List;

import joptsimple.internal.Strings;

import org.bukkit.inventory.ItemStack;

/**
 * This is a component which is an item, e.g. 1 x Diamond.
 */
public class LoreItem implements LoreComponent {

    private final String assembly;

    /**
     * Create an item component from an ItemStack.
     *
     * @param itemStack Item to clone and turn into a component.
     */
    public LoreItem(ItemStack itemStack) {
        // The serialised item becomes the text value, with its backslashes and double quotes
        // escaped for the JSON.
        String itemString = new ItemStacker(itemStack).serialise().replace("\\", "\\\\").replace("\"", "\\\"");
        assembly = "{\"text\":\"" + itemString + "\"}";
    }

    /**
     * Create an item component from a translation component.
     * e.g. 1 x Star Fruit
     *
     * @param key  Translation key.
     * @param with Components or Strings which should replace numerical indices.
     */
    public LoreItem(String key, Object... with) {
        List<String> inputs = new ArrayList<>();
        // Each value goes in as raw JSON through toString(), so Strings must already be JSON, and
        // a null value throws.
        for (Object component : with) {
            inputs.add(component.toString());
        }
        // With no values the "with" key is left out, giving {"translate":"key"}.
        if (inputs.size() > 0)
            assembly = "{\"translate\":\"" + key.replace("'", "") + "\",\"with\":[" + Strings.join(inputs, ",") + "]}";
        else assembly = "{\"translate\":\"" + key.replace("'", "") + "\"}";
    }

    @Override
    public final String toString() {
        return assembly;
    }

}
