/*
 * Enables the plugin directly, then checks Skript's global syntax list: five elements with their
 * exact patterns, Inventory as the return type of the chest expressions, and the namespace of
 * persistent keys.
 */
package com.eldenia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.njol.skript.Skript;
import ch.njol.skript.lang.SyntaxElementInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class BedrockTest {

    @Test
    void enablingRegistersTheSyntaxAndTheNamespace() {
        new Bedrock().onEnable();
        Map<String, String> patterns = new LinkedHashMap<>();
        for (SyntaxElementInfo<?> info : Skript.getSyntax()) {
            patterns.put(info.c.getSimpleName(), String.join("|", info.patterns));
            // The example casts every value of a non-effect element to Inventory, so each Open
            // element must declare that return type.
            if (info.c.getSimpleName().startsWith("Open")) assertEquals(Inventory.class, info.returnType);
        }
        // Three send effects and two chest expressions. Patterns are compared character for
        // character, so any change to optional words or placeholders must be made here too.
        assertEquals(5, Skript.getSyntax().size());
        assertEquals("send [simple] translated [message[s]] %strings% to %players%", patterns.get("SendSimpleTranslatedMessage"));
        assertEquals("send [complex] translated [message[s]] %strings% with [(attachment[s]|input[s])] %strings% to %players%",
                patterns.get("SendComplexTranslatedMessage"));
        assertEquals("send translated action[ ]bar[s] %strings% to %players%", patterns.get("SendTranslatedActionBar"));
        assertEquals("[a] [new] chest with [simple] translat(ed|able) name %string%", patterns.get("OpenSimpleTranslatedChest"));
        assertEquals("[a] [new] chest with [complex] translat(ed|able) name %string% with [(attachment[s]|input[s])] %strings%",
                patterns.get("OpenComplexTranslatedChest"));
        assertEquals("bedrock:level", Bedrock.getNamespacedKey("level").toString());
    }
}
