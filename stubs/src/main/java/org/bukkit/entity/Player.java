// Stand-in for the Bukkit API's org.bukkit.entity.Player: a named player that keeps, in order, all it was shown.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements OfflinePlayer {

    private final String name;
    /**
     * Messages and opened inventories are only appended here as text, and nothing reaches a client
     * as it would in Bukkit.
     */
    private final List<String> shown = new ArrayList<>();
    private InventoryView openInventory;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Each thing shown, as "place: text", e.g. chat: {"translate":"menu.singleplayer"}. */
    public List<String> getShown() {
        return shown;
    }

    public void sendMessage(BaseComponent... components) {
        shown.add("chat: " + ComponentSerializer.toString(components));
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        shown.add("chest: " + openInventory.getTitle());
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            Player.this.sendMessage(components);
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            // Every position other than ACTION_BAR is recorded as chat.
            shown.add((position == ChatMessageType.ACTION_BAR ? "action bar: " : "chat: ") + ComponentSerializer.toString(components));
        }
    }
}
