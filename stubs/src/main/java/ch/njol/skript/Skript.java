// Stand-in for Skript's ch.njol.skript.Skript: keeps the registered syntax in a list.
package ch.njol.skript;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.ExpressionType;
import ch.njol.skript.lang.SyntaxElementInfo;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public final class Skript {

    private static final List<SyntaxElementInfo<?>> syntax = new ArrayList<>();

    public static SkriptAddon registerAddon(JavaPlugin plugin) {
        return new SkriptAddon(plugin);
    }

    public static <E extends Effect> void registerEffect(Class<E> c, String... patterns) {
        syntax.add(new SyntaxElementInfo<>(c, null, patterns));
    }

    /**
     * The ExpressionType is dropped here; Skript records it with the return type.
     */
    public static <E, T> void registerExpression(Class<E> c, Class<T> returnType, ExpressionType type, String... patterns) {
        syntax.add(new SyntaxElementInfo<>(c, returnType, patterns));
    }

    /** Every effect and expression registered so far, in order. */
    public static List<SyntaxElementInfo<?>> getSyntax() {
        return syntax;
    }
}
