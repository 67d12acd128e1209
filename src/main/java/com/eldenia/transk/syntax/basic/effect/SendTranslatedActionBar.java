/*
 * Registers a Skript effect that hands each given key string to each given player's action bar
 * through an AccessiblePlayer wrapper. init keeps the two parsed expressions from parse time,
 * execute evaluates them against the event on each run, and toString renders them for debug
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

import com.eldenia.misc.AccessiblePlayer;

import javax.annotation.Nullable;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Name("Translated Action Bars")
@Description("Sends a translated action bar message to players.\n" +
        "  - This message can be a default one from the Minecraft lang file.\n" +
        "  - It can also be a custom one included via mod or resource pack.\n" +
        "  - Inside the language files, you can use § to colour messages.")
@Examples({"send translated action bar \"translation.test.none\" to player #Will send 'Hello, world!' in the player's locale.",
        "send translated action bar \"custom.message.specified.in.lang_file\" to all players #Will send whatever this corresponds to in a custom language file."})
@Since("0.1.8")
public class SendTranslatedActionBar extends Effect {

    static {
        Skript.registerEffect(SendTranslatedActionBar.class, new String[]{
                "send translated action[ ]bar[s] %strings% to %players%"
        });
    }

    private Expression<String> stringExpression;
    private Expression<Player> playerExpression;

    // Slot order follows the pattern, keys first and then players; always returns true.
    public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
        stringExpression = (Expression<String>) exprs[0];
        playerExpression = (Expression<Player>) exprs[1];
        return true;
    }

    @Override
    protected void execute(Event event) {
        // With either field unset by init, nothing is sent.
        if (playerExpression == null || stringExpression == null) return;
        // Keys are the outer loop, so each player gets every key in list order, and the player
        // list is evaluated anew for each key.
        for (String string : stringExpression.getArray(event)) {
            for (Player player : playerExpression.getArray(event)) {
                // A new wrapper is created for every player on every key, and the key string is
                // passed as is rather than built into a component here.
                AccessiblePlayer accessiblePlayer = new AccessiblePlayer(player);
                accessiblePlayer.sendActionBar(string);
            }
        }
    }

    @Override
    public String toString(@Nullable Event event, boolean debug) {
        String string = "<none>";
        String player = "<none>";
        if (stringExpression != null) string = stringExpression.toString(event, debug);
        if (playerExpression != null) player = playerExpression.toString(event, debug);
        return "send translated action bars " + string + " to " + player;
    }
}
