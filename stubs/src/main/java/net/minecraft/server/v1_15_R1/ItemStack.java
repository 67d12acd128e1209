// Stand-in for net.minecraft.server's ItemStack: an item id, a count and a tag.
package net.minecraft.server.v1_15_R1;

/**
 * Holds the item id as text; the server's ItemStack holds an Item object and has no getId.
 */
public final class ItemStack {

    private final String id;
    private final int count;
    private NBTTagCompound tag;

    public ItemStack(String id, int count, NBTTagCompound tag) {
        this.id = id;
        this.count = count;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    /** Writes id, Count (a byte) and a copy of the tag when there is one. */
    public NBTTagCompound save(NBTTagCompound compound) {
        compound.setString("id", id);
        compound.setByte("Count", (byte) count);
        if (tag != null) compound.set("tag", tag.clone());
        return compound;
    }

    /** Reads the form save() writes; with no id it is an empty air stack. */
    public static ItemStack a(NBTTagCompound compound) {
        if (!compound.hasKey("id")) return new ItemStack("minecraft:air", 0, null);
        NBTBase count = compound.get("Count");
        NBTBase tag = compound.get("tag");
        return new ItemStack(compound.get("id").asString(), count != null && count.getValue() instanceof Number ? ((Number) count.getValue()).byteValue() : 0,
                tag instanceof NBTTagCompound ? ((NBTTagCompound) tag).clone() : null);
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    /** Present only because the plugin's unfinished ComponentHandler.convertRaw calls it. */
    public void B() {
    }
}
