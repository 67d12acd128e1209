// Stand-in for CraftBukkit's persistent data container: entries named "namespace:key" in a compound.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import net.minecraft.server.v1_15_R1.NBTBase;
import net.minecraft.server.v1_15_R1.NBTTagCompound;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CraftPersistentDataContainer implements PersistentDataContainer {

    private final NBTTagCompound compound;

    CraftPersistentDataContainer(NBTTagCompound compound) {
        this.compound = compound;
    }

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        // The type argument is ignored and the value is stored as given, unlike Bukkit, which
        // first converts it through the type's toPrimitive.
        compound.set(key.toString(), value instanceof CraftPersistentDataContainer
                ? ((CraftPersistentDataContainer) value).compound.clone() : NBTBase.of(value));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        NBTBase tag = compound.get(key.toString());
        if (tag == null) return null;
        Object value = tag instanceof NBTTagCompound ? new CraftPersistentDataContainer((NBTTagCompound) tag) : tag.getValue();
        if (!type.getPrimitiveType().isInstance(value))
            throw new IllegalArgumentException("The entry " + key + " is not a " + type.getPrimitiveType().getSimpleName());
        return (Z) value;
    }

    @Override
    public <T, Z> Z getOrDefault(NamespacedKey key, PersistentDataType<T, Z> type, Z defaultValue) {
        Z value = get(key, type);
        return value == null ? defaultValue : value;
    }
}
