// Stand-in for Skript's ch.njol.skript.lang.util.SimpleLiteral: fixed values.
package ch.njol.skript.lang.util;

import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import java.util.Arrays;

import org.bukkit.event.Event;

public class SimpleLiteral<T> extends SimpleExpression<T> {

    private final T[] data;
    private final Class<T> type;
    private final boolean and;

    public SimpleLiteral(T[] data, Class<T> type, boolean and) {
        this.data = data;
        this.type = type;
        this.and = and;
    }

    @Override
    protected T[] get(Event event) {
        return data;
    }

    @Override
    public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
        return true;
    }

    @Override
    public boolean isSingle() {
        return data.length == 1;
    }

    @Override
    public Class<? extends T> getReturnType() {
        return type;
    }

    @Override
    public String toString(Event event, boolean debug) {
        // Skript's literal joins values as "a, b and c" (or "or"), not in Arrays.toString form.
        return Arrays.toString(data) + (and ? "" : " (or)");
    }
}
