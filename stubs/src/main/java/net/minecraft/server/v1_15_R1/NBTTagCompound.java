// Stand-in for net.minecraft.server's NBTTagCompound: named tags in the field map, printed as 1.15 SNBT.
package net.minecraft.server.v1_15_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

    /**
     * Keys keep insertion order here; the game's compound sits on a hash map, so its key order
     * follows hashing.
     */
    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    public NBTTagCompound() {
        super(null);
    }

    public NBTBase set(String key, NBTBase value) {
        return map.put(key, value);
    }

    public void setString(String key, String value) {
        set(key, of(value));
    }

    public void setByte(String key, byte value) {
        set(key, of(value));
    }

    public void setShort(String key, short value) {
        set(key, of(value));
    }

    public void setInt(String key, int value) {
        set(key, of(value));
    }

    public void setLong(String key, long value) {
        set(key, of(value));
    }

    public void setFloat(String key, float value) {
        set(key, of(value));
    }

    public void setDouble(String key, double value) {
        set(key, of(value));
    }

    public void setByteArray(String key, byte[] value) {
        set(key, of(value));
    }

    public void setIntArray(String key, int[] value) {
        set(key, of(value));
    }

    public void setBoolean(String key, boolean value) {
        set(key, of(value));
    }

    public NBTBase get(String key) {
        return map.get(key);
    }

    /** The compound under key, or a new empty one (not added) when there is none. */
    public NBTTagCompound getCompound(String key) {
        NBTBase value = map.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    /** Merges other into this: compounds that both hold are merged key by key, anything else is replaced by a copy. */
    public NBTTagCompound a(NBTTagCompound other) {
        for (Map.Entry<String, NBTBase> entry : other.map.entrySet()) {
            NBTBase mine = map.get(entry.getKey());
            if (mine instanceof NBTTagCompound && entry.getValue() instanceof NBTTagCompound)
                ((NBTTagCompound) mine).a((NBTTagCompound) entry.getValue());
            else map.put(entry.getKey(), entry.getValue().clone());
        }
        return this;
    }

    @Override
    public String asString() {
        return toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> entry : map.entrySet()) {
            String key = entry.getKey();
            builder.append(builder.length() > 1 ? "," : "").append(key.matches("[A-Za-z0-9._+-]+") ? key : quote(key))
                    .append(':').append(entry.getValue());
        }
        return builder.append('}').toString();
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : map.entrySet()) copy.map.put(entry.getKey(), entry.getValue().clone());
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagCompound && map.equals(((NBTTagCompound) other).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
