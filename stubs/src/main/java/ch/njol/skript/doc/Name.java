// Stand-in for Skript's documentation annotation ch.njol.skript.doc.Name.
package ch.njol.skript.doc;

/**
 * No runtime retention, unlike Skript's, so reflection cannot read it.
 */
public @interface Name {
    String value();
}
