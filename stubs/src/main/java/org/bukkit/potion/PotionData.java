// Stand-in for the Bukkit API's org.bukkit.potion.PotionData.
package org.bukkit.potion;

public final class PotionData {

    private final PotionType type;

    public PotionData(PotionType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
