package com.eldenia.inventory;

import net.minecraft.server.v1_15_R1.ChatMessage;
import net.minecraft.server.v1_15_R1.IChatBaseComponent;
import net.minecraft.server.v1_15_R1.TileEntityChest;
import net.minecraft.server.v1_15_R1.TileEntityLootable;

import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Class to wrap Minecraft inventory types.
 */
public class InvWrapper {

    /**
     * Every inventory opened by open() is backed by this entity, so it supplies both the name and
     * the contents.
     */
    private TileEntityLootable lootable;

    /**
     * Create a new inventory wrapper.
     *
     * @param lootable TileEntityLootable which this Wrapper represents.
     */
    public InvWrapper(TileEntityLootable lootable) {
        this.lootable = lootable;
    }

    /**
     * Open a regular chest to a player.
     *
     * @param name Customisable by setCustomName() or translate().
     * @param players Players to show the chest to.
     */
    public static void openChest(IChatBaseComponent name, Player... players) {
        // Each call makes a fresh chest that is not placed in any world, so it starts out empty.
        TileEntityChest chest = new TileEntityChest();
        chest.setCustomName(name);
        // Every player gets a view of the same chest, so they all see and change the same
        // contents.
        for (Player player : players) player.openInventory(new CraftInventory(chest));
    }

    /**
     * Create a new translatable chest that can be accessed. The name can be
     * set using the customise setter methods, and translate() is an option.
     * <p>
     * This is used to pull up localized inventories, e.g. items/tooltips/blocks
     * etc. with just the translation key.
     *
     * @param name Has no formatting if only given a string.
     *             Use translate() to get a translatable string.
     *
     * @return Chest inventory.
     * @see CraftInventory for the bukkit implementation.
     */
    public static Inventory createChest(IChatBaseComponent name) {
        // The chest is not placed in any world; the returned inventory is the only handle to it.
        TileEntityChest chest = new TileEntityChest();
        chest.setCustomName(name);
        return new CraftInventory(chest);
    }

    /**
     * Get a message component which can be translated.
     *
     * @param string This typically links to a Minecraft language value.
     *
     * @return Translatable message to set the display of an inventory's name.
     */
    public static ChatMessage translate(String string) {
        return new ChatMessage(string);
    }

    /**
     * Get a message component which can be translated.
     *
     * @param string This typically links to a Minecraft language value.
     * @param with Optional values to substitute.
     *
     * @return Translatable message to set the display of an inventory's name.
     */
    public static ChatMessage translate(String string, String... with) {
        // The cast passes the Strings as the substitution array itself rather than as a single
        // nested element.
        return (with.length > 0) ? new ChatMessage(string, (Object[]) with) : new ChatMessage(string);
    }

    /**
     * Set the custom name of an existing inventory handle. This is not necessary
     * for normal chests/inventories.
     *
     * @param name Has no formatting if only given a string.
     *             Use translate() to get a translatable string.
     *
     * @return This inventory handle.
     */
    public InvWrapper setCustomName(IChatBaseComponent name) {
        // This changes the wrapped entity, so inventories opened after this call show the new
        // name.
        lootable.setCustomName(name);
        return this;
    }

    /**
     * Open the inventory/chest to one or more players.
     *
     * @param players Player(s) to show this inventory to.
     */
    public void open(Player... players) {
        // Each player gets a separate view backed by one entity, so the contents are shared.
        for (Player player : players) player.openInventory(new CraftInventory(lootable));
    }

}
