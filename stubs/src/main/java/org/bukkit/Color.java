// Stand-in for the Bukkit API's org.bukkit.Color: an RGB colour.
package org.bukkit;

public final class Color {

    public static final Color BLACK = fromRGB(0x000000);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    /** Throws for a value outside 0 to 0xFFFFFF. */
    public static Color fromRGB(int rgb) {
        if ((rgb & ~0xFFFFFF) != 0) throw new IllegalArgumentException("Extraneous data in: " + rgb);
        return new Color(rgb);
    }

    public static Color fromRGB(int red, int green, int blue) {
        // Parts are not checked one by one: green 256 adds 1 to red, where Bukkit throws.
        return fromRGB(red << 16 | green << 8 | blue);
    }

    public int asRGB() {
        return rgb;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Color && ((Color) other).rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }

    @Override
    public String toString() {
        return "Color:[rgb0x" + Integer.toHexString(rgb).toUpperCase() + "]";
    }
}
