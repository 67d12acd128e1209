package com.eldenia.item;

import net.minecraft.server.v1_15_R1.NBTBase;
import net.minecraft.server.v1_15_R1.NBTTagCompound;

/**
 * Compound builder, which automatically adds tags to a tag compound.
 * <br><br>
 * Does not require vanilla Minecraft NBT types.
 */
public class CompoundBuilder {

    /**
     * Edits are made in place, so a compound passed to the constructor is the same object that
     * build() returns.
     */
    private NBTTagCompound compound;

    /**
     * Create a new compound builder.
     */
    public CompoundBuilder() {
        compound = new NBTTagCompound();
    }

    /**
     * Create a new compound builder.
     *
     * @param compound NBTTagCompound containing previous tags which you want
     *                 to add to.
     */
    public CompoundBuilder(NBTTagCompound compound) {
        this.compound = compound;
    }

    /**
     * Stores value under tag, with the NBT type chosen from its runtime class, and returns this
     * builder for chaining.
     */
    public CompoundBuilder set(String tag, Object value) {
        // Unmatched classes are stored as their toString() String, and a null value throws.
        if (value instanceof String) compound.setString(tag, (String) value);
        else if (value instanceof Double) compound.setDouble(tag, (double) value);
        else if (value instanceof Float) compound.setFloat(tag, (float) value);
        else if (value instanceof Integer) compound.setInt(tag, (int) value);
        else if (value instanceof int[]) compound.setIntArray(tag, (int[]) value);
        else if (value instanceof Long) compound.setLong(tag, (long) value);
        else if (value instanceof Byte) compound.setByte(tag, (byte) value);
        else if (value instanceof byte[]) compound.setByteArray(tag, (byte[]) value);
        else if (value instanceof Boolean) compound.setBoolean(tag, (boolean) value);
        else if (value instanceof Short) compound.setShort(tag, (short) value);
        else if (value instanceof NBTBase) compound.set(tag, (NBTBase) value);
        else compound.setString(tag, value.toString());
        return this;
    }

    /**
     * This returns the live compound, not a copy, so later set() calls still change it.
     */
    public NBTTagCompound build() {
        return compound;
    }

    @Override
    public String toString() {
        return compound.toString();
    }

}
