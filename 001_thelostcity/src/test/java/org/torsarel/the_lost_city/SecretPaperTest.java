/*
 * Tests the secret paper item and the cartographer trade on a game started once for the class. The
 * use helper hands a fresh paper to a new player. On a server level it also answers every command
 * with a given text and records the command in commands. Each test can then check which commands
 * the item sent and how it changed the stack.
 */
package org.torsarel.the_lost_city;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.village.VillagerTradesEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.torsarel.the_lost_city.init.ModItems;

/**
 * The secret paper item and the cartographer's trade, as the start registered them.
 */
class SecretPaperTest {
    /**
     * This is an instance field, so with JUnit's default per-method lifecycle each test starts
     * with an empty list.
     */
    private final List<String> commands = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        TestGame.start(Map.of());
    }

    /**
     * Uses a paper held by a player on a server that answers every command with the answer given.
     */
    private ItemStack use(Level level, String answer) {
        ItemStack paper = new ItemStack(ModItems.SECRET_PAPER.getItem());
        Player player = new Player(10, 64, -20);
        player.m_150109_().f_35974_.set(0, paper);
        // Only a ServerLevel gets a handler, so on any other level no command can be recorded.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_7654_().m_129892_().setHandler((source, command) -> {
                commands.add(command);
                source.m_288197_(() -> Component.m_237113_(answer), false);
            });
        }
        paper.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        return paper;
    }

    @Test
    void paperIsNamedWithTheNearestCity() {
        ServerLevel level = new ServerLevel(new MinecraftServer());
        ItemStack paper = use(level, "The nearest the_lost_city:city is at [120, ~, -48] (130 blocks away)");
        assertEquals(List.of("locate structure the_lost_city:city"), commands);
        // The text between the brackets, 120, ~, -48, becomes the paper's name in DARK_PURPLE, and
        // a used flag is set in its tag.
        assertEquals(Component.m_237113_("120, ~, -48").m_130940_(ChatFormatting.DARK_PURPLE), paper.m_41786_());
        assertTrue(paper.m_41783_().m_128471_("used"));

        Player player = new Player(0, 0, 0);
        player.m_150109_().f_35974_.set(0, paper);
        // A second use of the same stack, by another player, sends no further command, so commands
        // stays at one.
        paper.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, commands.size());
    }

    @Test
    void answerWithoutBracketsOrClientSideChangesNothing() {
        // When the answer has no brackets, the paper gets neither a tag nor a name.
        ItemStack paper = use(new ServerLevel(new MinecraftServer()), "Could not find that structure nearby");
        assertNull(paper.m_41783_());
        assertNull(paper.m_41786_());

        commands.clear();
        // A Level that is not a ServerLevel sends nothing and leaves the tag unset, even though
        // the answer has brackets.
        paper = use(new Level(true) {}, "at [1, ~, 1]");
        assertEquals(List.of(), commands);
        assertNull(paper.m_41783_());
    }

    @Test
    void cartographerSellsThePaper() {
        Map<Integer, List<VillagerTrades.ItemListing>> trades = new HashMap<>();
        // Each trade level from 1 to 5 gets an empty list, so the event handler can add to any of
        // them.
        for (int level = 1; level <= 5; level++) {
            trades.put(level, new ArrayList<>());
        }
        MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(trades, VillagerProfession.f_35588_));
        // Only level 3 gets a listing: one offer of 20 Items.f_42616_ for one secret paper.
        assertEquals(1, trades.get(3).size());
        MerchantOffer offer = trades.get(3).get(0).m_213663_(null, null);
        assertSame(Items.f_42616_, offer.m_45352_().m_41720_());
        assertEquals(20, offer.m_45352_().m_41613_());
        Item paper = offer.m_45368_().m_41720_();
        assertSame(ModItems.SECRET_PAPER.getItem(), paper);
        assertEquals(1, offer.m_45368_().m_41613_());

        Map<Integer, List<VillagerTrades.ItemListing>> farmerTrades = Map.of(3, new ArrayList<>());
        // Another profession's level 3 list stays empty.
        MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(farmerTrades, new VillagerProfession("farmer")));
        assertTrue(farmerTrades.get(3).isEmpty());
    }
}
