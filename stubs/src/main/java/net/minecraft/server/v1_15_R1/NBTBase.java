// Stand-in for net.minecraft.server's NBTBase: one value tag (string, number or array), printed as 1.15 SNBT.
package net.minecraft.server.v1_15_R1;

import java.util.Arrays;
import java.util.Objects;

/**
 * Holds every value type in one class, where the server has one class per type, such as
 * NBTTagString or NBTTagByte.
 */
public class NBTBase {

    /** A String, Byte, Short, Integer, Long, Float, Double, byte[], int[] or long[]. */
    private final Object value;

    NBTBase(Object value) {
        this.value = value;
    }

    /** The value as stored, for the stand-ins that read it back. */
    public Object getValue() {
        return value;
    }

    /** The bare value: a string without quotes, a number without suffix. */
    public String asString() {
        if (value instanceof byte[] || value instanceof int[] || value instanceof long[]) return toString();
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        if (value instanceof String) return quote((String) value);
        if (value instanceof Byte) return value + "b";
        if (value instanceof Short) return value + "s";
        if (value instanceof Long) return value + "L";
        if (value instanceof Float) return value + "f";
        if (value instanceof Double) return value + "d";
        if (value instanceof byte[]) return array("B", Arrays.toString((byte[]) value), "b");
        if (value instanceof int[]) return array("I", Arrays.toString((int[]) value), "");
        if (value instanceof long[]) return array("L", Arrays.toString((long[]) value), "L");
        return String.valueOf(value);
    }

    private static String array(String type, String list, String suffix) {
        String inner = list.substring(1, list.length() - 1).replace(" ", "");
        return "[" + type + ";" + (inner.isEmpty() ? "" : inner.replace(",", suffix + ",") + suffix) + "]";
    }

    /** Quotes with " unless the first quote character the text holds is ", then with '. */
    static String quote(String text) {
        int single = text.indexOf('\''), dbl = text.indexOf('"');
        char quote = dbl >= 0 && (single < 0 || dbl < single) ? '\'' : '"';
        StringBuilder builder = new StringBuilder().append(quote);
        for (char c : text.toCharArray()) {
            if (c == '\\' || c == quote) builder.append('\\');
            builder.append(c);
        }
        return builder.append(quote).toString();
    }

    @Override
    public NBTBase clone() {
        if (value instanceof byte[]) return new NBTBase(((byte[]) value).clone());
        if (value instanceof int[]) return new NBTBase(((int[]) value).clone());
        if (value instanceof long[]) return new NBTBase(((long[]) value).clone());
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTBase && other.getClass() == getClass() && Objects.deepEquals(value, ((NBTBase) other).value);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[]{value});
    }

    /** A tag for a plain value: an NBTBase stays, a Boolean is a byte 1 or 0, anything else unmatched is its text. */
    public static NBTBase of(Object value) {
        if (value instanceof NBTBase) return (NBTBase) value;
        if (value instanceof Boolean) return new NBTBase((byte) ((Boolean) value ? 1 : 0));
        if (value instanceof Number || value instanceof String || value instanceof byte[] || value instanceof int[] || value instanceof long[])
            return new NBTBase(value);
        return new NBTBase(String.valueOf(value));
    }
}
