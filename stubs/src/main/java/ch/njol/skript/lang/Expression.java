// Stand-in for Skript's ch.njol.skript.lang.Expression.
package ch.njol.skript.lang;

import org.bukkit.event.Event;

public interface Expression<T> extends SyntaxElement {

    T getSingle(Event event);

    T[] getArray(Event event);

    boolean isSingle();

    Class<? extends T> getReturnType();

    String toString(Event event, boolean debug);
}
