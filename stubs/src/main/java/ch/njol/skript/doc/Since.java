// Stand-in for Skript's documentation annotation ch.njol.skript.doc.Since.
package ch.njol.skript.doc;

/**
 * No runtime retention, unlike Skript's, so reflection cannot read it.
 */
public @interface Since {
    String value();
}
