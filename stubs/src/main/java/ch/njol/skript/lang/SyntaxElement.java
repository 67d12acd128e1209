// Stand-in for Skript's ch.njol.skript.lang.SyntaxElement.
package ch.njol.skript.lang;

import ch.njol.util.Kleenean;

public interface SyntaxElement {
    boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult);
}
