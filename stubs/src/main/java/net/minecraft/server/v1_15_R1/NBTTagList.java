// Stand-in for net.minecraft.server's NBTTagList: printed as [a,b].
package net.minecraft.server.v1_15_R1;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {

    /**
     * Any mix of tag types is accepted; the game's list refuses an element whose type differs from
     * its first.
     */
    private final List<NBTBase> list = new ArrayList<>();

    public NBTTagList() {
        super(null);
    }

    /** The live elements. */
    public List<NBTBase> list() {
        return list;
    }

    @Override
    public String asString() {
        return toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (NBTBase element : list) builder.append(builder.length() > 1 ? "," : "").append(element);
        return builder.append(']').toString();
    }

    @Override
    public NBTTagList clone() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase element : list) copy.list.add(element.clone());
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagList && list.equals(((NBTTagList) other).list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
