// Stand-in for net.minecraft.server's MojangsonParser: adventure-nbt reads the SNBT, and its tags become the stand-in's.
package net.minecraft.server.v1_15_R1;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.FloatBinaryTag;
import net.kyori.adventure.nbt.IntArrayBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.LongArrayBinaryTag;
import net.kyori.adventure.nbt.LongBinaryTag;
import net.kyori.adventure.nbt.ShortBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

public class MojangsonParser {

    /** Reads a compound; malformed text, or text that is not a compound, throws. */
    public static NBTTagCompound parse(String text) throws CommandSyntaxException {
        try {
            // Text is read by adventure-nbt's TagStringIO, not the server's own reader, so what
            // counts as malformed is whatever that library rejects.
            return (NBTTagCompound) convert(TagStringIO.get().asCompound(text));
        } catch (IOException | RuntimeException e) {
            throw new CommandSyntaxException("Malformed compound: " + text, e);
        }
    }

    /**
     * Builds NBTTagCompound, NBTTagList and plain NBTBase values, where the server uses a separate
     * class per value type, such as NBTTagInt.
     */
    private static NBTBase convert(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag) {
            NBTTagCompound compound = new NBTTagCompound();
            for (String key : ((CompoundBinaryTag) tag).keySet()) compound.set(key, convert(((CompoundBinaryTag) tag).get(key)));
            return compound;
        }
        if (tag instanceof ListBinaryTag) {
            NBTTagList list = new NBTTagList();
            for (BinaryTag element : (ListBinaryTag) tag) list.list().add(convert(element));
            return list;
        }
        if (tag instanceof StringBinaryTag) return NBTBase.of(((StringBinaryTag) tag).value());
        if (tag instanceof ByteBinaryTag) return NBTBase.of(((ByteBinaryTag) tag).value());
        if (tag instanceof ShortBinaryTag) return NBTBase.of(((ShortBinaryTag) tag).value());
        if (tag instanceof IntBinaryTag) return NBTBase.of(((IntBinaryTag) tag).value());
        if (tag instanceof LongBinaryTag) return NBTBase.of(((LongBinaryTag) tag).value());
        if (tag instanceof FloatBinaryTag) return NBTBase.of(((FloatBinaryTag) tag).value());
        if (tag instanceof DoubleBinaryTag) return NBTBase.of(((DoubleBinaryTag) tag).value());
        if (tag instanceof ByteArrayBinaryTag) return NBTBase.of(((ByteArrayBinaryTag) tag).value());
        if (tag instanceof IntArrayBinaryTag) return NBTBase.of(((IntArrayBinaryTag) tag).value());
        return NBTBase.of(((LongArrayBinaryTag) tag).value());
    }
}
