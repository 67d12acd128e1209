package com.eldenia.item;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_15_R1.ItemStack;
import net.minecraft.server.v1_15_R1.MojangsonParser;
import net.minecraft.server.v1_15_R1.NBTBase;
import net.minecraft.server.v1_15_R1.NBTTagCompound;

/**
 * These are hidden methods to handle wrapping in NBT items.
 * <p>
 * These are used primarily for Generic Wrapped Items, that are unique and can
 * be virtually processed.
 * <p>
 * These should not be used outside of the API.
 */
public class NBTWrapper {

    /**
     * Parses a String to an NBT tag compound.
     *
     * @param string Serialised String to be parsed.
     *
     * @return Parsed compound, or an empty one if parsing fails.
     */
    static NBTTagCompound parse(String string) {
        // Null or malformed input gives an empty compound, so callers never see a parse error.
        if (string == null) return new NBTTagCompound();
        try {
            return MojangsonParser.parse(string);
        } catch (CommandSyntaxException e) {
            return new NBTTagCompound();
        }
    }

    /**
     * Insert a group of NBT tag compounds into a base compound, and return
     * the base compound.
     *
     * @param base Base compound to which new tags should be added.
     * @param additives Compounds to be added.
     *
     * @return Combined compound.
     */
    static NBTTagCompound joinTags(NBTTagCompound base, NBTTagCompound[] additives) {
        // Each additive is handed to base in array order, and base itself is returned.
        for (NBTTagCompound additive: additives)
            base.a(additive);
        return base;
    }

    /**
     * Getter method to fetch a tag, without re-objectifying it.
     *
     * @param base Compound to load from.
     * @param tag Tag to be fetched.
     *
     * @return Tag value as String.
     */
    static String getValue(NBTTagCompound base, String tag) {
        NBTBase ret = base.get(tag);
        // A missing tag yields the text of an empty compound rather than null, unlike getTag().
        if (ret == null) return new NBTTagCompound().toString();
        return ret.toString();
    }

    // Reads the compound's private backing map by reflection.
    static Map<String, NBTBase> getMap(NBTTagCompound base) {
        try {
            // This relies on the private field being named "map"; if it is absent or inaccessible,
            // an empty map is returned.
            Field field = base.getClass().getDeclaredField("map");
            field.setAccessible(true);
            // The result is the compound's own backing map, so changing it changes the compound.
            return (Map<String, NBTBase>) field.get(base);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            return new HashMap<>();
        }
    }

    /**
     * Searches a string for a specific tag's value and returns the corresponding
     * value as a String.
     *
     * @param tag Tag to search for.
     * @param json Serialised string to search.
     *
     * @return Value of the tag.
     */
    static String getTag(String tag, String json) {
        // Unparseable text becomes an empty compound, so it returns null just as a missing tag
        // does.
        NBTTagCompound nbt = parse(json);
        NBTBase base = nbt.get(tag);
        if (base != null) return base.toString();
        return null;
    }

    /**
     * Searches a tag compound for all of its' tags.
     *
     * @param base Tag compound to search.
     *
     * @return List of all 1st order tags in this compound.
     * To get a sub-compound's keys, follow the tree.
     */
    static List<String> getAllTags(NBTTagCompound base) {
        // The keys are copied into a new list, so changing the result leaves the compound
        // untouched.
        return new ArrayList<>(getMap(base).keySet());
    }

    /**
     * Searches a tag compound for all of its' values.
     *
     * @param base Tag compound to search.
     *
     * @return List of all 1st order values in this compound.
     * To get a sub-compound's values, follow the tree.
     */
    static List<String> getAllValues(NBTTagCompound base) {
        List<String> list = new ArrayList<>();
        Map<String, NBTBase> map = getMap(base);
        // Values are read with asString(), not the toString() form that getValue() returns.
        for (NBTBase value : map.values())
            list.add(value.asString());
        return list;
    }

    /**
     * Generate an item from a tag compound.
     *
     * @param nbtTagCompound Compound to make the item from.
     *
     * @return Generated ItemStack.
     */
    static ItemStack createItemStack(NBTTagCompound nbtTagCompound) {
        return ItemStack.a(nbtTagCompound);
    }

}
