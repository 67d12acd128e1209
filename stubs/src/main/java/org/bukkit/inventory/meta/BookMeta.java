// Stand-in for the Bukkit API's org.bukkit.inventory.meta.BookMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import net.md_5.bungee.api.chat.BaseComponent;

public interface BookMeta extends ItemMeta {

    enum Generation {
        ORIGINAL, COPY_OF_ORIGINAL
    }

    void setGeneration(Generation generation);

    void setTitle(String title);

    void setAuthor(String author);

    void setPage(int page, String data);

    void addPage(String... pages);

    void setPages(String... pages);

    Spigot spigot();

    /** Component pages, numbered from 1. */
    interface Spigot {
        void setPage(int page, BaseComponent... data);

        void setPages(BaseComponent[]... pages);

        void setPages(List<BaseComponent[]> pages);

        void addPage(BaseComponent[]... pages);
    }
}
