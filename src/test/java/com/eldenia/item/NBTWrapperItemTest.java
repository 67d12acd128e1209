/*
 * Tests the item NBT layer end to end: ItemStacker builds items with display names, component lore
 * and extra tags, NBTWrapperItem reads and writes typed values on one item's tag, and NBTWrapper's
 * static helpers parse, read and merge compounds. Each test builds its own items, so no state is
 * shared between tests. Expected strings are the exact SNBT that NBTBase prints, so keys appear in
 * the order they were set and quoting follows NBTBase.quote. Several checks run over every
 * NBTWrapperItem constructor, so all four must end with the same tag.
 */
package com.eldenia.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldenia.component.LoreComponent;
import com.eldenia.component.LoreItem;
import com.eldenia.component.LoreKeybind;
import com.eldenia.component.Key;
import com.eldenia.component.LoreText;
import com.eldenia.component.LoreTranslation;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_15_R1.NBTTagCompound;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class NBTWrapperItemTest {

    /**
     * Lore is compared by each component's toString, so two lists match when their JSON text
     * matches, whatever the component classes' equals does.
     */
    private static List<String> strings(List<LoreComponent> components) {
        return Arrays.asList(components.stream().map(Object::toString).toArray(String[]::new));
    }

    @Test
    void componentLoreWrittenAsNbtReadsBackAsTheSameComponents() {
        // The translation argument holds a double quote and a backslash, so JSON escaping must
        // survive the round trip; the LoreItem wraps a whole named item.
        LoreComponent[] lore = {new LoreText("a"), new LoreTranslation("k", "say \"b\" \\o/"), new LoreKeybind(Key.JUMP),
                new LoreItem(new ItemStacker(Material.DIAMOND).setDisplayName("Gem").getItemStack())};
        ItemStacker stacker = new ItemStacker(Material.STONE).setDisplayName("Rock").setComponentLore(lore);
        assertEquals(strings(Arrays.asList(lore)), strings(stacker.getComponentLore()));
        assertEquals("Rock", stacker.getDisplayName());
        // setLore with SNBT list text replaces the component lore, and the single-quoted entry
        // comes back as the JSON it holds.
        stacker.setLore("['{\"text\":\"x\"}']");
        assertEquals(Arrays.asList("{\"text\":\"x\"}"), strings(stacker.getComponentLore()));
        // The argument "z" is wrapped in escaped quotes, which must come back exactly as written
        // inside the with-list.
        stacker.setLore(ComponentHandler.toBaseComponents("[{\"text\":\"y\"},{\"translate\":\"k\",\"with\":[{\"text\":\"\\\"z\\\"\"}]}]"));
        assertEquals(Arrays.asList("{\"text\":\"y\"}", "{\"translate\":\"k\",\"with\":[{\"text\":\"\\\"z\\\"\"}]}"),
                strings(stacker.getComponentLore()));
        // setRawDisplay takes the name and lore as JSON text; the name then reads back as the
        // plain text Named.
        stacker.setRawDisplay("{\"text\":\"Named\"}", "{\"text\":\"w\"}");
        assertEquals("Named", stacker.getDisplayName());
        assertEquals(Arrays.asList("{\"text\":\"w\"}"), strings(stacker.getComponentLore()));
        // Two addNBT calls on key a merge their compounds into a:{b:1,c:2} rather than the second
        // replacing the first, and a true flag is stored as the byte 1b.
        stacker.addNBT("{a:{b:1}}").addNBT("{a:{c:2}}").setNBTTag("flag", true);
        // endsWith leaves the display part unchecked; it was already read back through the getters
        // above.
        assertTrue(stacker.serialise().endsWith(",a:{b:1,c:2},flag:1b}}"));
    }

    @Test
    void lorelessItemsGiveAnEmptyList() {
        // isEmpty would throw on null, so this also requires a lore-less item to give a list, not
        // null.
        assertTrue(new ItemStacker(Material.STONE).getComponentLore().isEmpty());
    }

    @Test
    void serialisedItemsDeserialiseToEqualItems() {
        // "it's" holds only a single quote, so it is printed in double quotes; the other text's
        // first quote is a double quote, so it gets single quotes and its ' and \ are escaped with
        // a backslash.
        ItemStacker stacker = new ItemStacker(Material.DIAMOND_SWORD, 2).setDisplayName("Blade").setComponentLore(new LoreText("a"))
                .setNBTTag("single", "it's").setNBTTag("double", "say \"hi\", it's \\o/").addNBT("{\"odd key\":[L;1L,2L]}").addNBT("{f:[0.5f]}");
        String serialised = stacker.serialise();
        // "odd key" holds a space, so it stays quoted, and the long array and float list keep
        // their L and f suffixes; Count is printed as the byte 2b.
        assertEquals("{id:\"minecraft:diamond_sword\",Count:2b,tag:{display:{Name:'{\"text\":\"Blade\"}',Lore:['{\"text\":\"a\"}']},"
                + "single:\"it's\",double:'say \"hi\", it\\'s \\\\o/',\"odd key\":[L;1L,2L],f:[0.5f]}}", serialised);
        // Deserialising the text must give an ItemStack equal to the one it came from.
        assertEquals(stacker.getItemStack(), ItemStacker.deserialise(serialised).getItemStack());
    }

    @Test
    void typedValuesReadBackAsSetThroughEveryConstructor() {
        ItemStack stone = new ItemStack(Material.STONE);
        // The four constructors take a Bukkit stack, SNBT text, a server stack and a
        // CraftItemStack; each must end with the same tag.
        for (NBTWrapperItem item : Arrays.asList(new NBTWrapperItem(stone), new NBTWrapperItem("{id:\"minecraft:stone\",Count:1b}"),
                new NBTWrapperItem(CraftItemStack.asNMSCopy(stone)), new NBTWrapperItem(CraftItemStack.asCraftCopy(stone)))) {
            // 16711680 is 255 shifted left by 16, so getColour reads it as red; the byte 0 is what
            // getBoolean reads as false.
            item.set("s", "text").set("i", 5).set("d", 2.5).set("f", 1.5f).set("c", 16711680).set("b", true).set("n", (byte) 0);
            assertEquals("text", item.getString("s"));
            assertEquals(5, item.getInt("i"));
            assertEquals(2.5, item.getDouble("d"));
            // The float 1.5f is read back through getDouble, so getDouble must accept float tags
            // too.
            assertEquals(1.5, item.getDouble("f"));
            assertEquals(Color.fromRGB(255, 0, 0), item.getColour("c"));
            assertTrue(item.getBoolean("b"));
            assertFalse(item.getBoolean("n"));
            // getValue gives the SNBT form, so a string comes back in quotes.
            assertEquals("\"text\"", item.getValue("s"));
            assertTrue(item.hasKey("s"));
            // clear removes s, which is why s is absent from the string checked at the end.
            item.clear("s");
            assertFalse(item.hasKey("s"));
            assertEquals(Material.STONE, item.getBukkitItemStack().getType());
            assertEquals(5, item.getStacker().getNBTWrapper().getInt("i"));
            // Every value keeps its type in the output: 2.5d, 1.5f, 1b and 0b carry suffixes while
            // ints carry none.
            assertEquals("{id:\"minecraft:stone\",Count:1b,tag:{i:5,d:2.5d,f:1.5f,c:16711680,b:1b,n:0b}}", new NBTWrapperItem(item.getCraftItemStack()).toString());
        }
    }

    @Test
    void setKeepsEarlierValuesAndHasKeySeesThem() {
        // The q text starts its quoting with a double quote, so it is printed in single quotes
        // with ' and \ escaped.
        NBTWrapperItem item = new NBTWrapperItem(new ItemStack(Material.STONE)).set("a", "x").set("b", 1).set("q", "say \"hi\", it's \\o/");
        assertEquals("x", item.getString("a"));
        assertEquals("say \"hi\", it's \\o/", item.getString("q"));
        assertTrue(item.hasKey("a"));
        assertEquals("{id:\"minecraft:stone\",Count:1b,tag:{a:\"x\",b:1,q:'say \"hi\", it\\'s \\\\o/'}}", item.toString());
    }

    @Test
    void setValueStoresBooleansAndTagsUnderTheirOwnTypes() {
        // setValue picks the tag type from the Java value: a boolean becomes 1b, a built compound
        // stays nested, a long gets L, and an enum such as Material is stored as its name in
        // quotes.
        NBTWrapperItem item = new NBTWrapperItem(new ItemStack(Material.STONE)).setValue("flag", true)
                .setValue("nested", new CompoundBuilder().set("x", 1).build()).setValue("l", 4L).setValue("m", Material.DIAMOND)
                .setValue("t", "y");
        assertTrue(item.getBoolean("flag"));
        // getNBT gives only the item's tag compound, without id and Count.
        assertEquals("{flag:1b,nested:{x:1},l:4L,m:\"DIAMOND\",t:\"y\"}", item.getNBT().toString());
    }

    @Test
    void missingTagsGiveTheDocumentedDefaults() {
        NBTWrapperItem bare = new NBTWrapperItem(new ItemStack(Material.STONE));
        // bare has no tag at all while tagged has a tag that lacks x, so both paths to a missing
        // key are checked.
        NBTWrapperItem tagged = new NBTWrapperItem(new ItemStack(Material.STONE)).set("other", 1);
        for (NBTWrapperItem item : Arrays.asList(bare, tagged)) {
            assertNull(item.getValue("x"));
            assertEquals("", item.getString("x"));
            assertEquals(0, item.getInt("x"));
            assertEquals(0D, item.getDouble("x"));
            assertEquals(Color.fromRGB(0, 0, 0), item.getColour("x"));
            assertFalse(item.hasKey("x"));
        }
        // getBoolean is the one getter whose default differs: false with no tag, null when a tag
        // exists but lacks the key.
        assertFalse(bare.getBoolean("x"));
        assertNull(tagged.getBoolean("x"));
        // Any "1" in the text counts as true.
        assertTrue(tagged.set("ten", 10).getBoolean("ten"));
        // So a non-zero value such as 2, whose text holds no 1, reads as false.
        assertFalse(tagged.set("two", 2).getBoolean("two"));
    }

    @Test
    void malformedOrNullTextGivesAnEmptyCompound() {
        // Malformed text, a list instead of a compound, and null all give an empty compound
        // instead of throwing.
        assertEquals("{}", NBTWrapper.parse("{broken").toString());
        assertEquals("{}", NBTWrapper.parse("[1,2]").toString());
        assertEquals("{}", NBTWrapper.parse(null).toString());
        // Text that does not parse gives an air stack with count 0.
        assertEquals("{id:\"minecraft:air\",Count:0b}", new NBTWrapperItem("not nbt").toString());
        NBTWrapperItem item = new NBTWrapperItem(new ItemStack(Material.STONE)).set("a", 1);
        // addNBT with malformed text leaves the item as it was, while setNBT with malformed text
        // replaces the whole tag with an empty one.
        assertEquals(item.toString(), item.addNBT("{oops").toString());
        assertEquals("{id:\"minecraft:stone\",Count:1b,tag:{}}", item.setNBT("{oops").toString());
        assertEquals("{id:\"minecraft:stone\",Count:1b,tag:{b:2}}", item.setNBT("{b:2}").toString());
    }

    @Test
    void cloneCopiesOnlyTheMeta() {
        ItemStack target = new ItemStack(Material.DIAMOND, 4);
        // addNBT under the key tag puts x inside the item's tag compound, which is where getInt
        // finds it on the target afterwards.
        new NBTWrapperItem(new ItemStacker(Material.STONE).setDisplayName("Gem").getItemStack()).addNBT("tag", "{x:1}").clone(target);
        assertEquals(Material.DIAMOND, target.getType());
        assertEquals(4, target.getAmount());
        assertEquals("Gem", new ItemStacker(target).getDisplayName());
        assertEquals(1, new NBTWrapperItem(target).getInt("x"));
    }

    @Test
    void helpersReadTheCompound() {
        NBTTagCompound base = NBTWrapper.parse("{a:1,b:\"two\",c:{d:3b}}");
        // getAllTags and getAllValues keep the text's order; values are bare (two has no quotes)
        // except nested compounds, which print as SNBT.
        assertEquals(Arrays.asList("a", "b", "c"), NBTWrapper.getAllTags(base));
        assertEquals(Arrays.asList("1", "two", "{d:3b}"), NBTWrapper.getAllValues(base));
        // The static getValue quotes strings and gives "{}" for a missing key, whereas the
        // instance getValue gives null.
        assertEquals("\"two\"", NBTWrapper.getValue(base, "b"));
        assertEquals("{}", NBTWrapper.getValue(base, "z"));
        // getTag works on text, so reads chain: c gives "{d:3b}" and d then gives "3b"; malformed
        // text gives null.
        assertEquals("3b", NBTWrapper.getTag("d", NBTWrapper.getTag("c", base.toString())));
        assertNull(NBTWrapper.getTag("z", "{broken"));
        // joinTags merges each compound into base in order: c gains e beside d, and a is
        // overwritten by 5.
        NBTWrapper.joinTags(base, new NBTTagCompound[]{NBTWrapper.parse("{c:{e:4}}"), NBTWrapper.parse("{a:5}")});
        assertEquals("{a:5,b:\"two\",c:{d:3b,e:4}}", base.toString());
        assertEquals("minecraft:stone", NBTWrapper.createItemStack(NBTWrapper.parse("{id:\"minecraft:stone\",Count:1b}")).getId());
    }
}
