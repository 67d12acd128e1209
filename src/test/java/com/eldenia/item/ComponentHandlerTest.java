/*
 * Checks that ComponentHandler converts between JSON strings and BaseComponent arrays in both
 * directions, sends components to a player, and turns JSON into single-quoted lore entries with
 * loreComponentify.
 */
package com.eldenia.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ComponentHandlerTest {

    @Test
    void componentsConvertBothWaysAndAreSent() {
        BaseComponent[] components = ComponentHandler.toBaseComponents("[JSON]{\"translate\":\"k\",\"with\":[{\"text\":\"a\"}]}");
        // The [JSON] prefix is accepted on input and does not come back from stripComponents.
        assertEquals("{\"translate\":\"k\",\"with\":[{\"text\":\"a\"}]}", ComponentHandler.stripComponents(components));
        Player alex = new Player("Alex");
        ComponentHandler.sendComponent(alex, components);
        ComponentHandler.sendComponent(null, components);
        assertEquals(Arrays.asList("chat: {\"translate\":\"k\",\"with\":[{\"text\":\"a\"}]}"), alex.getShown());
    }

    @Test
    void loreComponentifyUnwrapsDropsEmptyTextAndQuotesEachComponent() {
        BaseComponent[] components = ComponentHandler.toBaseComponents("[{\"text\":\"a\"},{\"text\":\"\"},{\"keybind\":\"key.jump\"}]");
        // The JSON array is split into its components, the empty text is dropped, and each
        // remaining component is wrapped in single quotes inside a bracketed list.
        assertEquals("['{\"text\":\"a\"}','{\"keybind\":\"key.jump\"}']",
                ComponentHandler.loreComponentify(ComponentHandler.stripComponents(components)));
        // The apostrophe and the JSON newline escape are both removed, so a, apostrophe, newline,
        // b becomes ab.
        assertEquals("'{\"text\":\"ab\"}'", ComponentHandler.loreComponentify("{\"text\":\"a'\\nb\"}"));
        BaseComponent[] nested = ComponentHandler.toBaseComponents("{\"translate\":\"k\",\"with\":[{\"text\":\"{a}\"}]}");
        assertEquals("'{\"translate\":\"k\",\"with\":[{\"text\":\"{a}\"}]}'",
                ComponentHandler.loreComponentify(ComponentHandler.stripComponents(nested)));
    }
}
