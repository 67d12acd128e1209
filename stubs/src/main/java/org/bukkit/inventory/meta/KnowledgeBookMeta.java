// Stand-in for the Bukkit API's org.bukkit.inventory.meta.KnowledgeBookMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.NamespacedKey;

public interface KnowledgeBookMeta extends ItemMeta {
    void addRecipe(NamespacedKey... recipes);

    void setRecipes(List<NamespacedKey> recipes);
}
