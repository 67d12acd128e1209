/*
 * Starts the plugin from the main class named in plugin.yml, then lists every Skript element it
 * registered and builds each one with literal arguments matched to the placeholders of its first
 * pattern. Effects run against an empty event, and expressions yield chests that both players
 * open. It then uses the library directly: it shares a chest, builds and serialises items, sends a
 * chat component, and finally prints what each player was shown.
 */
import ch.njol.skript.Skript;
import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SyntaxElement;
import ch.njol.skript.lang.SyntaxElementInfo;
import ch.njol.skript.lang.util.SimpleLiteral;
import ch.njol.util.Kleenean;

import com.eldenia.component.Key;
import com.eldenia.component.LoreComponent;
import com.eldenia.component.LoreItem;
import com.eldenia.component.LoreKeybind;
import com.eldenia.component.LoreLine;
import com.eldenia.component.LoreText;
import com.eldenia.component.LoreTranslation;
import com.eldenia.inventory.InvWrapper;
import com.eldenia.item.CompoundBuilder;
import com.eldenia.item.ComponentHandler;
import com.eldenia.item.ItemStacker;
import com.eldenia.item.NBTWrapperItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The example: plays the server's and Skript's part for the plugin, on the stand-ins in stubs/, then
 * uses the library as another plugin would.
 */
public class Example {

    /**
     * The order matters: onEnable fills Skript's syntax list and stores the plugin instance that
     * persistent keys use, so both the syntax loop and the setPersistent calls below only work
     * after it has run.
     */
    public static void main(String[] args) throws Exception {
        // The server: load plugin.yml's main class and enable it.
        String main = null;
        // plugin.yml is read line by line from the classpath. If the file or a main: line is
        // missing, there is nothing to load and the reflective start below throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Example.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
            // substring(5) drops the five characters of main: and trim removes the space, so main:
            // a.b.C gives a.b.C. A later main: line would replace an earlier one.
            for (String line; (line = reader.readLine()) != null; )
                if (line.startsWith("main:")) main = line.substring(5).trim();
        }
        // The main class needs a no-argument constructor. Only onEnable is called; no other plugin
        // lifecycle step runs.
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        System.out.println("Enabled " + plugin.getName() + " (" + main + "); Skript registered:");
        for (SyntaxElementInfo<?> info : Skript.getSyntax())
            System.out.println("  " + info.c.getSimpleName() + ": " + String.join(" | ", info.patterns));

        // Skript: each registered line, as if a script had used it.
        Player alex = new Player("Alex");
        Player steve = new Player("Steve");
        // Event is abstract, so an empty anonymous subclass gives the effects an event to run
        // with.
        Event event = new Event() {
        };
        for (SyntaxElementInfo<?> info : Skript.getSyntax()) {
            List<Expression<?>> exprs = new ArrayList<>();
            boolean keys = true;
            // Only the first pattern is filled. java.util.regex.Pattern is written out in full
            // because Pattern here means the banner pattern. Group 1 is the type name between the
            // percent signs, such as strings or players.
            Matcher placeholder = java.util.regex.Pattern.compile("%(\\w+)%").matcher(info.patterns[0]);
            while (placeholder.find()) {
                switch (placeholder.group(1)) {
                    case "players":
                        exprs.add(new SimpleLiteral<>(new Player[]{alex, steve}, Player.class, true));
                        break;
                    case "string":
                        // A singular %string% gets one translation key and also turns keys off, so
                        // any later %strings% gets plain words.
                        exprs.add(new SimpleLiteral<>(new String[]{"menu.singleplayer"}, String.class, true));
                        keys = false;
                        break;
                    default:
                        // Only the first %strings% gets translation keys; later ones get plain
                        // words. For the complex send pattern this gives the keys, then hello and
                        // there, then both players.
                        exprs.add(new SimpleLiteral<>(keys ? new String[]{"translation.test.none", "menu.singleplayer"}
                                : new String[]{"hello", "there"}, String.class, true));
                        keys = false;
                }
            }
            // init receives the literals in placeholder order, with matched pattern 0,
            // Kleenean.FALSE and no parse result. Its return value is not checked.
            SyntaxElement element = (SyntaxElement) info.c.getDeclaredConstructor().newInstance();
            element.init(exprs.toArray(new Expression<?>[0]), 0, Kleenean.FALSE, null);
            // Any element that is not an Effect is treated as an expression of inventories, as the
            // two chest expressions are. Each chest is opened for both players, so they share one
            // inventory object.
            if (element instanceof Effect) ((Effect) element).run(event);
            else for (Object chest : ((Expression<?>) element).getArray(event)) {
                alex.openInventory((Inventory) chest);
                steve.openInventory((Inventory) chest);
            }
        }

        // A plugin using InvWrapper: one chest, shared by both players.
        InvWrapper.openChest(InvWrapper.translate("container.chest"), alex, steve);
        alex.getOpenInventory().getTopInventory().setItem(0, new ItemStack(Material.DIAMOND));
        System.out.println("\nAlex put a diamond in the shared chest; Steve sees: " + steve.getOpenInventory().getTopInventory().getItem(0));

        // A plugin using the item library.
        ItemStacker sword = new ItemStacker(Material.DIAMOND_SWORD)
                .setDisplayName("Excalibur")
                .setComponentLore(new LoreText("Forged in the lake"),
                        new LoreTranslation("%s of %s", "Blade", new LoreText("Avalon")),
                        new LoreKeybind(Key.INVENTORY),
                        new LoreLine())
                .setCustomModelData(7)
                .setUnbreakable(true)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS)
                .addEnchant(Enchantment.DAMAGE_ALL, 5, false)
                .addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, new AttributeModifier(
                        UUID.fromString("00000000-0000-0000-0000-000000000001"), "sharp", 4, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND))
                .setDurability(0.25)
                .setPersistent("level", 3)
                .setPersistent("owner", "Alex")
                .setPersistent("blessed", true);
        // Every builder call above returns the same ItemStacker. setDurability(0.25) means a
        // quarter of the sword's maximum, not raw damage. serialise gives SNBT of the form
        // {id:...,Count:1b,tag:{...}}.
        String serialised = sword.serialise();
        System.out.println("\nThe sword: " + serialised);
        List<LoreComponent> lore = ItemStacker.deserialise(serialised).getComponentLore();
        System.out.println("Its lore, read back after deserialise: " + lore);
        // This LoreItem is built from the ItemStack itself, so its text holds the sword's
        // serialised form.
        System.out.println("As a lore item: " + new LoreItem(sword.getItemStack()));
        System.out.println("Persistent level " + sword.getInt("level") + ", owner " + sword.getString("owner")
                + ", blessed " + sword.getBoolean("blessed"));
        System.out.println("Attack damage modifiers: " + sword.getAttributeModifiers(Attribute.GENERIC_ATTACK_DAMAGE));

        // NBTWrapperItem setters chain like ItemStacker's. set takes a whole compound, here one
        // built with an int and a string.
        NBTWrapperItem wrapper = new NBTWrapperItem(new ItemStack(Material.STONE))
                .setValue("hits", 12)
                .setValue("weight", 2.5)
                .setValue("glowing", true)
                .set("stats", new CompoundBuilder().set("strength", 9).set("name", "Rock").build());
        System.out.println("\nNBT item: " + wrapper + "\n  hits " + wrapper.getInt("hits") + ", weight " + wrapper.getDouble("weight")
                + ", glowing " + wrapper.getBoolean("glowing") + ", stats " + wrapper.getValue("stats"));

        System.out.println("\nA firework: " + new ItemStacker(Material.FIREWORK_ROCKET).setPower(2)
                .addEffect(FireworkEffect.builder().withColor(Color.fromRGB(255, 0, 0)).with(FireworkEffect.Type.STAR).build()).serialise());
        System.out.println("A book: " + new ItemStacker(Material.WRITTEN_BOOK).setTitle("Legends").setAuthor("Merlin")
                .addPages("Once upon a time", "The end").serialise());
        System.out.println("A banner: " + new ItemStacker(Material.WHITE_BANNER).addPattern(new Pattern(DyeColor.RED, PatternType.STRIPE_TOP)).serialise());

        // lore.get(1) is the translation line read back. Its JSON is parsed into components and
        // sent to alex alone, so only alex records a chat entry.
        ComponentHandler.sendComponent(alex, ComponentHandler.toBaseComponents(lore.get(1).toString()));

        for (Player player : new Player[]{alex, steve}) {
            System.out.println("\n" + player.getName() + " was shown:");
            for (String shown : player.getShown()) System.out.println("  " + shown);
        }
    }
}
