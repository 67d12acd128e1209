/*
 * Wraps one Bukkit player and sends it an action-bar message built from a translation key, using
 * the BungeeCord chat API that player.spigot() exposes.
 */
package com.eldenia.misc;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TranslatableComponent;

import org.bukkit.entity.Player;

/**
 * Class to wrap a player, for messages the Bukkit API does not send directly.
 */
public class AccessiblePlayer {

    private final Player player;

    /**
     * Create a new player wrapper.
     *
     * @param player Player to send to.
     */
    public AccessiblePlayer(Player player) {
        this.player = player;
    }

    /**
     * Send a translated message to this player's action bar.
     *
     * @param key Translation key, which the client resolves in its own locale.
     */
    public void sendActionBar(String key) {
        // The component holds only the key, with no arguments.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TranslatableComponent(key));
    }

}
