// Stand-in for the Bukkit API's org.bukkit.inventory.meta.BannerMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.block.banner.Pattern;

public interface BannerMeta extends ItemMeta {
    void addPattern(Pattern pattern);

    void setPattern(int index, Pattern pattern);

    void removePattern(int index);

    void setPatterns(List<Pattern> patterns);
}
