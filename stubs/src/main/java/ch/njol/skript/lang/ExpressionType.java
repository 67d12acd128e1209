// Stand-in for Skript's ch.njol.skript.lang.ExpressionType.
package ch.njol.skript.lang;

public enum ExpressionType {
    /**
     * Skript's enum also has COMBINED, PROPERTY and more.
     */
    SIMPLE
}
