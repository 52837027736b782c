/*
 * Boots the shared game and checks what the mod sets up at launch and how its skillx command and
 * saved progress behave. The first test checks registrations under both the skillx and prinonix
 * ids, the contents of the creative tabs, the written balance file and the command's usage line.
 * The second drives skillx add and remove through the console and through player sources with
 * different permission levels. The third writes placed-block marks and budgets into ProgressStore,
 * restarts the server and reads them back.
 */
package com.prinonix;

import static org.junit.jupiter.api.Assertions.*;

import com.prinonix.core.Attribute;
import com.prinonix.core.ProgressionRules;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.Game;

class LaunchTest {
    private static String name(ServerPlayer player) {
        return player.m_7755_().getString();
    }

    @Test
    void bootRegistersContentTabsConfigAndCommand() {
        GameFixture.server();
        // The items and the block are registered under skillx, yet the prinonix ids still resolve
        // to the same objects through the Forge registries.
        assertEquals(new ResourceLocation("skillx:reset_scroll"), BuiltInRegistries.f_257033_.m_7981_(PrinoNix.RESET_SCROLL));
        assertEquals(new ResourceLocation("skillx:warden_head"), BuiltInRegistries.f_257033_.m_7981_(PrinoNix.WARDEN_HEAD));
        assertEquals(new ResourceLocation("skillx:warden_head"), BuiltInRegistries.f_256975_.m_7981_(PrinoNix.WARDEN_HEAD_BLOCK));
        assertSame(PrinoNix.WARDEN_HEAD, ForgeRegistries.ITEMS.getValue(new ResourceLocation("prinonix:warden_head")));
        assertSame(PrinoNix.WARDEN_HEAD_BLOCK, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("prinonix:warden_head")));
        for (var tab : CreativeModeTabs.TABS) {
            var items = tab.items.stream().map(ItemStack::m_41720_).toList();
            // Only the tab keyed f_256968_ also holds the reset scroll, placed before the head;
            // every other tab lists the warden head alone.
            assertEquals(tab.key == CreativeModeTabs.f_256968_ ? List.of(PrinoNix.RESET_SCROLL, PrinoNix.WARDEN_HEAD) : List.of(PrinoNix.WARDEN_HEAD), items);
        }
        assertTrue(Files.isRegularFile(FMLPaths.CONFIGDIR.get().resolve("prinonix-balance.json")));
        // Running skillx with no arguments returns the usage line.
        assertEquals(List.of("/skillx add|remove <players> <amount> levels|points"), Game.command("skillx"));
    }

    @Test
    void skillxEditsEachTargetWithinItsRules() {
        var first = GameFixture.player();
        var second = GameFixture.player();
        String a = name(first), b = name(second);
        // From level 1, adding 5 levels gives level 6 with 5 points to spend.
        assertEquals(List.of(a + ": Level 6 | XP 0.0 | Available Points 5"), Game.command("skillx add " + a + " 5 levels"));
        for (int i = 0; i < 3; i++) assertTrue(PrinoNix.progress(first).spend(Attribute.VITALITY));
        // Removing 4 levels leaves level 2 with 1 earned point, so 2 of the 3 spent Vitality
        // points are taken back and none stay available.
        assertEquals(List.of(a + ": Level 2 | XP 0.0 | Available Points 0 | Allocated points reduced: 2"),
                Game.command("skillx remove " + a + " 4 levels"));
        // Max health becomes 21, the base 20 plus the single Vitality point that remains.
        assertEquals(21, first.m_21233_(), "the one Vitality point left is applied");

        var lines = Game.command("skillx add @a 1 points");
        assertEquals(Game.server().m_6846_().m_11314_().size(), lines.size());
        // Players from other tests are still online, so the test checks one line per online player
        // and then looks only for the two known lines.
        assertTrue(lines.containsAll(List.of(a + ": Level 2 | XP 1.0 | Available Points 0", b + ": Level 1 | XP 1.0 | Available Points 0")), lines::toString);

        String whole = "Use a whole number of levels between 1 and 250";
        assertEquals(List.of(whole), Game.command("skillx add " + b + " 2.5 levels"));
        assertEquals(List.of(whole), Game.command("skillx add " + b + " 251 levels"));
        // A fractional amount or one over 250 is rejected before any change is made, so the second
        // player is still at level 1.
        assertEquals(1, PrinoNix.progress(second).level());
        // From level 1, adding 250 levels stops at the 250 limit instead of reaching 251.
        assertEquals(List.of(b + ": Level 250 | XP 0.0 | Available Points " + ProgressionRules.earnedPoints(250)),
                Game.command("skillx add " + b + " 250 levels"));

        var feedback = new ArrayList<String>();
        var dispatcher = Game.server().m_129892_();
        // At permission level 0 the command is hidden, so it fails as unknown and returns 0. At
        // level 2 it runs, and @s resolves to the source's player.
        assertEquals(0, dispatcher.performCommand(new CommandSourceStack(m -> feedback.add(m.getString()), Game.server(), first, 0), "skillx add @s 1 levels"));
        assertEquals(List.of("Unknown or incomplete command"), feedback);
        feedback.clear();
        assertEquals(1, dispatcher.performCommand(new CommandSourceStack(m -> feedback.add(m.getString()), Game.server(), first, 2), "skillx add @s 1 levels"));
        assertEquals(List.of(a + ": Level 3 | XP 1.0 | Available Points 1"), feedback);
    }

    @Test
    void progressMarksAndBudgetsSurviveARestart() {
        var player = GameFixture.player();
        var id = player.m_20148_();
        Game.command("skillx add " + name(player) + " 5 levels");
        var store = ProgressStore.get(Game.server());
        // Each budget gets one entry, keyed 300 and 310, which must come back unchanged after the
        // restart.
        store.markPlaced("minecraft:overworld:77");
        store.miningBudget(id).accept(300, 4.5, 60);
        store.activityBudget(id, "fishing").accept(310, 12, 240);

        var server = Game.restart();
        // The restart creates a new store object, so the checks below read what was saved and not
        // what stayed in memory.
        assertNotSame(store, ProgressStore.get(server));
        var back = Game.join(name(player));
        // Rejoining under the same name restores level 6 from the save.
        assertEquals(6, PrinoNix.progress(back).level());
        store = ProgressStore.get(server);
        assertTrue(store.wasPlaced("minecraft:overworld:77"));
        assertEquals(Map.of(300L, 4.5), store.miningBudget(id).entries());
        assertEquals(Map.of(310L, 12.0), store.activityBudget(id, "fishing").entries());
    }
}
