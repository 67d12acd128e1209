/*
 * Registers a Skript effect that sends each given translation key, with no arguments, as a chat
 * message to each given player. init stores the two parsed expressions once at parse time. execute
 * reads them against the event every time the effect runs, and toString renders them for debug
 * output.
 */
package com.eldenia.transk.syntax.basic.effect;

import ch.njol.skript.Skript;
import ch.njol.skript.doc.Description;
import ch.njol.skript.doc.Examples;
import ch.njol.skript.doc.Name;
import ch.njol.skript.doc.Since;
import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import javax.annotation.Nullable;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.TranslatableComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Name("Simple Translated Message")
@Description("Sends a simple translated message to players.\n" +
        "  - This message can be a default one from the Minecraft lang file.\n" +
        "  - It can also be a custom one included via mod or resource pack.\n" +
        "  - Inside the language files, you can use § to colour messages.")
@Examples({"send translated \"translation.test.none\" to player #Will send 'Hello, world!' in the player's locale.",
        "send translated \"custom.message.specified.in.lang_file\" to all players #Will send whatever this corresponds to in a custom language file."})
@Since("0.0.1")
public class SendSimpleTranslatedMessage extends Effect {

    static {
        Skript.registerEffect(SendSimpleTranslatedMessage.class, new String[]{
                "send [simple] translated [message[s]] %strings% to %players%"
        });
    }

    private Expression<String> stringExpression;
    private Expression<Player> playerExpression;

    // Slot 0 is the %strings% keys and slot 1 the %players%, matching the pattern order; always
    // returns true, so no match is rejected here.
    public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
        stringExpression = (Expression<String>) exprs[0];
        playerExpression = (Expression<Player>) exprs[1];
        return true;
    }

    @Override
    protected void execute(Event event) {
        // If init has not filled either field, the effect does nothing.
        if (playerExpression == null || stringExpression == null) return;
        for (String string : stringExpression.getArray(event)) {
            // One component is built per key and shared by every player, so two keys and three
            // players give six messages, with each player getting the keys in list order.
            BaseComponent[] components = new ComponentBuilder(new TranslatableComponent(string)).create();
            for (Player player : playerExpression.getArray(event)) {
                player.sendMessage(components);
            }
        }
    }

    @Override
    public String toString(@Nullable Event event, boolean debug) {
        String string = "<none>";
        String player = "<none>";
        if (stringExpression != null) string = stringExpression.toString(event, debug);
        if (playerExpression != null) player = playerExpression.toString(event, debug);
        return "send simple translated messages " + string + " to " + player;
    }
}
