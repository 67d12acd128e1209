/*
 * Checks the JSON each lore component type writes: text, translation with arguments, keybind,
 * item, empty line and raw generic JSON. It also checks that quotes and backslashes survive a
 * parse by BungeeCord's ComponentSerializer, and that apostrophes are removed.
 */
package com.eldenia.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.eldenia.item.ItemStacker;

import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class LoreComponentTest {

    @Test
    void eachComponentGivesItsJson() {
        assertEquals("{\"text\":\"Do Something\"}", new LoreText("Do Something").toString());
        assertEquals("{\"translate\":\"item.x\",\"with\":[{\"text\":\"a\"},{\"keybind\":\"key.jump\"}]}",
                new LoreTranslation("item.x", "a", new LoreKeybind(Key.JUMP)).toString());
        assertEquals("{\"translate\":\"item.minecraft.diamond\",\"with\":[{\"text\":\"1\"}]}",
                new LoreItem("item.minecraft.diamond", new LoreText("1")).toString());
        assertEquals("{\"keybind\":\"key.inventory\"}", new LoreKeybind(Key.INVENTORY).toString());
        assertEquals("{\"text\":\"\"}", new LoreLine().toString());
        // LoreGeneric passes raw JSON through unchanged, styles such as bold included.
        assertEquals("{\"text\":\"x\",\"bold\":true}", LoreGeneric.fromString("{\"text\":\"x\",\"bold\":true}").toString());
    }

    @Test
    void textAndItemsAreEscapedForJson() {
        assertEquals("say \"hi\" \\o/", ComponentSerializer.parse(new LoreText("say \"hi\" \\o/").toString())[0].toPlainText());
        ItemStack diamond = new ItemStack(Material.DIAMOND);
        // A LoreItem built from an item has plain text equal to the item's serialised SNBT,
        // escaped well enough to parse as JSON.
        assertEquals(new ItemStacker(diamond).serialise(), ComponentSerializer.parse(new LoreItem(diamond).toString())[0].toPlainText());
    }

    @Test
    void singleQuotesAreDroppedAndEmptyValuesLeaveWithOut() {
        assertEquals("{\"text\":\"Dont\"}", new LoreText("Don't").toString());
        // Apostrophes vanish from translation keys as well as from text, and a translation with no
        // arguments has no with field at all.
        assertEquals("{\"translate\":\"its.key\"}", new LoreTranslation("it's.key").toString());
        assertEquals("{\"translate\":\"its.key\"}", new LoreItem("it's.key").toString());
        // LoreItem's values are raw JSON: a String goes in as it is, and null throws.
        assertEquals("{\"translate\":\"k\",\"with\":[\"raw\"]}", new LoreItem("k", "\"raw\"").toString());
        // The cast passes a single null value rather than a null varargs array.
        assertThrows(NullPointerException.class, () -> new LoreItem("k", (Object) null));
    }
}
