package com.eldenia.item;

import com.destroystokyo.paper.Namespaced;
import com.destroystokyo.paper.inventory.meta.ArmorStandMeta;
import com.destroystokyo.paper.profile.PlayerProfile;
import com.google.common.collect.Multimap;
import com.eldenia.Bedrock;
import com.eldenia.component.LoreComponent;
import com.eldenia.component.LoreGeneric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import joptsimple.internal.Strings;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.KnowledgeBookMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.inventory.meta.TropicalFishBucketMeta;
import org.bukkit.map.MapView;
import org.bukkit.material.MaterialData;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Chainable builder around an {@link ItemStack}.
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public class ItemStacker {

	// The wrapped stack is changed in place by every builder call. ItemStack.getItemMeta hands out
	// a copy, so each setter edits that copy and must write it back with setItemMeta. A setter
	// that skips that call loses its change without any error.
	private ItemStack itemStack;

	/**
	 * Instantiates a new Item stacker.
	 *
	 * @param itemStack the item stack
	 */
	public ItemStacker(ItemStack itemStack) {
		// The given stack is stored as is, not copied, so every builder call changes the caller's
		// instance.
		this.itemStack = itemStack;
	}

	/**
	 * Instantiates a new Item stacker.
	 *
	 * @param material the material
	 */
	public ItemStacker(Material material) {
		this.itemStack = new ItemStack(material);
	}

	/**
	 * Instantiates a new Item stacker.
	 *
	 * @param material the material
	 * @param amount   the amount
	 */
	public ItemStacker(Material material, int amount) {
		this.itemStack = new ItemStack(material, amount);
	}

	/**
	 * Deserialise item stacker.
	 *
	 * @param serialised the serialised
	 * @return the item stacker
	 */
	public static ItemStacker deserialise(String serialised) {
		// Rebuilds a stack from a string in the form produced by serialise.
		return new ItemStacker(new NBTWrapperItem(serialised).getBukkitItemStack());
	}

	/**
	 * Gets item stack.
	 *
	 * @return the item stack
	 */
	public ItemStack getItemStack() {
		// Returns the held instance itself, so later calls on this builder keep changing it.
		return itemStack;
	}

	/**
	 * Sets amount.
	 *
	 * @param amount the amount
	 * @return this item stacker
	 */
	public ItemStacker setAmount(int amount) {
		this.itemStack.setAmount(amount);
		return this;
	}

	/**
	 * Sets type.
	 *
	 * @param material the material
	 * @return this item stacker
	 */
	public ItemStacker setType(Material material) {
		this.itemStack.setType(material);
		return this;
	}

	/**
	 * Gets component lore.
	 *
	 * @return the component lore
	 */
	public List<LoreComponent> getComponentLore() {
		this.getDisplayName();
		List<LoreComponent> components = new ArrayList<>();
		// Lore is read from the serialised item, not from ItemMeta, walking tag, then display,
		// then Lore. The result therefore shows whatever raw NBT setComponentLore or addNBT last
		// wrote.
		String tag = NBTWrapper.getTag("tag", serialise());
		String display = NBTWrapper.getTag("display", tag);
		String lore = NBTWrapper.getTag("Lore", display);
		// An item with no Lore entry, or an empty one, yields an empty list, never null.
		if (lore == null || lore.equals("[]"))
			return components;
		// Lore comes back as a bracketed list of single-quoted strings. Dropping the first and
		// last character removes the brackets, so "['a','b']" becomes "'a','b'" before the split.
		lore = lore.substring(1, lore.length() - 1);
		// Splitting on the quote-comma-quote separator leaves a stray quote on the first and last
		// pieces, e.g. "'a" and "b'". The replace below strips those quotes, then undoes the NBT's
		// escapes inside a line. A line whose own text contains the separator is split in two.
		String[] lines = lore.split("','");
		for (String s : lines) {
			components.add(LoreGeneric.fromString(s.replaceAll("^'|'$", "").replaceAll("\\\\(.)", "$1")));
		}
		return components;

	}

	/**
	 * Sets component lore.
	 *
	 * @param lines the lines
	 * @return this item stacker
	 */
	public ItemStacker setComponentLore(List<LoreComponent> lines) {
		return setComponentLore(lines.toArray(new LoreComponent[0]));
	}

	/**
	 * Sets component lore.
	 *
	 * @param lines the lines
	 * @return this item stacker
	 */
	public ItemStacker setComponentLore(LoreComponent... lines) {
		this.getDisplayName();
		List<String> components = new ArrayList<>();
		// Backslashes and single quotes are escaped so that the lore NBT keeps the JSON as it is.
		for (LoreComponent component : lines)
			components.add("'" + component.toString().replace("\\", "\\\\").replace("'", "\\'") + "'");
		// The lore is written as raw NBT through addNBT rather than through ItemMeta.
		this.addNBT("{display:{Lore:[" + Strings.join(components, ",") + "]}}");

		return this;
	}

	/**
	 * Sets lore.
	 *
	 * @param json the lore as json
	 * @return this item stacker
	 */
	public ItemStacker setLore(String json) {
		this.getDisplayName();
		// The json string is inserted verbatim as the Lore value, so it must already be a complete
		// list literal.
		this.addNBT("{display:{Lore:" + json + "}}");
		return this;
	}

	/**
	 * Sets lore.
	 *
	 * @param components the components
	 * @return this item stacker
	 */
	public ItemStacker setLore(BaseComponent[] components) {
		this.getDisplayName();
		// The "[JSON]" marker is removed from the stripped text before it is turned into lore.
		String stripped = ComponentHandler.loreComponentify(ComponentHandler.stripComponents(components).replace("[JSON]", ""));
		this.addNBT("{display:{Lore:" + stripped + "}}");
		return this;
	}

	/**
	 * Sets lore.
	 *
	 * @param lines the lines
	 * @return this item stacker
	 */
	public ItemStacker setLore(List<String> lines) {
		// This overload sets plain strings through ItemMeta.setLore, unlike the other setLore
		// overloads, which write raw NBT.
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			meta.setLore(lines);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets custom model data.
	 *
	 * @param modelData the model data
	 * @return this item stacker
	 */
	public ItemStacker setCustomModelData(int modelData) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			meta.setCustomModelData(modelData);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets raw display.
	 *
	 * @param jsonName the json name
	 * @param jsonLore the json lore
	 * @return this item stacker
	 */
	public ItemStacker setRawDisplay(String jsonName, String jsonLore) {
		// Both values go inside single quotes unchanged, so neither may contain an unescaped
		// single quote. Lore is written as one quoted value here, not as a list.
		this.addNBT("{display:{Name:'" + jsonName + "',Lore:'" + jsonLore + "'}}");
		return this;
	}

	/**
	 * Gets display name.
	 *
	 * @return the display name
	 */
	public String getDisplayName() {
		ItemMeta meta = itemStack.getItemMeta();
		// The localised material name is used only when the stack has no meta at all.
		if (meta != null) return meta.getDisplayName();
		return itemStack.getI18NDisplayName();
	}

	/**
	 * Sets display name.
	 *
	 * @param displayName the display name
	 * @return this item stacker
	 */
	public ItemStacker setDisplayName(String displayName) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			meta.setDisplayName(displayName);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets localised name.
	 *
	 * @param localisedName the localised name
	 * @return this item stacker
	 */
	public ItemStacker setLocalisedName(String localisedName) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			meta.setLocalizedName(localisedName);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets unbreakable.
	 *
	 * @param unbreakable the unbreakable
	 * @return this item stacker
	 */
	public ItemStacker setUnbreakable(boolean unbreakable) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			meta.setUnbreakable(unbreakable);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Add item flags.
	 *
	 * @param itemFlags the item flags
	 * @return this item stacker
	 */
	public ItemStacker addItemFlags(ItemFlag... itemFlags) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			meta.addItemFlags(itemFlags);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Add enchant.
	 *
	 * @param enchantment the enchantment
	 * @param level       the level
	 * @param force       the force
	 * @return this item stacker
	 */
	public ItemStacker addEnchant(Enchantment enchantment, int level, boolean force) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// With force true the enchantment's level limit is not enforced.
			meta.addEnchant(enchantment, level, force);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Gets attribute modifiers.
	 *
	 * @param attribute the attribute
	 * @return the attribute modifiers
	 */
	public Collection<AttributeModifier> getAttributeModifiers(Attribute attribute) {
		ItemMeta meta = itemStack.getItemMeta();
		// Returns null, not an empty collection, when the stack has no meta.
		if (meta != null) return meta.getAttributeModifiers(attribute);
		return null;
	}

	/**
	 * Gets attribute modifiers.
	 *
	 * @param slot the slot
	 * @return the attribute modifiers
	 */
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) return meta.getAttributeModifiers(slot);
		return null;
	}

	/**
	 * Gets attribute modifiers.
	 *
	 * @return the attribute modifiers
	 */
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers() {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) return meta.getAttributeModifiers();
		return null;
	}

	/**
	 * Add attribute modifier.
	 *
	 * @param attribute the attribute
	 * @param modifier  the modifier
	 * @return this item stacker
	 */
	public ItemStacker addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			meta.addAttributeModifier(attribute, modifier);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Add attribute modifiers.
	 *
	 * @param modifierMap the modifier map
	 * @return this item stacker
	 */
	public ItemStacker addAttributeModifiers(Map<Attribute, AttributeModifier> modifierMap) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// A Map holds one value per key, so this adds at most one modifier per attribute.
			modifierMap.keySet().forEach(attribute -> meta.addAttributeModifier(attribute, modifierMap.get(attribute)));
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Remove attribute modifier.
	 *
	 * @param slot the slot
	 * @return this item stacker
	 */
	public ItemStacker removeAttributeModifier(EquipmentSlot slot) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// Removes every modifier bound to this slot, across all attributes.
			meta.removeAttributeModifier(slot);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Remove attribute modifier.
	 *
	 * @param attribute the attribute
	 * @return this item stacker
	 */
	public ItemStacker removeAttributeModifier(Attribute attribute) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// Removes every modifier for this attribute, across all slots.
			meta.removeAttributeModifier(attribute);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Remove attribute modifier.
	 *
	 * @param attribute the attribute
	 * @param modifier  the modifier
	 * @return this item stacker
	 */
	public ItemStacker removeAttributeModifier(Attribute attribute, AttributeModifier modifier) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			meta.removeAttributeModifier(attribute, modifier);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Remove attribute modifiers.
	 *
	 * @param attributes the attributes
	 * @return this item stacker
	 */
	public ItemStacker removeAttributeModifiers(List<Attribute> attributes) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			attributes.forEach(meta::removeAttributeModifier);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Remove item flags.
	 *
	 * @param itemFlags the item flags
	 * @return this item stacker
	 */
	public ItemStacker removeItemFlags(ItemFlag... itemFlags) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			meta.removeItemFlags(itemFlags);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Remove enchant.
	 *
	 * @param enchantment the enchantment
	 * @return this item stacker
	 */
	public ItemStacker removeEnchant(Enchantment enchantment) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			meta.removeEnchant(enchantment);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Remove enchants.
	 *
	 * @param enchantments the enchantments
	 * @return this item stacker
	 */
	public ItemStacker removeEnchants(Enchantment... enchantments) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			for (Enchantment enchantment : enchantments)
				meta.removeEnchant(enchantment);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets invisible.
	 *
	 * @param invisible the invisible
	 * @return this item stacker
	 */
	public ItemStacker setInvisible(boolean invisible) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// Armor stand setters check the material first and do nothing for any other item.
			if (itemStack.getType() == Material.ARMOR_STAND) {
				ArmorStandMeta armorStandMeta = (ArmorStandMeta) meta;
				armorStandMeta.setInvisible(invisible);
				itemStack.setItemMeta(armorStandMeta);
			}
		}
		return this;
	}

	/**
	 * Sets marker.
	 *
	 * @param marker the marker
	 * @return this item stacker
	 */
	public ItemStacker setMarker(boolean marker) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.ARMOR_STAND) {
				ArmorStandMeta armorStandMeta = (ArmorStandMeta) meta;
				armorStandMeta.setMarker(marker);
				itemStack.setItemMeta(armorStandMeta);
			}
		}
		return this;
	}

	/**
	 * Sets no base plate.
	 *
	 * @param noBasePlate the no base plate
	 * @return this item stacker
	 */
	public ItemStacker setNoBasePlate(boolean noBasePlate) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.ARMOR_STAND) {
				ArmorStandMeta armorStandMeta = (ArmorStandMeta) meta;
				armorStandMeta.setNoBasePlate(noBasePlate);
				itemStack.setItemMeta(armorStandMeta);
			}
		}
		return this;
	}

	/**
	 * Sets show arms.
	 *
	 * @param showArms the show arms
	 * @return this item stacker
	 */
	public ItemStacker setShowArms(boolean showArms) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.ARMOR_STAND) {
				ArmorStandMeta armorStandMeta = (ArmorStandMeta) meta;
				armorStandMeta.setShowArms(showArms);
				itemStack.setItemMeta(armorStandMeta);
			}
		}
		return this;
	}

	/**
	 * Sets small.
	 *
	 * @param small the small
	 * @return this item stacker
	 */
	public ItemStacker setSmall(boolean small) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.ARMOR_STAND) {
				ArmorStandMeta armorStandMeta = (ArmorStandMeta) meta;
				armorStandMeta.setSmall(small);
				itemStack.setItemMeta(armorStandMeta);
			}
		}
		return this;
	}

	/**
	 * Add pattern.
	 *
	 * @param bannerPattern the banner pattern
	 * @return this item stacker
	 */
	public ItemStacker addPattern(Pattern bannerPattern) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// The cast is unchecked. Calling a banner method on a stack whose meta is not
			// BannerMeta throws ClassCastException.
			BannerMeta bannerMeta = (BannerMeta) meta;
			bannerMeta.addPattern(bannerPattern);
			itemStack.setItemMeta(bannerMeta);
		}
		return this;
	}

	/**
	 * Add patterns.
	 *
	 * @param bannerPatterns the banner patterns
	 * @return this item stacker
	 */
	public ItemStacker addPatterns(Pattern... bannerPatterns) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			BannerMeta bannerMeta = (BannerMeta) meta;
			for (Pattern bannerPattern : bannerPatterns)
				bannerMeta.addPattern(bannerPattern);
			itemStack.setItemMeta(bannerMeta);
		}
		return this;
	}

	/**
	 * Sets pattern.
	 *
	 * @param level         the level
	 * @param bannerPattern the banner pattern
	 * @return this item stacker
	 */
	public ItemStacker setPattern(int level, Pattern bannerPattern) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			BannerMeta bannerMeta = (BannerMeta) meta;
			// The level is the pattern's position in the banner's list, starting at 0.
			bannerMeta.setPattern(level, bannerPattern);
			itemStack.setItemMeta(bannerMeta);
		}
		return this;
	}

	/**
	 * Remove pattern.
	 *
	 * @param level the level
	 * @return this item stacker
	 */
	public ItemStacker removePattern(int level) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			BannerMeta bannerMeta = (BannerMeta) meta;
			bannerMeta.removePattern(level);
			itemStack.setItemMeta(bannerMeta);
		}
		return this;
	}

	/**
	 * Clear patterns.
	 *
	 * @return this item stacker
	 */
	public ItemStacker clearPatterns() {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			BannerMeta bannerMeta = (BannerMeta) meta;
			// Clearing is done by setting an empty pattern list.
			bannerMeta.setPatterns(new ArrayList<>());
			itemStack.setItemMeta(bannerMeta);
		}
		return this;
	}

	/**
	 * Sets patterns.
	 *
	 * @param bannerPatterns the patterns
	 * @return this item stacker
	 */
	public ItemStacker setPatterns(Pattern... bannerPatterns) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			BannerMeta bannerMeta = (BannerMeta) meta;
			// Replaces the whole pattern list, so passing no patterns clears it.
			bannerMeta.setPatterns(Arrays.asList(bannerPatterns));
			itemStack.setItemMeta(bannerMeta);
		}
		return this;
	}

	/**
	 * Add effect.
	 *
	 * @param effect the effect
	 * @return this item stacker
	 */
	public ItemStacker addEffect(FireworkEffect effect) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// The cast is unchecked; a stack whose meta is not FireworkMeta throws
			// ClassCastException.
			FireworkMeta fireworkMeta = (FireworkMeta) meta;
			fireworkMeta.addEffect(effect);
			itemStack.setItemMeta(fireworkMeta);
		}
		return this;
	}

	/**
	 * Add effects.
	 *
	 * @param effects the effects
	 * @return this item stacker
	 */
	public ItemStacker addEffects(FireworkEffect... effects) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			FireworkMeta fireworkMeta = (FireworkMeta) meta;
			fireworkMeta.addEffects(effects);
			itemStack.setItemMeta(fireworkMeta);
		}
		return this;
	}

	/**
	 * Add effects.
	 *
	 * @param effects the effects
	 * @return this item stacker
	 */
	public ItemStacker addEffects(List<FireworkEffect> effects) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			FireworkMeta fireworkMeta = (FireworkMeta) meta;
			fireworkMeta.addEffects(effects);
			itemStack.setItemMeta(fireworkMeta);
		}
		return this;
	}

	/**
	 * Sets power.
	 *
	 * @param power the power
	 * @return this item stacker
	 */
	public ItemStacker setPower(int power) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			FireworkMeta fireworkMeta = (FireworkMeta) meta;
			fireworkMeta.setPower(power);
			itemStack.setItemMeta(fireworkMeta);
		}
		return this;
	}

	/**
	 * Clear effects.
	 *
	 * @return this item stacker
	 */
	public ItemStacker clearEffects() {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			FireworkMeta fireworkMeta = (FireworkMeta) meta;
			fireworkMeta.clearEffects();
			itemStack.setItemMeta(fireworkMeta);
		}
		return this;
	}

	/**
	 * Remove effect.
	 *
	 * @param index the index
	 * @return this item stacker
	 */
	public ItemStacker removeEffect(int index) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			FireworkMeta fireworkMeta = (FireworkMeta) meta;
			fireworkMeta.removeEffect(index);
			itemStack.setItemMeta(fireworkMeta);
		}
		return this;
	}

	/**
	 * Add recipe.
	 *
	 * @param recipe {@link NamespacedKey}
	 * @return this item stacker
	 */
	public ItemStacker addRecipe(NamespacedKey recipe) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// The cast is unchecked; the stack must carry KnowledgeBookMeta.
			KnowledgeBookMeta bookMeta = (KnowledgeBookMeta) meta;
			bookMeta.addRecipe(recipe);
			itemStack.setItemMeta(bookMeta);
		}
		return this;
	}

	/**
	 * Add recipes.
	 *
	 * @param recipes {@link NamespacedKey}
	 * @return this item stacker
	 */
	public ItemStacker addRecipes(NamespacedKey... recipes) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			KnowledgeBookMeta bookMeta = (KnowledgeBookMeta) meta;
			bookMeta.addRecipe(recipes);
			itemStack.setItemMeta(bookMeta);
		}
		return this;
	}

	/**
	 * Sets recipes.
	 *
	 * @param recipes {@link NamespacedKey}
	 * @return this item stacker
	 */
	public ItemStacker setRecipes(NamespacedKey... recipes) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			KnowledgeBookMeta bookMeta = (KnowledgeBookMeta) meta;
			bookMeta.setRecipes(Arrays.asList(recipes));
			itemStack.setItemMeta(bookMeta);
		}
		return this;
	}

	/**
	 * Sets recipes.
	 *
	 * @param recipes {@link NamespacedKey}
	 * @return this item stacker
	 */
	public ItemStacker setRecipes(List<NamespacedKey> recipes) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			KnowledgeBookMeta bookMeta = (KnowledgeBookMeta) meta;
			bookMeta.setRecipes(recipes);
			itemStack.setItemMeta(bookMeta);
		}
		return this;
	}

	/**
	 * Sets armor color.
	 *
	 * @param color the color
	 * @return this item stacker
	 */
	public ItemStacker setArmorColor(Color color) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// The cast is unchecked; the stack must carry LeatherArmorMeta.
			LeatherArmorMeta armorMeta = (LeatherArmorMeta) meta;
			armorMeta.setColor(color);
			itemStack.setItemMeta(armorMeta);
		}
		return this;
	}

	/**
	 * Sets map color.
	 *
	 * @param color the color
	 * @return this item stacker
	 */
	public ItemStacker setMapColor(Color color) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// The cast is unchecked; the map setters need MapMeta.
			MapMeta mapMeta = (MapMeta) meta;
			mapMeta.setColor(color);
			itemStack.setItemMeta(mapMeta);
		}
		return this;
	}

	/**
	 * Sets location name.
	 *
	 * @param name the name
	 * @return this item stacker
	 */
	public ItemStacker setLocationName(String name) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			MapMeta mapMeta = (MapMeta) meta;
			mapMeta.setLocationName(name);
			itemStack.setItemMeta(mapMeta);
		}
		return this;
	}

	/**
	 * Sets scaling.
	 *
	 * @param scaling the scaling
	 * @return this item stacker
	 */
	public ItemStacker setScaling(boolean scaling) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			MapMeta mapMeta = (MapMeta) meta;
			mapMeta.setScaling(scaling);
			itemStack.setItemMeta(mapMeta);
		}
		return this;
	}

	/**
	 * Sets map view.
	 *
	 * @param view the view
	 * @return this item stacker
	 */
	public ItemStacker setMapView(MapView view) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			MapMeta mapMeta = (MapMeta) meta;
			mapMeta.setMapView(view);
			itemStack.setItemMeta(mapMeta);
		}
		return this;
	}

	/**
	 * Sets map id.
	 *
	 * @param id the id
	 * @return this item stacker
	 */
	@Deprecated
	public ItemStacker setMapId(int id) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			MapMeta mapMeta = (MapMeta) meta;
			mapMeta.setMapId(id);
			itemStack.setItemMeta(mapMeta);
		}
		return this;
	}

	/**
	 * Sets potion color.
	 *
	 * @param color the color
	 * @return this item stacker
	 */
	public ItemStacker setPotionColor(Color color) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// The cast is unchecked; the potion setters need PotionMeta.
			PotionMeta potionMeta = (PotionMeta) meta;
			potionMeta.setColor(color);
			itemStack.setItemMeta(potionMeta);
		}
		return this;
	}

	/**
	 * Sets base potion data.
	 *
	 * @param potionData the potion data
	 * @return this item stacker
	 */
	public ItemStacker setBasePotionData(PotionData potionData) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			PotionMeta potionMeta = (PotionMeta) meta;
			potionMeta.setBasePotionData(potionData);
			itemStack.setItemMeta(potionMeta);
		}
		return this;
	}

	/**
	 * Add custom effect.
	 *
	 * @param effect    the effect
	 * @param overwrite the overwrite
	 * @return this item stacker
	 */
	public ItemStacker addCustomEffect(PotionEffect effect, boolean overwrite) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			PotionMeta potionMeta = (PotionMeta) meta;
			potionMeta.addCustomEffect(effect, overwrite);
			itemStack.setItemMeta(potionMeta);
		}
		return this;
	}

	/**
	 * Add custom effects.
	 *
	 * @param effects the effects
	 * @return this item stacker
	 */
	public ItemStacker addCustomEffects(PotionEffect... effects) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			PotionMeta potionMeta = (PotionMeta) meta;
			for (PotionEffect effect : effects)
				potionMeta.addCustomEffect(effect, true);
			itemStack.setItemMeta(potionMeta);
		}
		return this;
	}

	/**
	 * Remove custom effect.
	 *
	 * @param type the type
	 * @return this item stacker
	 */
	public ItemStacker removeCustomEffect(PotionEffectType type) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			PotionMeta potionMeta = (PotionMeta) meta;
			potionMeta.removeCustomEffect(type);
			itemStack.setItemMeta(potionMeta);
		}
		return this;
	}

	/**
	 * Remove custom effects.
	 *
	 * @param types the types
	 * @return this item stacker
	 */
	public ItemStacker removeCustomEffects(PotionEffectType... types) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			PotionMeta potionMeta = (PotionMeta) meta;
			for (PotionEffectType type : types)
				potionMeta.removeCustomEffect(type);
			itemStack.setItemMeta(potionMeta);
		}
		return this;
	}

	/**
	 * Remove custom effect.
	 *
	 * @param effect the effect
	 * @return this item stacker
	 */
	public ItemStacker removeCustomEffect(PotionEffect effect) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			PotionMeta potionMeta = (PotionMeta) meta;
			// Removal goes by effect type only; the given effect's duration and amplifier are not
			// compared.
			potionMeta.removeCustomEffect(effect.getType());
			itemStack.setItemMeta(potionMeta);
		}
		return this;
	}

	/**
	 * Sets main effect.
	 *
	 * @param type the type
	 * @return this item stacker
	 */
	@Deprecated
	public ItemStacker setMainEffect(PotionEffectType type) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			PotionMeta potionMeta = (PotionMeta) meta;
			potionMeta.setMainEffect(type);
			itemStack.setItemMeta(potionMeta);
		}
		return this;
	}

	/**
	 * Sets player profile.
	 *
	 * @param profile the profile
	 * @return this item stacker
	 */
	public ItemStacker setPlayerProfile(PlayerProfile profile) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// The cast is unchecked; the skull setters need SkullMeta.
			SkullMeta skullMeta = (SkullMeta) meta;
			skullMeta.setPlayerProfile(profile);
			itemStack.setItemMeta(skullMeta);
		}
		return this;
	}

	/**
	 * Sets owning player.
	 *
	 * @param player the player
	 * @return this item stacker
	 */
	public ItemStacker setOwningPlayer(OfflinePlayer player) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			SkullMeta skullMeta = (SkullMeta) meta;
			skullMeta.setOwningPlayer(player);
			itemStack.setItemMeta(skullMeta);
		}
		return this;
	}

	/**
	 * Sets owner.
	 *
	 * @param owner the owner
	 * @return this item stacker
	 */
	@Deprecated
	public ItemStacker setOwner(String owner) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			SkullMeta skullMeta = (SkullMeta) meta;
			skullMeta.setOwner(owner);
			itemStack.setItemMeta(skullMeta);
		}
		return this;
	}

	/**
	 * Sets spawned type.
	 *
	 * @param type the type
	 * @return this item stacker
	 */
	@Deprecated
	public ItemStacker setSpawnedType(EntityType type) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			SpawnEggMeta eggMeta = (SpawnEggMeta) meta;
			eggMeta.setSpawnedType(type);
			itemStack.setItemMeta(eggMeta);
		}
		return this;
	}

	/**
	 * Sets the colour of this fish.
	 *
	 * @param color the colour
	 * @return this item stacker
	 */
	public ItemStacker setBodyColor(DyeColor color) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// The cast is unchecked; the fish setters need TropicalFishBucketMeta.
			TropicalFishBucketMeta bucketMeta = (TropicalFishBucketMeta) meta;
			bucketMeta.setBodyColor(color);
			itemStack.setItemMeta(bucketMeta);
		}
		return this;
	}

	/**
	 * Sets the pattern of this fish.
	 *
	 * @param fishPattern the pattern
	 * @return this item stacker
	 */
	public ItemStacker setPattern(TropicalFish.Pattern fishPattern) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			TropicalFishBucketMeta bucketMeta = (TropicalFishBucketMeta) meta;
			bucketMeta.setPattern(fishPattern);
			itemStack.setItemMeta(bucketMeta);
		}
		return this;
	}

	/**
	 * Sets the pattern colour of this fish
	 *
	 * @param color the pattern colour
	 * @return this item stacker
	 */
	public ItemStacker setPatternColor(DyeColor color) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			TropicalFishBucketMeta bucketMeta = (TropicalFishBucketMeta) meta;
			bucketMeta.setPatternColor(color);
			itemStack.setItemMeta(bucketMeta);
		}
		return this;
	}

	/**
	 * Add stored enchant.
	 *
	 * @param enchantment the enchantment
	 * @param level       the level
	 * @param force       the force
	 * @return this item stacker
	 */
	public ItemStacker addStoredEnchant(Enchantment enchantment, int level, boolean force) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// The cast is unchecked; stored enchants need EnchantmentStorageMeta.
			EnchantmentStorageMeta storageMeta = (EnchantmentStorageMeta) meta;
			storageMeta.addStoredEnchant(enchantment, level, force);
			itemStack.setItemMeta(storageMeta);
		}
		return this;
	}

	/**
	 * Add stored enchants.
	 *
	 * @param level        the level
	 * @param force        the force
	 * @param enchantments the enchantments
	 * @return this item stacker
	 */
	public ItemStacker addStoredEnchants(int level, boolean force, Enchantment... enchantments) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			EnchantmentStorageMeta storageMeta = (EnchantmentStorageMeta) meta;
			// Every enchantment in the list gets the same level and force flag.
			for (Enchantment enchantment : enchantments)
				storageMeta.addStoredEnchant(enchantment, level, force);
			itemStack.setItemMeta(storageMeta);
		}
		return this;
	}

	/**
	 * Remove stored enchant.
	 *
	 * @param enchantment the enchantment
	 * @return this item stacker
	 */
	public ItemStacker removeStoredEnchant(Enchantment enchantment) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			EnchantmentStorageMeta storageMeta = (EnchantmentStorageMeta) meta;
			storageMeta.removeStoredEnchant(enchantment);
			itemStack.setItemMeta(storageMeta);
		}
		return this;
	}

	/**
	 * Remove stored enchants.
	 *
	 * @param enchantments the enchantments
	 * @return this item stacker
	 */
	public ItemStacker removeStoredEnchants(Enchantment... enchantments) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			EnchantmentStorageMeta storageMeta = (EnchantmentStorageMeta) meta;
			for (Enchantment enchantment : enchantments)
				storageMeta.removeStoredEnchant(enchantment);
			itemStack.setItemMeta(storageMeta);
		}
		return this;
	}

	/**
	 * Sets the internal blockState associated with this item.
	 *
	 * @param blockState block state
	 * @return this item stacker
	 */
	public ItemStacker setBlockState(BlockState blockState) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// The cast is unchecked; the stack must carry BlockStateMeta.
			BlockStateMeta blockStateMeta = (BlockStateMeta) meta;
			blockStateMeta.setBlockState(blockState);
			itemStack.setItemMeta(blockStateMeta);
		}
		return this;
	}

	/**
	 * Sets the internal blockData associated with this item.
	 *
	 * @param blockData data of block
	 * @return this item stacker
	 */
	public ItemStacker setBlockData(BlockData blockData) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			BlockDataMeta blockDataMeta = (BlockDataMeta) meta;
			blockDataMeta.setBlockData(blockData);
			itemStack.setItemMeta(blockDataMeta);
		}
		return this;
	}

	/**
	 * Add a projectile to this crossbow.
	 *
	 * @param projectile the projectile
	 * @return this item stacker
	 */
	public ItemStacker addChargedProjectile(ItemStack projectile) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// Only a crossbow is changed; any other material is left as it was.
			if (itemStack.getType() == Material.CROSSBOW) {
				CrossbowMeta crossbowMeta = (CrossbowMeta) meta;
				crossbowMeta.addChargedProjectile(projectile);
				itemStack.setItemMeta(crossbowMeta);
			}
		}
		return this;
	}

	/**
	 * Set the projectiles charged in the crossbow.
	 *
	 * @param projectiles the projectiles
	 * @return this item stacker
	 */
	public ItemStacker setChargedProjectiles(ItemStack... projectiles) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.CROSSBOW) {
				CrossbowMeta crossbowMeta = (CrossbowMeta) meta;
				// Replaces all charged projectiles with the given ones.
				crossbowMeta.setChargedProjectiles(Arrays.asList(projectiles));
				itemStack.setItemMeta(crossbowMeta);
			}
		}
		return this;
	}

	/**
	 * Set the Block Types which the Meta Item can be placed on.
	 *
	 * @param keys namespaced keys
	 * @return this item stacker
	 */
	public ItemStacker setPlaceableKeys(Namespaced... keys) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// Replaces the placeable set rather than adding to it.
			meta.setPlaceableKeys(Arrays.asList(keys));
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Set the Block Types which the Meta Item can destroy.
	 *
	 * @param keys namespaced keys
	 * @return this item stacker
	 */
	public ItemStacker setDestroyableKeys(Namespaced... keys) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// Replaces the destroyable set rather than adding to it.
			meta.setDestroyableKeys(Arrays.asList(keys));
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets the {@link BookMeta.Generation} of this book.
	 *
	 * @param generation generation
	 * @return this item stacker
	 */
	public ItemStacker setGeneration(BookMeta.Generation generation) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			// Book setters act only on writable and written books and do nothing for any other
			// item.
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				bookMeta.setGeneration(generation);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Sets the title of this book.
	 *
	 * @param title title
	 * @return this item stacker
	 */
	public ItemStacker setTitle(String title) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				bookMeta.setTitle(title);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Sets the author of this book.
	 *
	 * @param author author
	 * @return this item stacker
	 */
	public ItemStacker setAuthor(String author) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				bookMeta.setAuthor(author);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Sets the text on the specified page of this book.
	 *
	 * @param index the page number to set text on
	 * @param page  the page
	 * @return this item stacker
	 */
	public ItemStacker setPage(int index, String page) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				// BookMeta page numbers start at 1. An index outside the existing pages throws
				// rather than appending a page.
				bookMeta.setPage(index, page);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Appends the pages to this book.
	 *
	 * <p>The pageArray value is an array of strings that represent the
	 * associated page.
	 *
	 * @param pageArray array of pages
	 * @return this item stacker
	 */
	public ItemStacker addPage(String... pageArray) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				bookMeta.addPage(pageArray);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Appends the pages to this book.
	 *
	 * <p>The pageArray value is an array of strings that represent the
	 * associated page.
	 *
	 * @param pageArray array of pages
	 * @return this item stacker
	 */
	public ItemStacker addPages(String... pageArray) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				// Does the same as addPage(String...).
				bookMeta.addPage(pageArray);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Sets the pages of this book.
	 *
	 * <p>The pagesArray value is an array of strings that represent the
	 * associated page.
	 *
	 * @param pagesArray the pages
	 * @return this item stacker
	 */
	public ItemStacker setPages(String... pagesArray) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				bookMeta.setPages(pagesArray);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Sets the specific page in the book.
	 *
	 * @param page The page number to set
	 * @param text The new text for the page
	 * @return this item stacker
	 */
	public ItemStacker setPage(int page, BaseComponent... text) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				// Uses the same 1-based page numbering as the string overload.
				bookMeta.spigot().setPage(page, text);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Sets the specific page in the book.
	 *
	 * @param page The page number to set
	 * @param text The new text for the page
	 * @return this item stacker
	 */
	public ItemStacker setPages(int page, BaseComponent... text) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				// Sets one page, the same as setPage(int, BaseComponent...).
				bookMeta.spigot().setPage(page, text);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Sets the pages in the book.
	 *
	 * @param text The new values for the pages, the outer array represents
	 *             pages, the inner array represents text lines.
	 * @return this item stacker
	 */
	public ItemStacker setPages(BaseComponent[]... text) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				bookMeta.spigot().setPages(text);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Sets the pages in the book.
	 *
	 * @param text The new values for the pages, each list entry represents
	 *             a page, the array represents text lines.
	 * @return this item stacker
	 */
	public ItemStacker setPages(List<BaseComponent[]> text) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				bookMeta.spigot().setPages(text);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Adds pages to the book.
	 *
	 * @param text The new values for the pages, the outer array represents
	 *             pages, the inner array represents text lines.
	 * @return this item stacker
	 */
	public ItemStacker addPage(BaseComponent[]... text) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				bookMeta.spigot().addPage(text);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Adds pages to the book.
	 *
	 * @param text The new values for the pages, the outer array represents
	 *             pages, the inner array represents text lines.
	 * @return this item stacker
	 */
	public ItemStacker addPages(BaseComponent[]... text) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta != null) {
			if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {
				BookMeta bookMeta = (BookMeta) meta;
				// Does the same as addPage(BaseComponent[]...).
				bookMeta.spigot().addPage(text);
				itemStack.setItemMeta(bookMeta);
			}
		}
		return this;
	}

	/**
	 * Set item damage.
	 *
	 * @param damage damage amount
	 * @return this item stacker
	 */
	public ItemStacker setDurability(int damage) {
		ItemMeta meta = itemStack.getItemMeta();
		if (meta instanceof Damageable) {
			Damageable damageable = (Damageable) meta;
			damageable.setDamage(damage);
			itemStack.setItemMeta(damageable);
		}
		return this;
	}

	/**
	 * Set item damage as a fraction of the maximum durability.
	 *
	 * @param fraction fraction of item damage (0 to 1)
	 * @return this item stacker
	 */
	public ItemStacker setDurability(double fraction) {
		ItemMeta meta = itemStack.getItemMeta();
		// The instanceof test also fails on null meta, so items without meta, or whose meta cannot
		// take damage, are left unchanged.
		if (meta instanceof Damageable) {
			Damageable damageable = (Damageable) meta;
			int max = itemStack.getType().getMaxDurability();
			// Damage is the given fraction of the material's maximum durability, rounded to the
			// nearest whole number. A maximum of 250 and a fraction of 0.4 give 100 damage, and
			// 1.0 gives 250. A material whose maximum is 0 always gets 0.
			damageable.setDamage((int) Math.round(max * fraction));
			itemStack.setItemMeta(damageable);
		}
		return this;
	}

	/**
	 * Set data value of an item.
	 *
	 * @param durability input
	 * @return this item stacker
	 */
	@Deprecated
	public ItemStacker setDurability(short durability) {
		// Overload choice decides the path. setDurability(5) resolves to the int overload and sets
		// damage through meta. Only an explicit short argument lands here on the deprecated data
		// value.
		itemStack.setDurability(durability);
		return this;
	}

	/**
	 * Add enchantment.
	 *
	 * @param enchantment the enchantment
	 * @param level       the level
	 * @return this item stacker
	 */
	public ItemStacker addEnchantment(Enchantment enchantment, int level) {
		// Bukkit's addEnchantment throws IllegalArgumentException for a level or enchantment the
		// item does not normally accept. The unsafe variants below skip that check.
		itemStack.addEnchantment(enchantment, level);
		return this;
	}

	/**
	 * Add enchantments.
	 *
	 * @param enchantments the enchantments
	 * @return this item stacker
	 */
	public ItemStacker addEnchantments(Map<Enchantment, Integer> enchantments) {
		itemStack.addEnchantments(enchantments);
		return this;
	}

	/**
	 * Add unsafe enchantment.
	 *
	 * @param enchantment the enchantment
	 * @param level       the level
	 * @return this item stacker
	 */
	public ItemStacker addUnsafeEnchantment(Enchantment enchantment, int level) {
		// No level or applicability check is made here, so any level is stored.
		itemStack.addUnsafeEnchantment(enchantment, level);
		return this;
	}

	/**
	 * Add unsafe enchantments.
	 *
	 * @param enchantments the enchantments
	 * @return this item stacker
	 */
	public ItemStacker addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
		itemStack.addUnsafeEnchantments(enchantments);
		return this;
	}

	/**
	 * Gets boolean, stored as an integer flag.
	 *
	 * @param key the key
	 * @return the boolean
	 */
	public boolean getBoolean(String key) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			// The plain key is turned into a NamespacedKey by Bedrock.getNamespacedKey. Readers
			// and writers must use the same string and the same data type for an entry.
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			// A missing key reads as 0 and so as false; only a stored 1 reads true, which matches
			// setPersistent(key, boolean). The entry must hold an INTEGER, and a value stored
			// under another type makes the container throw.
			return container.getOrDefault(namespacedKey, PersistentDataType.INTEGER, 0) == 1;
		}
		return false;
	}

	/**
	 * Gets string.
	 *
	 * @param key the key
	 * @return the string
	 */
	public String getString(String key) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			return container.get(namespacedKey, PersistentDataType.STRING);
		}
		return null;
	}

	/**
	 * Gets integer.
	 *
	 * @param key the key
	 * @return the integer
	 */
	public Integer getInteger(String key) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			// Returns null when the key is absent. getInt returns 0 instead, so it cannot tell an
			// absent key from a stored 0.
			return container.get(namespacedKey, PersistentDataType.INTEGER);
		}
		return null;
	}

	/**
	 * Gets int.
	 *
	 * @param key the key
	 * @return the int
	 */
	public int getInt(String key) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			return container.getOrDefault(namespacedKey, PersistentDataType.INTEGER, 0);
		}
		return 0;
	}

	/**
	 * Gets long.
	 *
	 * @param key the key
	 * @return the long
	 */
	public long getLong(String key) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			// An absent key reads as 0L.
			return container.getOrDefault(namespacedKey, PersistentDataType.LONG, 0L);
		}
		return 0;
	}

	/**
	 * Gets double.
	 *
	 * @param key the key
	 * @return the double
	 */
	public double getDouble(String key) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			// An absent key reads as 0.0.
			return container.getOrDefault(namespacedKey, PersistentDataType.DOUBLE, 0D);
		}
		return 0;
	}

	/**
	 * Sets int.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setInt(String key, int value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			// Writes the same INTEGER entry as setPersistent(key, int).
			container.set(namespacedKey, PersistentDataType.INTEGER, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets string.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, String value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.STRING, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets boolean, stored as an integer flag.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, boolean value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			// Booleans are stored as INTEGER 1 or 0, not as a byte, so both getBoolean and
			// getInteger can read them.
			container.set(namespacedKey, PersistentDataType.INTEGER, value ? 1 : 0);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets int.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, int value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.INTEGER, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets double.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, double value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.DOUBLE, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets float.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, float value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.FLOAT, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets byte.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, byte value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.BYTE, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets long.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, long value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.LONG, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets short.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, short value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.SHORT, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets nested tag.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, PersistentDataContainer value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.TAG_CONTAINER, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets byte array.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, byte[] value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.BYTE_ARRAY, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets int array.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, int[] value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.INTEGER_ARRAY, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Sets long array.
	 *
	 * @param key   the key
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setPersistent(String key, long[] value) {
		ItemMeta meta = getItemMeta();
		if (meta != null) {
			NamespacedKey namespacedKey = Bedrock.getNamespacedKey(key);
			PersistentDataContainer container = meta.getPersistentDataContainer();
			container.set(namespacedKey, PersistentDataType.LONG_ARRAY, value);
			itemStack.setItemMeta(meta);
		}
		return this;
	}

	/**
	 * Add nbt.
	 *
	 * @param nbt the nbt
	 * @return this item stacker
	 */
	public ItemStacker addNBT(String nbt) {
		// The wrapper is built from the current stack, the fragment is applied, and
		// clone(itemStack) passes the result back onto the held stack. Meta-based calls made
		// afterwards start from the changed item.
		new NBTWrapperItem(itemStack)
				.addNBT(nbt)
				.clone(itemStack);
		return this;
	}

	/**
	 * Set nbt.
	 *
	 * @param name  the name
	 * @param value the value
	 * @return this item stacker
	 */
	public ItemStacker setNBTTag(String name, Object value) {
		// Uses the same round trip as addNBT, setting a single named value instead of merging a
		// fragment.
		new NBTWrapperItem(itemStack)
				.setValue(name, value)
				.clone(itemStack);
		return this;
	}

	/**
	 * Gets nbt wrapper.
	 *
	 * @return the nbt wrapper
	 */
	public NBTWrapperItem getNBTWrapper() {
		// A new wrapper is built from the current stack on every call.
		return new NBTWrapperItem(itemStack);
	}

	/**
	 * Set data of an item.
	 *
	 * @param materialData src
	 * @return this item stacker
	 */
	@Deprecated
	public ItemStacker setData(MaterialData materialData) {
		itemStack.setData(materialData);
		return this;
	}

	/**
	 * Gets item meta.
	 *
	 * @return the item meta
	 */
	public ItemMeta getItemMeta() {
		return itemStack.getItemMeta();
	}

	/**
	 * Sets item meta.
	 *
	 * @param meta the meta
	 * @return this item stacker
	 */
	public ItemStacker setItemMeta(ItemMeta meta) {
		// Replaces the stack's meta as a whole; fields not set on the given meta are not kept.
		itemStack.setItemMeta(meta);
		return this;
	}

	/**
	 * Serialise string.
	 *
	 * @return the string
	 */
	public String serialise() {
		// getComponentLore reads raw tags through this string form, and deserialise turns it back
		// into a stack.
		return new NBTWrapperItem(getItemStack()).toString();
	}

}
