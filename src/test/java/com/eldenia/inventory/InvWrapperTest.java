/*
 * Checks InvWrapper's chests. openChest shows one shared chest to several players; a wrapped
 * TileEntityChest shares its contents while each open uses the name set at that moment;
 * createChest returns a new, empty 27-slot chest on every call. Players record each chest they are
 * shown as chest: followed by the title JSON.
 */
package com.eldenia.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.Arrays;

import net.minecraft.server.v1_15_R1.TileEntityChest;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class InvWrapperTest {

    /**
     * JUnit creates a new test instance for each method, so every test starts with players that
     * have been shown nothing.
     */
    private final Player alex = new Player("Alex");
    private final Player steve = new Player("Steve");

    @Test
    void openChestShowsOneSharedChestToEveryPlayer() {
        InvWrapper.openChest(InvWrapper.translate("container.chest"), alex, steve);
        alex.getOpenInventory().getTopInventory().setItem(4, new ItemStack(Material.DIAMOND, 3));
        assertEquals(new ItemStack(Material.DIAMOND, 3), steve.getOpenInventory().getTopInventory().getItem(4));
        assertEquals(Arrays.asList("chest: {\"translate\":\"container.chest\"}"), steve.getShown());
    }

    @Test
    void wrappedChestsShareContentsAndTakeNamesSetLater() {
        InvWrapper wrapper = new InvWrapper(new TileEntityChest()).setCustomName(InvWrapper.translate("key.a", "x"));
        wrapper.open(alex);
        // setCustomName returns the wrapper. Renaming after alex's open does not change what alex
        // was shown, only what steve gets.
        wrapper.setCustomName(InvWrapper.translate("key.b")).open(steve);
        alex.getOpenInventory().getTopInventory().setItem(0, new ItemStack(Material.STONE));
        assertEquals(new ItemStack(Material.STONE), steve.getOpenInventory().getTopInventory().getItem(0));
        assertEquals("chest: {\"translate\":\"key.a\",\"with\":[{\"text\":\"x\"}]}", alex.getShown().get(0));
        assertEquals("chest: {\"translate\":\"key.b\"}", steve.getShown().get(0));
    }

    @Test
    void createChestGivesANewEmptyChestEachTime() {
        Inventory first = InvWrapper.createChest(InvWrapper.translate("menu.singleplayer"));
        first.setItem(0, new ItemStack(Material.STONE));
        Inventory second = InvWrapper.createChest(InvWrapper.translate("menu.singleplayer"));
        assertNotSame(first, second);
        // 27 slots, the size of a single chest. A new call never carries over the earlier chest's
        // items.
        assertEquals(27, second.getSize());
        assertEquals(null, second.getItem(0));
        alex.openInventory(second);
        assertEquals("chest: {\"translate\":\"menu.singleplayer\"}", alex.getShown().get(0));
    }
}
