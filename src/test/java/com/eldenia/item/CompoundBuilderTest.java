/*
 * Checks that CompoundBuilder stores each Java value under the matching NBT type and can write
 * into an existing compound.
 */
package com.eldenia.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.server.v1_15_R1.NBTTagCompound;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class CompoundBuilderTest {

    @Test
    void eachValueIsStoredUnderItsNbtType() {
        NBTTagCompound nested = new CompoundBuilder().set("x", 1).build();
        CompoundBuilder builder = new CompoundBuilder().set("s", "t").set("d", 1.5).set("f", 1.5f).set("i", 2).set("ia", new int[]{1, 2})
                .set("l", 3L).set("b", (byte) 4).set("ba", new byte[]{5}).set("z", true).set("h", (short) 6).set("n", nested)
                .set("o", Material.STONE);
        // The suffixes show each stored type: 1.5d, 1.5f, 3L, 4b and 6s. true becomes 1b, and the
        // enum becomes its name string.
        assertEquals("{s:\"t\",d:1.5d,f:1.5f,i:2,ia:[I;1,2],l:3L,b:4b,ba:[B;5b],z:1b,h:6s,n:{x:1},o:\"STONE\"}", builder.toString());
        NBTTagCompound existing = new NBTTagCompound();
        // Wrapping an existing compound writes into it, and build returns that same object.
        assertSame(existing, new CompoundBuilder(existing).set("a", 1).build());
        assertEquals("{a:1}", existing.toString());
    }
}
