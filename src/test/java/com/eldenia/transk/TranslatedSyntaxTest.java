/*
 * Tests the plugin's translated-message Skript syntax by enabling the plugin once so its classes
 * register, finding a class by simple name in Skript.getSyntax(), building it through its
 * no-argument constructor and initialising it with literal expressions, as Skript's parser would.
 * Effects are run against a blank event and expressions are read with getArray. Each player's
 * getShown list records what reached them as "kind: JSON" lines for chat, action bar or chest
 * title, and those lines are what the tests compare.
 */
package com.eldenia.transk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.njol.skript.Skript;
import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SyntaxElement;
import ch.njol.skript.lang.SyntaxElementInfo;
import ch.njol.skript.lang.util.SimpleLiteral;
import ch.njol.util.Kleenean;

import com.eldenia.Bedrock;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TranslatedSyntaxTest {

    /**
     * The literals ignore the event, so an empty anonymous one is enough.
     */
    private static final Event EVENT = new Event() {
    };
    /**
     * JUnit makes a new test instance for each test, so each player's shown list starts empty.
     */
    private final Player alex = new Player("Alex");
    private final Player steve = new Player("Steve");

    @BeforeAll
    static void enable() {
        // parse can only find classes after onEnable has registered them, so this must run before
        // any test.
        new Bedrock().onEnable();
    }

    /** Creates the registered class as Skript does, and inits it with these expressions. */
    private static SyntaxElement parse(String className, Expression<?>... exprs) throws Exception {
        for (SyntaxElementInfo<?> info : Skript.getSyntax()) {
            // Only the simple name is compared, so the first registered class with that name is
            // used.
            if (!info.c.getSimpleName().equals(className)) continue;
            SyntaxElement element = (SyntaxElement) info.c.getDeclaredConstructor().newInstance();
            // Pattern 0, not delayed and no parse result; init must accept these or the test fails
            // here.
            assertTrue(element.init(exprs, 0, Kleenean.FALSE, null));
            return element;
        }
        throw new AssertionError(className + " is not registered");
    }

    private static SimpleLiteral<String> strings(String... values) {
        // Builds an and-literal holding every given value; called with no arguments it gives the
        // empty literal used for the no-input cases.
        return new SimpleLiteral<>(values, String.class, true);
    }

    private SimpleLiteral<Player> players() {
        return new SimpleLiteral<>(new Player[]{alex, steve}, Player.class, true);
    }

    /** Gets the expression's one 27-slot chest, and opens it to Alex. */
    private void chest(String className, Expression<?>... exprs) throws Exception {
        // The expression must yield exactly one 27-slot inventory.
        Inventory[] chests = (Inventory[]) ((Expression<?>) parse(className, exprs)).getArray(EVENT);
        assertEquals(1, chests.length);
        assertEquals(27, chests[0].getSize());
        // Opening the chest is what records its title in Alex's shown list.
        alex.openInventory(chests[0]);
    }

    @Test
    void simpleTranslatedMessageSendsEachKeyToEachPlayer() throws Exception {
        ((Effect) parse("SendSimpleTranslatedMessage", strings("translation.test.none", "menu.singleplayer"), players())).run(EVENT);
        // Two keys and two players: each player must see both keys, in the order given.
        for (Player player : Arrays.asList(alex, steve))
            assertEquals(Arrays.asList("chat: {\"translate\":\"translation.test.none\"}", "chat: {\"translate\":\"menu.singleplayer\"}"),
                    player.getShown());
    }

    @Test
    void complexTranslatedMessageFillsTheInputs() throws Exception {
        ((Effect) parse("SendComplexTranslatedMessage", strings("translation.test.args", "menu.singleplayer"), strings("hello", "there"),
                players())).run(EVENT);
        // Both keys get the same two inputs, hello and there, as their with-arguments.
        for (Player player : Arrays.asList(alex, steve))
            assertEquals(Arrays.asList(
                    "chat: {\"translate\":\"translation.test.args\",\"with\":[{\"text\":\"hello\"},{\"text\":\"there\"}]}",
                    "chat: {\"translate\":\"menu.singleplayer\",\"with\":[{\"text\":\"hello\"},{\"text\":\"there\"}]}"), player.getShown());
    }

    @Test
    void translatedActionBarShowsEachKey() throws Exception {
        ((Effect) parse("SendTranslatedActionBar", strings("translation.test.none", "menu.singleplayer"), players())).run(EVENT);
        // The same two keys as the chat test, shown as action bar lines.
        for (Player player : Arrays.asList(alex, steve))
            assertEquals(Arrays.asList("action bar: {\"translate\":\"translation.test.none\"}", "action bar: {\"translate\":\"menu.singleplayer\"}"),
                    player.getShown());
    }

    @Test
    void simpleChestIsTitledByTheKey() throws Exception {
        chest("OpenSimpleTranslatedChest", strings("menu.singleplayer"));
        assertEquals(Arrays.asList("chest: {\"translate\":\"menu.singleplayer\"}"), alex.getShown());
    }

    @Test
    void complexChestIsTitledByTheKeyAndInputs() throws Exception {
        chest("OpenComplexTranslatedChest", strings("translation.test.args"), strings("hello", "there"));
        // With an empty input literal the title has no with part.
        chest("OpenComplexTranslatedChest", strings("menu.singleplayer"), strings());
        assertEquals(Arrays.asList("chest: {\"translate\":\"translation.test.args\",\"with\":[{\"text\":\"hello\"},{\"text\":\"there\"}]}",
                "chest: {\"translate\":\"menu.singleplayer\"}"), alex.getShown());
    }

    @Test
    void effectsSendNothingWithoutExpressionsAndComplexMessagesWithoutInputsStayUnfilled() throws Exception {
        for (String effect : Arrays.asList("SendSimpleTranslatedMessage", "SendComplexTranslatedMessage", "SendTranslatedActionBar")) {
            // Built directly without init, so the effect has no expressions; running it must send
            // nothing and must not throw.
            Effect unparsed = (Effect) Class.forName("com.eldenia.transk.syntax.basic.effect." + effect).getDeclaredConstructor().newInstance();
            unparsed.run(EVENT);
        }
        assertTrue(alex.getShown().isEmpty());
        ((Effect) parse("SendComplexTranslatedMessage", strings("menu.singleplayer"), strings(), players())).run(EVENT);
        // An empty input list leaves the message as a bare translate with no with part.
        assertEquals(Arrays.asList("chat: {\"translate\":\"menu.singleplayer\"}"), alex.getShown());
    }
}
