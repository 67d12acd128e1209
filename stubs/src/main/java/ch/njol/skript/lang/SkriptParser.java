// Stand-in for Skript's ch.njol.skript.lang.SkriptParser: only its parse result type.
package ch.njol.skript.lang;

public class SkriptParser {
    /**
     * Empty, while Skript's ParseResult holds fields such as mark.
     */
    public static class ParseResult {
    }
}
