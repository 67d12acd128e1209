// Stand-in for Skript's ch.njol.skript.lang.SyntaxElementInfo: one registered class with its patterns.
package ch.njol.skript.lang;

/**
 * Skript keeps returnType only on its ExpressionInfo subclass.
 */
public final class SyntaxElementInfo<E> {

    public final Class<E> c;
    /** The expression's return type, or null for an effect. */
    public final Class<?> returnType;
    public final String[] patterns;

    public SyntaxElementInfo(Class<E> c, Class<?> returnType, String[] patterns) {
        this.c = c;
        this.returnType = returnType;
        this.patterns = patterns;
    }
}
