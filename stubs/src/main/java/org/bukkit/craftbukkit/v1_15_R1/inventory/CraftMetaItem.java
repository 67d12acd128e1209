// Stand-in for CraftBukkit's item metas: one class for every meta type, keeping all its state in the item's tag.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import com.destroystokyo.paper.Namespaced;
import com.destroystokyo.paper.inventory.meta.ArmorStandMeta;
import com.destroystokyo.paper.profile.PlayerProfile;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import net.minecraft.server.v1_15_R1.NBTBase;
import net.minecraft.server.v1_15_R1.NBTTagCompound;
import net.minecraft.server.v1_15_R1.NBTTagList;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.BlockState;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.data.BlockData;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TropicalFish;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockDataMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.KnowledgeBookMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.inventory.meta.TropicalFishBucketMeta;
import org.bukkit.map.MapView;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftMetaItem implements Damageable, ArmorStandMeta, BannerMeta, BlockDataMeta, BlockStateMeta, BookMeta, BookMeta.Spigot,
        CrossbowMeta, EnchantmentStorageMeta, FireworkMeta, KnowledgeBookMeta, LeatherArmorMeta, MapMeta, PotionMeta, SkullMeta,
        SpawnEggMeta, TropicalFishBucketMeta {

    private final NBTTagCompound tag;

    public CraftMetaItem(NBTTagCompound tag) {
        this.tag = tag;
    }

    /** The live tag that holds all of this meta. */
    public NBTTagCompound getTag() {
        return tag;
    }

    /** Stores one plain value under name, or removes it for null. */
    private void set(String name, Object value) {
        if (value == null) tag.remove(name);
        else tag.set(name, NBTBase.of(value));
    }

    /** The list under name, added when absent. */
    private List<NBTBase> list(String name) {
        if (!(tag.get(name) instanceof NBTTagList)) tag.set(name, new NBTTagList());
        return ((NBTTagList) tag.get(name)).list();
    }

    /** The compound under name, added when absent. */
    private NBTTagCompound compound(String name) {
        if (!(tag.get(name) instanceof NBTTagCompound)) tag.set(name, new NBTTagCompound());
        return (NBTTagCompound) tag.get(name);
    }

    private static String json(String legacyText) {
        return ComponentSerializer.toString(TextComponent.fromLegacyText(legacyText));
    }

    @Override
    public String getDisplayName() {
        NBTBase name = tag.getCompound("display").get("Name");
        if (name == null) return "";
        // The legacy text starts with the default white, which a name set as plain text never had.
        String legacy = BaseComponent.toLegacyText(ComponentSerializer.parse(name.asString()));
        return legacy.startsWith("\u00a7f") ? legacy.substring(2) : legacy;
    }

    @Override
    public void setDisplayName(String name) {
        // Null is stored as a null entry, so hasKey still finds Name; CraftBukkit clears the name
        // instead.
        compound("display").set("Name", name == null ? null : NBTBase.of(json(name)));
    }

    @Override
    public void setLore(List<String> lore) {
        NBTTagList lines = new NBTTagList();
        // A null list throws here; CraftBukkit takes null as clearing the lore.
        for (String line : lore) lines.list().add(NBTBase.of(json(line)));
        compound("display").set("Lore", lines);
    }

    @Override
    public void setLocalizedName(String name) {
        set("LocName", name);
    }

    @Override
    public void setCustomModelData(Integer data) {
        set("CustomModelData", data);
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        set("Unbreakable", unbreakable);
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        // Flags live as a list under ItemFlags; CraftBukkit keeps them as the HideFlags bit mask.
        for (ItemFlag flag : itemFlags) if (!list("ItemFlags").contains(NBTBase.of(flag))) list("ItemFlags").add(NBTBase.of(flag));
    }

    @Override
    public void removeItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) list("ItemFlags").remove(NBTBase.of(flag));
    }

    /** Without ignoreLevelRestriction, a level outside 1 to the maximum is refused. */
    private boolean enchant(String name, Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < 1 || level > enchantment.getMaxLevel())) return false;
        // Levels sit in a compound keyed by id, not the game's list of id and lvl entries.
        compound(name).setInt(enchantment.getKey().toString(), level);
        return true;
    }

    /** Removes key from the compound under name, and tells whether it was there. */
    private boolean remove(String name, String key) {
        boolean had = compound(name).hasKey(key);
        compound(name).remove(key);
        return had;
    }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchant("Enchantments", enchantment, level, ignoreLevelRestriction);
    }

    @Override
    public boolean removeEnchant(Enchantment enchantment) {
        return remove("Enchantments", enchantment.getKey().toString());
    }

    @Override
    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchant("StoredEnchantments", enchantment, level, ignoreLevelRestriction);
    }

    @Override
    public boolean removeStoredEnchant(Enchantment enchantment) {
        return remove("StoredEnchantments", enchantment.getKey().toString());
    }

    private static AttributeModifier modifier(NBTBase entry) {
        NBTTagCompound modifier = (NBTTagCompound) entry;
        return new AttributeModifier(UUID.fromString(modifier.get("UUID").asString()), modifier.get("Name").asString(),
                (Double) modifier.get("Amount").getValue(), AttributeModifier.Operation.valueOf(modifier.get("Operation").asString()),
                modifier.hasKey("Slot") ? EquipmentSlot.valueOf(modifier.get("Slot").asString()) : null);
    }

    private static Attribute attribute(NBTBase entry) {
        return Attribute.valueOf(((NBTTagCompound) entry).get("AttributeName").asString());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers() {
        // Reading adds an empty AttributeModifiers list to the tag, and having none gives an empty
        // map where CraftBukkit gives null.
        Multimap<Attribute, AttributeModifier> modifiers = LinkedHashMultimap.create();
        for (NBTBase entry : list("AttributeModifiers")) modifiers.put(attribute(entry), modifier(entry));
        return modifiers;
    }

    @Override
    public Collection<AttributeModifier> getAttributeModifiers(Attribute attribute) {
        return getAttributeModifiers().get(attribute);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // Modifiers with no slot are left out; CraftBukkit counts them as active in every slot and
        // includes them.
        Multimap<Attribute, AttributeModifier> modifiers = LinkedHashMultimap.create();
        getAttributeModifiers().forEach((attribute, modifier) -> {
            if (modifier.getSlot() == slot) modifiers.put(attribute, modifier);
        });
        return modifiers;
    }

    @Override
    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        // No check for a modifier already present; CraftBukkit throws when one with the same UUID
        // is applied again.
        NBTTagCompound entry = new NBTTagCompound();
        entry.setString("AttributeName", attribute.name());
        entry.setString("Name", modifier.getName());
        entry.setDouble("Amount", modifier.getAmount());
        entry.setString("Operation", modifier.getOperation().name());
        entry.setString("UUID", modifier.getUniqueId().toString());
        if (modifier.getSlot() != null) entry.setString("Slot", modifier.getSlot().name());
        return list("AttributeModifiers").add(entry);
    }

    private boolean removeModifiers(Predicate<NBTBase> match) {
        return list("AttributeModifiers").removeIf(match);
    }

    @Override
    public boolean removeAttributeModifier(EquipmentSlot slot) {
        return removeModifiers(entry -> modifier(entry).getSlot() == slot);
    }

    @Override
    public boolean removeAttributeModifier(Attribute attribute) {
        return removeModifiers(entry -> attribute(entry) == attribute);
    }

    @Override
    public boolean removeAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        return removeModifiers(entry -> attribute(entry) == attribute && modifier(entry).equals(modifier));
    }

    private void setKeys(String name, Collection<Namespaced> keys) {
        list(name).clear();
        for (Namespaced key : keys) list(name).add(NBTBase.of(key.getNamespace() + ":" + key.getKey()));
    }

    @Override
    public void setPlaceableKeys(Collection<Namespaced> keys) {
        setKeys("CanPlaceOn", keys);
    }

    @Override
    public void setDestroyableKeys(Collection<Namespaced> keys) {
        setKeys("CanDestroy", keys);
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return new CraftPersistentDataContainer(compound("PublicBukkitValues"));
    }

    @Override
    public void setDamage(int damage) {
        set("Damage", damage);
    }

    @Override
    public void setInvisible(boolean invisible) {
        set("Invisible", invisible);
    }

    @Override
    public void setMarker(boolean marker) {
        set("Marker", marker);
    }

    @Override
    public void setNoBasePlate(boolean noBasePlate) {
        set("NoBasePlate", noBasePlate);
    }

    @Override
    public void setShowArms(boolean showArms) {
        set("ShowArms", showArms);
    }

    @Override
    public void setSmall(boolean small) {
        set("Small", small);
    }

    @Override
    public void addPattern(Pattern pattern) {
        list("Patterns").add(NBTBase.of(pattern));
    }

    @Override
    public void setPattern(int index, Pattern pattern) {
        list("Patterns").set(index, NBTBase.of(pattern));
    }

    @Override
    public void removePattern(int index) {
        list("Patterns").remove(index);
    }

    @Override
    public void setPatterns(List<Pattern> patterns) {
        list("Patterns").clear();
        patterns.forEach(this::addPattern);
    }

    @Override
    public void addEffect(FireworkEffect effect) {
        list("Explosions").add(NBTBase.of(effect));
    }

    @Override
    public void addEffects(FireworkEffect... effects) {
        for (FireworkEffect effect : effects) addEffect(effect);
    }

    @Override
    public void addEffects(Iterable<FireworkEffect> effects) {
        effects.forEach(this::addEffect);
    }

    /**
     * No range check; Bukkit throws for a power below 0 or above 127.
     */
    @Override
    public void setPower(int power) {
        set("Flight", power);
    }

    @Override
    public void clearEffects() {
        list("Explosions").clear();
    }

    @Override
    public void removeEffect(int index) {
        list("Explosions").remove(index);
    }

    @Override
    public void addRecipe(NamespacedKey... recipes) {
        for (NamespacedKey recipe : recipes) list("Recipes").add(NBTBase.of(recipe));
    }

    @Override
    public void setRecipes(List<NamespacedKey> recipes) {
        list("Recipes").clear();
        addRecipe(recipes.toArray(new NamespacedKey[0]));
    }

    /**
     * Null removes the colour here; CraftBukkit sets the default leather colour instead.
     */
    @Override
    public void setColor(Color color) {
        set("color", color == null ? null : color.asRGB());
    }

    @Override
    public void setLocationName(String name) {
        set("LocationName", name);
    }

    @Override
    public void setScaling(boolean scaling) {
        set("map_is_scaling", scaling);
    }

    @Override
    public void setMapView(MapView map) {
        setMapId(map.getId());
    }

    @Override
    public void setMapId(int id) {
        set("map", id);
    }

    /**
     * Null removes the entry; CraftBukkit throws for null potion data.
     */
    @Override
    public void setBasePotionData(PotionData data) {
        set("Potion", data);
    }

    /** One effect for each type; one already there stays unless overwrite. */
    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        NBTTagCompound effects = compound("CustomPotionEffects");
        if (effects.hasKey(effect.getType().getName()) && !overwrite) return false;
        effects.setString(effect.getType().getName(), effect.toString());
        return true;
    }

    @Override
    public boolean removeCustomEffect(PotionEffectType type) {
        return remove("CustomPotionEffects", type.getName());
    }

    @Override
    public void setMainEffect(PotionEffectType type) {
        set("MainEffect", type.getName());
    }

    @Override
    public void setPlayerProfile(PlayerProfile profile) {
        set("SkullOwner", profile == null ? null : profile.getName());
    }

    @Override
    public boolean setOwningPlayer(OfflinePlayer owner) {
        return setOwner(owner == null ? null : owner.getName());
    }

    /**
     * Always true; CraftBukkit returns false for a name over 16 characters.
     */
    @Override
    public boolean setOwner(String owner) {
        set("SkullOwner", owner);
        return true;
    }

    /**
     * Stored as given; CraftBukkit throws UnsupportedOperationException, since the egg's item type
     * decides the entity.
     */
    @Override
    public void setSpawnedType(EntityType type) {
        set("EntityTag", type);
    }

    @Override
    public void setBodyColor(DyeColor color) {
        set("BodyColor", color);
    }

    @Override
    public void setPattern(TropicalFish.Pattern pattern) {
        set("FishPattern", pattern);
    }

    @Override
    public void setPatternColor(DyeColor color) {
        set("PatternColor", color);
    }

    @Override
    public void setBlockState(BlockState blockState) {
        set("BlockEntityTag", blockState.getType());
    }

    @Override
    public void setBlockData(BlockData blockData) {
        set("BlockStateTag", blockData.getAsString());
    }

    /**
     * Any item is taken; CraftBukkit accepts only arrows and firework rockets.
     */
    @Override
    public void addChargedProjectile(ItemStack item) {
        list("ChargedProjectiles").add(CraftItemStack.asNMSCopy(item).save(new NBTTagCompound()));
    }

    @Override
    public void setChargedProjectiles(List<ItemStack> projectiles) {
        list("ChargedProjectiles").clear();
        projectiles.forEach(this::addChargedProjectile);
    }

    @Override
    public void setGeneration(Generation generation) {
        set("generation", generation);
    }

    @Override
    public void setTitle(String title) {
        set("title", title);
    }

    @Override
    public void setAuthor(String author) {
        set("author", author);
    }

    /** Pages are numbered from 1; a page that is not there throws. */
    @Override
    public void setPage(int page, String data) {
        // An index out of range throws IndexOutOfBoundsException here, not CraftBukkit's
        // IllegalArgumentException.
        list("pages").set(page - 1, NBTBase.of(data));
    }

    @Override
    public void addPage(String... pages) {
        // No limit on page count or page length, both of which CraftBukkit enforces.
        for (String page : pages) list("pages").add(NBTBase.of(page));
    }

    @Override
    public void setPages(String... pages) {
        list("pages").clear();
        addPage(pages);
    }

    @Override
    public Spigot spigot() {
        return this;
    }

    @Override
    public void setPage(int page, BaseComponent... data) {
        setPage(page, ComponentSerializer.toString(data));
    }

    @Override
    public void setPages(BaseComponent[]... pages) {
        list("pages").clear();
        addPage(pages);
    }

    @Override
    public void setPages(List<BaseComponent[]> pages) {
        setPages(pages.toArray(new BaseComponent[0][]));
    }

    @Override
    public void addPage(BaseComponent[]... pages) {
        for (BaseComponent[] page : pages) addPage(ComponentSerializer.toString(page));
    }
}
