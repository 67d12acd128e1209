package com.eldenia.item;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Class with useful functions to handle chat components and their
 * raw JSON.
 */
public class ComponentHandler {

    /**
     * Turns a JSON string into an array of base components, in a command format.
     *
     * @param json JSON string for a component.
     *
     * @return Component array.
     */
    public static BaseComponent[] toBaseComponents(String json) {
        // Every "[JSON]" marker is removed, wherever it appears in the string, before parsing.
        return ComponentSerializer.parse(json.replace("[JSON]", ""));
    }

    /**
     * Turns a base component into a JSON string.
     *
     * @param components Components to convert.
     *
     * @return JSON string.
     */
    public static String stripComponents(BaseComponent[] components) {
        return ComponentSerializer.toString(components);
    }

    /**
     * Converts a JSON string into an item lore string, removing empty values
     * and removing/increasing readability.
     *
     * @param json JSON string.
     *
     * @return Item lore string.
     */
    public static String loreComponentify(String json) {
        // The order matters: list wrappers are unwrapped first, then empty text components are
        // removed along with their commas, then the quotes are added.
        json = json.replace("{\"extra\":[", "[");
        json = json.replace("],\"text\":\"\"}", "]");
        json = json.replace("],\"text\":\"\"}", "]");
        json = json.replace("{\"text\":\"\"},", "");
        json = json.replace(",{\"text\":\"\"}", "");
        json = json.replace("{\"text\":\"\"}", "");
        // Escaped newline sequences are removed, which joins the text onto one line.
        json = json.replace("\\n", "");
        // Existing single quotes are removed before each outermost component is wrapped, e.g.
        // {"text":"a"} becomes '{"text":"a"}'; braces in nested components and in text are kept.
        json = json.replace("'", "");
        StringBuilder quoted = new StringBuilder();
        boolean inText = false;
        int depth = 0;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '{' && !inText && depth++ == 0) quoted.append('\'');
            quoted.append(c);
            if (c == '\\') quoted.append(json.charAt(++i));
            else if (c == '"') inText = !inText;
            else if (c == '}' && !inText && --depth == 0) quoted.append('\'');
        }
        // Backslashes are doubled so that the lore NBT keeps the JSON escapes, e.g. \" in text.
        return quoted.toString().replace("\\", "\\\\");
    }

    /**
     * Sends a component to a player using the Spigot message API.
     *
     * @param player Player to receive the message.
     * @param components Components to send.
     */
    public static void sendComponent(Player player, BaseComponent... components) {
        // A null player is ignored instead of throwing.
        if (player == null) return;
        player.spigot().sendMessage(components);
    }

    // Unfinished: the input is ignored and an empty string is always returned.
    public static String convertRaw(String string) {
        CraftItemStack.asNMSCopy(new ItemStack(Material.ACACIA_BUTTON)).B();
        return "";
    }

}
