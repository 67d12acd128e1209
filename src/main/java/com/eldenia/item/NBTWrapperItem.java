package com.eldenia.item;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.v1_15_R1.ItemStack;
import net.minecraft.server.v1_15_R1.MojangsonParser;
import net.minecraft.server.v1_15_R1.NBTBase;
import net.minecraft.server.v1_15_R1.NBTTagCompound;

import org.bukkit.Color;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;

/**
 * Class which encapsulates the Bukkit API's method of handling vanilla
 * Minecraft NBT tags, through serialisable Strings. This may be used by
 * Generic Items, Script items and Unique items.
 * <p>
 * This class is adapted for Minecraft 1.15, and may need to be updated
 * in future versions.
 */
public class NBTWrapperItem {

    /**
     * All getters and setters work on this stack, and Bukkit stacks are copied from it whenever
     * they are requested.
     */
    private ItemStack nmsItemStack;
    private org.bukkit.inventory.ItemStack bukkitStack;

    /**
     * Create a new item wrapper from an NMS item string.
     *
     * @param nmsItemString NMS Item String.
     *
     * @see NBTWrapperItem For a list of get/set methods.
     */
    public NBTWrapperItem(String nmsItemString) {
        // A null or malformed string parses to an empty compound before the item is built.
        this.nmsItemStack = NBTWrapper.createItemStack(NBTWrapper.parse(nmsItemString));
    }

    /**
     * Create a new item wrapper from a Bukkit ItemStack.
     *
     * @param itemStack Any ItemStack, native to Bukkit.
     *
     * @see NBTWrapperItem For a list of get/set methods.
     */
    public NBTWrapperItem(org.bukkit.inventory.ItemStack itemStack) {
        // The NMS stack is a copy, so edits made here do not reach the Bukkit item that was passed
        // in.
        this.nmsItemStack = CraftItemStack.asNMSCopy(itemStack);
        this.bukkitStack = itemStack;
    }

    /**
     * Create a new item wrapper from an NMS ItemStack.
     *
     * @param itemStack NMS ItemStack.
     *
     * @see NBTWrapperItem For a list of get/set methods.
     */
    public NBTWrapperItem(ItemStack itemStack) {
        // The stack is stored as given, so edits through this wrapper also change the caller's NMS
        // stack.
        this.nmsItemStack = itemStack;
    }

    /**
     * Create a new item wrapper from a CraftItemStack.
     *
     * @param itemStack Bukkit item stack.
     *
     * @see NBTWrapperItem For a list of get/set methods.
     */
    public NBTWrapperItem(CraftItemStack itemStack) {
        // The NMS stack is a copy, so edits made here do not reach the passed item.
        this.nmsItemStack = CraftItemStack.asNMSCopy(itemStack);
    }

    /**
     * Fetch the native NMS ItemStack instance represented by this wrapper.
     *
     * @return NMS ItemStack.
     */
    public ItemStack getNMSItemStack() {
        // This returns the live stack, so changing it changes this wrapper.
        return nmsItemStack;
    }

    /**
     * Fetch the CraftItemStack instance represented by this wrapper.
     * These items can only be changed when recast as Bukkit items.
     *
     * @return CraftItemStack.
     */
    public CraftItemStack getCraftItemStack() {
        // Two copies are made, NMS to Bukkit and then Bukkit to Craft, and neither is linked to
        // this wrapper.
        return CraftItemStack.asCraftCopy(getBukkitItemStack());
    }

    /**
     * Fetch the Bukkit ItemStack instance represented by this wrapper.
     * This is a recast of the CraftItemStack, which bypasses some of Spigot's
     * lower protection levels.
     *
     * @return Bukkit ItemStack.
     */
    public org.bukkit.inventory.ItemStack getBukkitItemStack() {
        // Each call returns a fresh copy, and changes to it do not reach this wrapper.
        return CraftItemStack.asBukkitCopy(nmsItemStack);
    }

    /**
     * Serialises the item into User-Friendly String.
     *
     * @return Serialised item.
     */
    @Override
    public String toString() {
        // save() writes the whole item into a new compound, e.g. its id and count as well as its
        // tag.
        return this.nmsItemStack.save(new NBTTagCompound()).toString();
    }

    /**
     * Add NBT data to the item. This will overwrite any existing compounds.
     *
     * @param tag NBT tag to write.
     * @param value Value tag to write.
     *
     * @return Builder object. Use .toString() to serialise or .getBukkitItemStack() to
     * fetch the represented item.
     */
    public NBTWrapperItem addNBT(String tag, String value) {
        NBTTagCompound nbt = this.nmsItemStack.getTag();
        if (nbt == null) nbt = new NBTTagCompound();
        // The tag parameter plays no part here, and a malformed value parses to an empty compound.
        this.nmsItemStack.setTag(nbt.a(NBTWrapper.parse(value)));
        return this;
    }

    /**
     * Sets the tag to store the given value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value String value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem setValue(String tag, String value) {
        set(tag, value);
        return this;
    }

    /**
     * Sets the tag to store the given value. Overwrites.
     * This automatically detects the correct constructor for the given data.
     *
     * @param tag NBT tag to be set
     * @param value Object value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem setValue(String tag, Object value) {
        // Boxed values go to the matching typed set(); any other class is stored as its toString()
        // String form. A null value throws.
        if (value instanceof String) set(tag, (String) value);
        else if (value instanceof Integer) set(tag, (int) value);
        else if (value instanceof int[]) set(tag, (int[]) value);
        else if (value instanceof Double) set(tag, (double) value);
        else if (value instanceof Float) set(tag, (float) value);
        else if (value instanceof Byte) set(tag, (byte) value);
        else if (value instanceof byte[]) set(tag, (byte[]) value);
        else if (value instanceof Short) set(tag, (short) value);
        else if (value instanceof Long) set(tag, (long) value);
        else if (value instanceof Boolean) set(tag, (boolean) value);
        else if (value instanceof NBTBase) set(tag, (NBTBase) value);
        else set(tag, value.toString());
        return this;
    }

    /**
     * Sets the tag to store the given String value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value String value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, String value) {
        // getNBT() gives a new compound when the item has none, so the edit only takes effect
        // through setTag() below.
        NBTTagCompound compound = this.getNBT();
        compound.setString(tag, value);
        // setTag() replaces the item's whole tag with this compound.
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Sets the tag to store the given boolean value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value Boolean value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, boolean value) {
        NBTTagCompound compound = this.getNBT();
        compound.setBoolean(tag, value);
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Sets the tag to store the given lone byte value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value Lone byte value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, byte value) {
        NBTTagCompound compound = this.getNBT();
        compound.setByte(tag, value);
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Sets the tag to store the given byte array value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value Byte array value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, byte[] value) {
        NBTTagCompound compound = this.getNBT();
        compound.setByteArray(tag, value);
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Sets the tag to store the given integer value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value Integer value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, int value) {
        NBTTagCompound compound = this.getNBT();
        compound.setInt(tag, value);
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Sets the tag to store the given integer array value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value Integer array value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, int[] value) {
        NBTTagCompound compound = this.getNBT();
        compound.setIntArray(tag, value);
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Sets the tag to store the given float value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value Float value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, float value) {
        NBTTagCompound compound = this.getNBT();
        compound.setFloat(tag, value);
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Sets the tag to store the given double value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value Double value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, double value) {
        NBTTagCompound compound = this.getNBT();
        compound.setDouble(tag, value);
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Sets the tag to store the given long value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value Long value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, long value) {
        NBTTagCompound compound = this.getNBT();
        compound.setLong(tag, value);
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Sets the tag to store the given short value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value Short value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, short value) {
        NBTTagCompound compound = this.getNBT();
        compound.setShort(tag, value);
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Sets the tag to store the given base value. Overwrites.
     *
     * @param tag NBT tag to be set.
     * @param value NBTBase value of the tag.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem set(String tag, NBTBase value) {
        NBTTagCompound compound = this.getNBT();
        compound.set(tag, value);
        this.nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Gets this item's full NBT tag compound.
     *
     * @return NBT tag compound.
     * @see NBTTagCompound The tag compound class.
     */
    public NBTTagCompound getNBT() {
        // A new compound is given when the item has no tag, so edits to it change nothing until
        // stored back.
        NBTTagCompound tag = this.nmsItemStack.getTag();
        return (tag != null) ? tag : new NBTTagCompound();
    }

    /**
     * Set's this item's full NBT tag compound. This will overwrite all previous
     * and non-default values, e.g. display names, quantity, stacking.
     *
     * @param value Serialised NBT compound.
     *
     * @return This wrapper instance.
     *
     * @see ItemStack To access the item's tags.
     */
    public NBTWrapperItem setNBT(String value) {
        // This replaces the entire tag, and a malformed string leaves the item with an empty tag.
        this.nmsItemStack.setTag(NBTWrapper.parse(value));
        return this;
    }

    /**
     * Clears the tag data from the item.
     *
     * @param tag NBT tag to remove.
     *
     * @return This wrapper instance.
     */
    public NBTWrapperItem clear(String tag) {
        NBTTagCompound compound = getNBT();
        compound.remove(tag);
        nmsItemStack.setTag(compound);
        return this;
    }

    /**
     * Checks if this item's has a tag of the given name. The check is done
     * through an NMS tag compound, not a Bukkit compound.
     *
     * @param tag NBT tag name to check.
     *
     * @return Whether there is a tag present.
     */
    public boolean hasKey(String tag) {
        return getNBT().hasKey(tag);
    }

    /**
     * Reads an item's stored NMS tag.
     *
     * @param tag NBT tag to fetch.
     *
     * @return Stored tag value as String, or null if absent.
     */
    public String getValue(String tag) {
        NBTTagCompound nbt = nmsItemStack.getTag();
        if (nbt == null) return null;
        NBTBase base = nbt.get(tag);
        if (base == null) return null;
        // The value comes back in NBT text form, e.g. "5" for an int and the text in quotes for a
        // String.
        return base.toString();
    }

    /**
     * Reads an item's stored NMS String by removing the quotes from a returned
     * String read from a direct call to the tag. Handles null pointers.
     *
     * @param tag NBT tag to fetch.
     *
     * @return Parsed String.
     */
    public String getString(String tag) {
        NBTTagCompound nbt = nmsItemStack.getTag();
        // A missing compound or key gives an empty string, not null.
        if (nbt == null) return "";
        NBTBase base = nbt.get(tag);
        if (base == null) return "";
        // The first and last characters are stripped, e.g. "abc" in quotes becomes abc, and the
        // escapes inside the text are undone.
        return base.toString().substring(1, base.toString().length()-1).replaceAll("\\\\(.)", "$1");
    }

    /**
     * Reads an item's stored NMS Int tag. Handles null pointers.
     *
     * @param tag NBT tag to fetch.
     *
     * @return Stored integer.
     */
    public Integer getInt(String tag) {
        NBTTagCompound nbt = nmsItemStack.getTag();
        // A missing compound or key reads as 0, which cannot be told apart from a stored 0.
        if (nbt == null) return 0;
        NBTBase base = nbt.get(tag);
        if (base == null) return 0;
        // Only plain int text parses, e.g. "5"; suffixed forms such as "5b" or "5L" throw
        // NumberFormatException.
        return Integer.valueOf(base.toString());
    }

    /**
     * Reads an item's stored NMS Double tag. Handles null pointers.
     *
     * @param tag NBT tag to fetch.
     *
     * @return Stored double.
     */
    public Double getDouble(String tag) {
        NBTTagCompound nbt = nmsItemStack.getTag();
        if (nbt == null) return 0D;
        NBTBase base = nbt.get(tag);
        if (base == null) return 0D;
        // Float and double suffixes are removed first, e.g. "1.5f" becomes 1.5.
        return Double.valueOf(base.toString().replace("f", "").replace("d", ""));
    }

    /**
     * Reads an item's stored NMS colour tag. Handles null pointers.
     *
     * @param tag NBT tag to fetch.
     *
     * @return Stored RGB colour instance.
     */
    public Color getColour(String tag) {
        NBTTagCompound nbt = nmsItemStack.getTag();
        // A missing compound or key gives black.
        if (nbt == null) return Color.BLACK;
        NBTBase base = nbt.get(tag);
        if (base == null) return Color.BLACK;
        // The int is read as packed RGB, e.g. 16711680 gives red; values outside 0 to 16777215
        // make fromRGB throw.
        return Color.fromRGB(Integer.valueOf(base.toString()));
    }

    /**
     * Reads an item's stored NMS Boolean tag. Handles null pointers.
     *
     * @param tag NBT tag to fetch.
     *
     * @return Stored boolean.
     */
    public Boolean getBoolean(String tag) {
        NBTTagCompound nbt = nmsItemStack.getTag();
        // A missing compound gives false, but a missing key gives null.
        if (nbt == null) return false;
        NBTBase base = nbt.get(tag);
        if (base == null) return null;
        if (base.toString() == null) return null;
        // Any "1" in the text counts as true, e.g. "1b" is true and "0b" is false.
        return base.toString().contains("1");
    }

    /**
     * Merges the parsed string into the item's tag, and malformed input leaves the item unchanged
     * without any error.
     */
    public NBTWrapperItem addNBT(String string) {
        NBTTagCompound nbt = new NBTTagCompound();
        // An existing tag is used directly, so it is changed in place.
        if (nmsItemStack.getTag() != null)
            nbt = nmsItemStack.getTag();
        try {
            NBTTagCompound parsed = MojangsonParser.parse(string);
            nbt.a(parsed);
            nmsItemStack.setTag(nbt);
        } catch (CommandSyntaxException ignored) {
        }
        return this;
    }

    public ItemStacker getStacker() {
        // The stacker is built from a fresh Bukkit copy, so it is detached from this wrapper.
        return new ItemStacker(this.getBukkitItemStack());
    }

    /**
     * Returns this item with suitable Bukkit metadata to ensure that the old
     * items and new items are the same.
     * <p>
     * Useful after processing an item which was wiped by the WrappedItem class.
     *
     * @param itemStack ItemStack that has been formatted from Bukkit.
     *
     * @return Old and new ItemStack, with new basic data (e.g. amount, type)
     * merged with old.
     */
    public org.bukkit.inventory.ItemStack clone(org.bukkit.inventory.ItemStack itemStack) {
        // Only the meta is copied; the passed stack keeps its own type and amount and is itself
        // changed and returned.
        itemStack.setItemMeta(this.getBukkitItemStack().getItemMeta());
        return itemStack;
    }

}
