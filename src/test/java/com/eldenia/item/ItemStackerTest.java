/*
 * Tests ItemStacker by building items through its chained setters and comparing the SNBT that
 * serialise produces, mostly through the tag helper. The tests cover general meta, attribute
 * modifiers, each special meta type, books, durability and persistent data. They also show that
 * setters for the wrong item type, and every setter on air, leave the item unchanged.
 */
package com.eldenia.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldenia.Bedrock;
import com.eldenia.component.LoreText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.function.UnaryOperator;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TropicalFish;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemStackerTest {

    /**
     * Two modifiers with distinct ids in different slots, so reads and removals by slot can tell
     * them apart.
     */
    private static final AttributeModifier SHARP = new AttributeModifier(new UUID(0, 1), "sharp", 4, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
    private static final AttributeModifier HEAVY = new AttributeModifier(new UUID(0, 2), "heavy", 2, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.OFF_HAND);

    /**
     * Runs once before all tests in the class. setPersistent builds keys with
     * Bedrock.getNamespacedKey, which reads the instance that onEnable stores.
     */
    @BeforeAll
    static void enable() {
        new Bedrock().onEnable();
    }

    /** The item's tag after these calls, as SNBT. */
    private static String tag(Material material, UnaryOperator<ItemStacker> calls) {
        String serialised = calls.apply(new ItemStacker(material)).serialise();
        // Example: for {id:"minecraft:stone",Count:1b,tag:{Damage:0}}, start is the index of
        // ,tag:. The substring skips those 5 characters and drops the final brace, giving
        // {Damage:0}. An item with no tag gives an empty string.
        int start = serialised.indexOf(",tag:");
        return start < 0 ? "" : serialised.substring(start + 5, serialised.length() - 1);
    }

    @Test
    void metaHoldsWhatWasSet() {
        // setType replaces STONE before any meta is written. Later calls win: the unsafe level 10
        // replaces unbreaking 2, and removeEnchant drops sharpness whatever its level. Of the two
        // flags, only HIDE_ENCHANTS stays.
        ItemStacker sword = new ItemStacker(Material.STONE).setType(Material.DIAMOND_SWORD).setAmount(2).setDisplayName("Blade")
                .setLocalisedName("item.blade").setLore(Arrays.asList("first", "second")).setCustomModelData(7).setUnbreakable(true)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES).removeItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .addEnchant(Enchantment.DAMAGE_ALL, 6, false).addEnchant(Enchantment.DURABILITY, 2, false)
                .addEnchantment(Enchantment.DAMAGE_ALL, 5).addUnsafeEnchantment(Enchantment.DURABILITY, 10).removeEnchant(Enchantment.DAMAGE_ALL);
        // The display name and lore are stored as single-quoted text JSON, and each plain lore
        // string becomes one text component.
        assertEquals("{id:\"minecraft:diamond_sword\",Count:2b,tag:{display:{Name:'{\"text\":\"Blade\"}',Lore:['{\"text\":\"first\"}','{\"text\":\"second\"}']},"
                + "LocName:\"item.blade\",CustomModelData:7,Unbreakable:1b,ItemFlags:[\"HIDE_ENCHANTS\"],Enchantments:{\"minecraft:unbreaking\":10}}}", sword.serialise());
        assertEquals("Blade", sword.getDisplayName());
        // addEnchantment checks the level, so unbreaking 4 throws, whereas the unsafe variant
        // above accepted 10.
        assertThrows(IllegalArgumentException.class, () -> sword.addEnchantment(Enchantment.DURABILITY, 4));
        // Map variants: after removeEnchants clears unbreaking, the checked form adds sharpness 1
        // and the unsafe form adds unbreaking 9.
        sword.removeEnchants(Enchantment.DURABILITY).addEnchantments(Collections.singletonMap(Enchantment.DAMAGE_ALL, 1))
                .addUnsafeEnchantments(Collections.singletonMap(Enchantment.DURABILITY, 9));
        assertTrue(sword.serialise().endsWith("Enchantments:{\"minecraft:sharpness\":1,\"minecraft:unbreaking\":9}}}"));
    }

    @Test
    void attributeModifiersAreAddedReadAndRemoved() {
        ItemStacker sword = new ItemStacker(Material.DIAMOND_SWORD).addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, SHARP)
                .addAttributeModifiers(Collections.singletonMap(Attribute.GENERIC_MAX_HEALTH, HEAVY));
        assertEquals(Collections.singletonList(SHARP), new ArrayList<>(sword.getAttributeModifiers(Attribute.GENERIC_ATTACK_DAMAGE)));
        assertEquals(2, sword.getAttributeModifiers().size());
        // Reading by slot gives a map per attribute. OFF_HAND holds only HEAVY, under max health.
        assertEquals(Collections.singletonList(HEAVY), new ArrayList<>(sword.getAttributeModifiers(EquipmentSlot.OFF_HAND).get(Attribute.GENERIC_MAX_HEALTH)));
        // Removing by slot drops HEAVY, the only OFF_HAND modifier, so the count goes from 2 to 1.
        assertEquals(1, sword.removeAttributeModifier(EquipmentSlot.OFF_HAND).getAttributeModifiers().size());
        // Removing a modifier from an attribute it is not on changes nothing, so the count stays
        // 1.
        assertEquals(1, sword.removeAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, HEAVY).getAttributeModifiers().size());
        assertTrue(sword.removeAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, SHARP).getAttributeModifiers().isEmpty());
        // Removing by attribute drops every max-health modifier. removeAttributeModifiers then
        // does the same for each attribute in a list.
        sword.addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, SHARP).addAttributeModifier(Attribute.GENERIC_MAX_HEALTH, HEAVY)
                .removeAttributeModifier(Attribute.GENERIC_MAX_HEALTH);
        assertEquals(1, sword.getAttributeModifiers().size());
        assertTrue(sword.removeAttributeModifiers(Collections.singletonList(Attribute.GENERIC_ATTACK_DAMAGE)).getAttributeModifiers().isEmpty());
    }

    @Test
    void eachMetaTypeShowsOnItsItem() {
        assertEquals("{Invisible:1b,Marker:0b,NoBasePlate:1b,ShowArms:1b,Small:1b}", tag(Material.ARMOR_STAND,
                s -> s.setInvisible(true).setMarker(false).setNoBasePlate(true).setShowArms(true).setSmall(true)));
        Pattern red = new Pattern(DyeColor.RED, PatternType.STRIPE_TOP), blue = new Pattern(DyeColor.BLUE, PatternType.STRIPE_TOP);
        // Trace: addPattern gives [red]; addPatterns makes [red, red, red]; setPattern(0, blue)
        // makes [blue, red, red]; removePattern(1) leaves [blue, red]. Indexes start at 0.
        assertEquals("{Patterns:[\"BLUE STRIPE_TOP\",\"RED STRIPE_TOP\"]}", tag(Material.WHITE_BANNER,
                s -> s.addPattern(red).addPatterns(red, red).setPattern(0, blue).removePattern(1)));
        assertEquals("{Patterns:[\"RED STRIPE_TOP\"]}", tag(Material.WHITE_BANNER, s -> s.setPatterns(blue).clearPatterns().setPatterns(red)));
        FireworkEffect ball = FireworkEffect.builder().withColor(Color.fromRGB(1)).build();
        FireworkEffect star = FireworkEffect.builder().with(FireworkEffect.Type.STAR).withColor(Color.fromRGB(2)).build();
        // Trace: clearEffects undoes the first ball; addEffects gives [star, ball]; the list form
        // makes [star, ball, ball]; removeEffect(2) drops the last. Power 2 becomes Flight:2.
        assertEquals("{Explosions:[\"" + star + "\",\"" + ball + "\"],Flight:2}", tag(Material.FIREWORK_ROCKET,
                s -> s.addEffect(ball).clearEffects().addEffects(star, ball).addEffects(Arrays.asList(ball)).removeEffect(2).setPower(2)));
        NamespacedKey cake = NamespacedKey.minecraft("cake"), bread = NamespacedKey.minecraft("bread");
        // setRecipes replaces the earlier bread with cake, then addRecipes appends bread: [cake,
        // bread].
        assertEquals("{Recipes:[\"minecraft:cake\",\"minecraft:bread\"]}", tag(Material.KNOWLEDGE_BOOK,
                s -> s.addRecipe(bread).setRecipes(cake).addRecipes(bread)));
        assertEquals("{Recipes:[\"minecraft:bread\"]}", tag(Material.KNOWLEDGE_BOOK, s -> s.setRecipes(Arrays.asList(bread))));
        // Colours are stored as one RGB integer. Blue 0,0,255 is 255, red 255,0,0 is 255 times
        // 65536 = 16711680, and green 0,255,0 is 255 times 256 = 65280.
        assertEquals("{color:255}", tag(Material.LEATHER_CHESTPLATE, s -> s.setArmorColor(Color.fromRGB(0, 0, 255))));
        // Both setMapView and setMapId are called; the id written is 4, from the later setMapId.
        assertEquals("{color:16711680,LocationName:\"Home\",map_is_scaling:1b,map:4}", tag(Material.FILLED_MAP,
                s -> s.setMapColor(Color.fromRGB(255, 0, 0)).setLocationName("Home").setScaling(true).setMapView(() -> 3).setMapId(4)));
        PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 200, 1);
        // Trace: speed for 200 ticks at amplifier 1 goes in, and the shorter speed with overwrite
        // false leaves it alone. Jump is added, removed by type, added again, then removed by an
        // effect with a different duration and amplifier, so removal matches on type.
        assertEquals("{color:65280,Potion:\"SPEED\",CustomPotionEffects:{SPEED:\"SPEED:200t-x1\"},MainEffect:\"SPEED\"}", tag(Material.POTION,
                s -> s.setPotionColor(Color.fromRGB(0, 255, 0)).setBasePotionData(new PotionData(PotionType.SPEED)).addCustomEffect(speed, true)
                        .addCustomEffect(new PotionEffect(PotionEffectType.SPEED, 1, 0), false).addCustomEffects(new PotionEffect(PotionEffectType.JUMP, 5, 0))
                        .removeCustomEffects(PotionEffectType.JUMP).addCustomEffects(new PotionEffect(PotionEffectType.JUMP, 5, 0))
                        .removeCustomEffect(new PotionEffect(PotionEffectType.JUMP, 9, 9)).setMainEffect(PotionEffectType.SPEED)));
        assertEquals("{CustomPotionEffects:{}}", tag(Material.POTION, s -> s.addCustomEffect(speed, false).removeCustomEffect(PotionEffectType.SPEED)));
        // Of the three ways to set the owner, the last call, setOwningPlayer, decides what is
        // written.
        assertEquals("{SkullOwner:\"Alex\"}", tag(Material.PLAYER_HEAD, s -> s.setOwner("Notch").setPlayerProfile(() -> "Steve").setOwningPlayer(new Player("Alex"))));
        assertEquals("{EntityTag:\"ZOMBIE\"}", tag(Material.ZOMBIE_SPAWN_EGG, s -> s.setSpawnedType(EntityType.ZOMBIE)));
        assertEquals("{BodyColor:\"RED\",FishPattern:\"KOB\",PatternColor:\"WHITE\"}", tag(Material.TROPICAL_FISH_BUCKET,
                s -> s.setBodyColor(DyeColor.RED).setPattern(TropicalFish.Pattern.KOB).setPatternColor(DyeColor.WHITE)));
        // Sharpness 1 is added and then removed. Sharpness 9 with ignoreLevelRestriction false is
        // not stored, so only unbreaking 3 from the varargs form stays.
        assertEquals("{StoredEnchantments:{\"minecraft:unbreaking\":3}}", tag(Material.ENCHANTED_BOOK,
                s -> s.addStoredEnchant(Enchantment.DAMAGE_ALL, 1, false).addStoredEnchants(3, false, Enchantment.DURABILITY)
                        .removeStoredEnchant(Enchantment.DAMAGE_ALL).addStoredEnchant(Enchantment.DAMAGE_ALL, 9, false)));
        assertEquals("{StoredEnchantments:{}}", tag(Material.ENCHANTED_BOOK,
                s -> s.addStoredEnchant(Enchantment.DAMAGE_ALL, 9, true).removeStoredEnchants(Enchantment.DAMAGE_ALL)));
        assertEquals("{BlockEntityTag:\"CHEST\",BlockStateTag:\"minecraft:chest[facing=north]\"}", tag(Material.CHEST,
                s -> s.setBlockState(() -> Material.CHEST).setBlockData(() -> "minecraft:chest[facing=north]")));
        // setChargedProjectiles replaces the diamond with two arrows, then one more arrow is
        // appended as a separate entry.
        assertEquals("{ChargedProjectiles:[{id:\"minecraft:arrow\",Count:2b},{id:\"minecraft:arrow\",Count:1b}]}", tag(Material.CROSSBOW,
                s -> s.addChargedProjectile(new ItemStack(Material.DIAMOND)).setChargedProjectiles(new ItemStack(Material.ARROW, 2))
                        .addChargedProjectile(new ItemStack(Material.ARROW))));
        assertEquals("{CanPlaceOn:[\"minecraft:stone\"],CanDestroy:[\"minecraft:chest\",\"bedrock:ore\"]}", tag(Material.STONE,
                s -> s.setPlaceableKeys(NamespacedKey.minecraft("stone")).setDestroyableKeys(NamespacedKey.minecraft("chest"), Bedrock.getNamespacedKey("ore"))));
    }

    @Test
    void booksTakeStringAndComponentPages() {
        BaseComponent[] hello = TextComponent.fromLegacyText("hello");
        // Pages count from 1. setPages(one) replaces x, addPages appends 2 and three, and
        // setPage(2, two) replaces the 2, giving [one, two, three].
        assertEquals("{generation:\"COPY_OF_ORIGINAL\",title:\"Legends\",author:\"Merlin\",pages:[\"one\",\"two\",\"three\"]}", tag(Material.WRITTEN_BOOK,
                s -> s.setGeneration(BookMeta.Generation.COPY_OF_ORIGINAL).setTitle("Legends").setAuthor("Merlin").addPage("x")
                        .setPages("one").addPages("2", "three").setPage(2, "two")));
        // Component pages are stored as single-quoted JSON. Trace: the list form resets to [hello,
        // hello], addPages makes [hello, hello, c], and setPage(2, b) makes [hello, b, c].
        assertEquals("{pages:['{\"text\":\"hello\"}','{\"text\":\"b\"}','{\"text\":\"c\"}']}", tag(Material.WRITABLE_BOOK,
                s -> s.setPages(hello).addPage(hello).setPages(Arrays.asList(hello, hello)).addPages(TextComponent.fromLegacyText("c"))
                        .setPage(2, TextComponent.fromLegacyText("b")).setPages(1, hello)));
        // setPage only replaces an existing page, so on an empty book page 1 is out of range.
        assertThrows(IndexOutOfBoundsException.class, () -> new ItemStacker(Material.WRITTEN_BOOK).setPage(1, "none yet"));
    }

    @Test
    void typeCheckedSettersAndAirLeaveItemsUnchanged() {
        String stone = new ItemStacker(Material.STONE).serialise();
        // Stone has none of these meta types, so the armour-stand, crossbow and book setters
        // change nothing and the SNBT matches plain stone.
        assertEquals(stone, new ItemStacker(Material.STONE).setInvisible(true).setMarker(true).setNoBasePlate(true).setShowArms(true)
                .setSmall(true).addChargedProjectile(new ItemStack(Material.ARROW)).setChargedProjectiles().setGeneration(BookMeta.Generation.ORIGINAL)
                .setTitle("t").setAuthor("a").addPage("p").addPages("p").setPages("p").setPage(1, "p").setPage(1, new TextComponent("p"))
                .setPages(1, new TextComponent("p")).setPages(new BaseComponent[0]).setPages(Collections.emptyList()).addPage(new BaseComponent[0])
                .addPages(new BaseComponent[0]).serialise());
        // Air accepts every setter, a null pattern included, with no effect and no exception.
        ItemStacker air = new ItemStacker(Material.AIR).setDisplayName("x").setLore(Collections.singletonList("x")).setCustomModelData(1)
                .setLocalisedName("x").setUnbreakable(true).addItemFlags(ItemFlag.HIDE_ENCHANTS).addEnchant(Enchantment.DAMAGE_ALL, 1, true)
                .addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, SHARP).setDurability(5).setDurability(0.5).setPersistent("x", 1)
                .setInt("y", 2).setComponentLore(new LoreText("x")).addPattern(null).setPower(1).setPlaceableKeys();
        assertEquals("{id:\"minecraft:air\",Count:1b}", air.serialise());
        assertEquals("Air", air.getDisplayName());
        assertNull(air.getAttributeModifiers());
        assertEquals(0, air.getInt("x"));
        assertNull(air.getString("x"));
    }

    @Test
    void durabilityIsDamageOrARoundedFractionOfTheMaximum() {
        // An int or a short is raw damage. A double is a fraction of the maximum durability,
        // rounded to whole damage: 0.25 on a diamond sword gives 390, while stone, which has no
        // durability, gets 0.
        assertEquals("{Damage:5}", tag(Material.DIAMOND_SWORD, s -> s.setDurability(5)));
        assertEquals("{Damage:390}", tag(Material.DIAMOND_SWORD, s -> s.setDurability(0.25)));
        assertEquals("{Damage:0}", tag(Material.STONE, s -> s.setDurability(0.5)));
        assertEquals("{Damage:7}", tag(Material.DIAMOND_SWORD, s -> s.setDurability((short) 7)));
        ItemStacker data = new ItemStacker(Material.STONE).setData(new MaterialData(Material.STONE, (byte) 1));
        assertEquals(1, data.getItemStack().getData().getData());
    }

    @Test
    void persistentValuesReadBackUnderThePluginsNamespace() {
        // Each Java type gets its own persistent type, and setInt is one more way to store an int.
        ItemStacker stacker = new ItemStacker(Material.STONE).setPersistent("s", "text").setPersistent("z", true).setPersistent("i", 3)
                .setPersistent("d", 1.5).setPersistent("f", 2.5f).setPersistent("b", (byte) 4).setPersistent("l", 5L).setPersistent("h", (short) 6)
                .setPersistent("ba", new byte[]{7}).setPersistent("ia", new int[]{8}).setPersistent("la", new long[]{9}).setInt("n", 10);
        // A whole persistent data container can be stored under a key, and its own keys keep the
        // plugin namespace inside it.
        stacker.setPersistent("c", new ItemStacker(Material.STONE).setPersistent("x", 1).getItemMeta().getPersistentDataContainer());
        // Values keep insertion order under PublicBukkitValues, with SNBT type suffixes. The
        // boolean is written as 1 with no b, so it is held as an int.
        assertTrue(stacker.serialise().endsWith("tag:{PublicBukkitValues:{\"bedrock:s\":\"text\",\"bedrock:z\":1,\"bedrock:i\":3,\"bedrock:d\":1.5d,"
                + "\"bedrock:f\":2.5f,\"bedrock:b\":4b,\"bedrock:l\":5L,\"bedrock:h\":6s,\"bedrock:ba\":[B;7b],\"bedrock:ia\":[I;8],"
                + "\"bedrock:la\":[L;9L],\"bedrock:n\":10,\"bedrock:c\":{\"bedrock:x\":1}}}}"));
        assertEquals("text", stacker.getString("s"));
        assertTrue(stacker.getBoolean("z"));
        assertEquals(3, stacker.getInt("i"));
        assertEquals(3, stacker.getInteger("i"));
        assertEquals(10, stacker.getInt("n"));
        assertEquals(5L, stacker.getLong("l"));
        assertEquals(1.5, stacker.getDouble("d"));
        assertFalse(stacker.setPersistent("z", false).getBoolean("z"));
        // The int 10 stored under n reads as false through getBoolean, while the 1 written for
        // true reads as true.
        assertFalse(stacker.getBoolean("n"));
    }

    @Test
    void absentKeysGiveDefaultsAndOtherTypesThrow() {
        ItemStacker stacker = new ItemStacker(Material.STONE).setPersistent("s", "text");
        // A key that was never set gives null from getString and getInteger, and zero or false
        // from the primitive getters.
        assertNull(stacker.getString("none"));
        assertNull(stacker.getInteger("none"));
        assertEquals(0, stacker.getInt("none"));
        assertEquals(0L, stacker.getLong("none"));
        assertEquals(0D, stacker.getDouble("none"));
        assertFalse(stacker.getBoolean("none"));
        // A value stored under another type throws IllegalArgumentException rather than being
        // converted: a string read as an int or a boolean, or an int read as a long.
        assertThrows(IllegalArgumentException.class, () -> stacker.getInt("s"));
        assertThrows(IllegalArgumentException.class, () -> stacker.getBoolean("s"));
        assertThrows(IllegalArgumentException.class, () -> stacker.setPersistent("i", 1).getLong("i"));
    }
}
