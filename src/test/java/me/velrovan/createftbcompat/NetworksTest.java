/*
 * Tests that rotation, redstone link signals, frequency changes and linked controllers stop at
 * borders between claims that may not share them. shafts builds a row of four kinetic block
 * entities across the border between chunks 0 and 1 and drives the first one. link places a
 * redstone link in a chosen chunk and tunes it to an item frequency.
 */
package me.velrovan.createftbcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.redstone.link.LinkHandler;
import com.simibubi.create.content.redstone.link.RedstoneLinkBlockEntity;
import com.simibubi.create.content.redstone.link.controller.LinkedControllerBindPacket;
import com.simibubi.create.content.redstone.link.controller.LinkedControllerItem;
import com.simibubi.create.content.redstone.link.controller.LinkedControllerServerHandler;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.property.PrivacyMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** Jobs 17 to 19: rotation, redstone links and linked controllers across claim borders. */
class NetworksTest {

    private static List<KineticBlockEntity> shafts(TestWorld w) {
        List<KineticBlockEntity> shafts = new ArrayList<>();
        // x from 14 to 17 maps through x / 16 and x % 16 to columns 14 and 15 of chunk 0 and
        // columns 0 and 1 of chunk 1. The border therefore lies between the second and third
        // shaft.
        for (int x = 14; x < 18; x++) {
            shafts.add(w.put(new KineticBlockEntity(new BlockEntityType<>("create:shaft"), w.at(x / 16, x % 16, 64, 0),
                    Blocks.STONE.defaultBlockState())));
        }
        // Only the first shaft gets speed 32 and a network id, and handleAdded spreads rotation
        // from it.
        shafts.get(0).setSpeed(32);
        shafts.get(0).network = 1L;
        RotationPropagator.handleAdded(w.level, shafts.get(0).getBlockPos(), shafts.get(0));
        return shafts;
    }

    private static RedstoneLinkBlockEntity link(TestWorld w, int chunk, boolean transmitter, String frequency) {
        RedstoneLinkBlockEntity link = w.put(new RedstoneLinkBlockEntity(w.at(chunk, 1, 64, 0), Blocks.STONE.defaultBlockState(), transmitter));
        link.link.setFrequency(true, new ItemStack(Item.byId(frequency)));
        link.tick();
        return link;
    }

    @Test
    void rotationStopsAtClaimBorders() {
        // Situation 0 has two private teams, situation 1 claims only chunk 0, situation 2 has two
        // public teams, and situation 3 turns guardKineticNetworks off. The shaft across the
        // border turns only in situations 2 and 3.
        for (int situation = 0; situation < 4; situation++) {
            TestWorld w = new TestWorld();
            PrivacyMode mode = situation == 2 ? PrivacyMode.PUBLIC : PrivacyMode.PRIVATE;
            w.claim(w.team(mode), 0);
            if (situation != 1) {
                w.claim(w.team(mode), 1);
            }
            if (situation == 3) {
                w.config("guardKineticNetworks", false);
            }
            List<KineticBlockEntity> shafts = shafts(w);
            assertEquals(32f, shafts.get(1).getSpeed());
            assertEquals(situation >= 2 ? 32f : 0f, shafts.get(2).getSpeed(), "situation " + situation);
        }
        // Shafts built before any claim already turn together. Claiming the two chunks for
        // different teams and ticking must then stop the two shafts in chunk 1.
        TestWorld w = new TestWorld();
        List<KineticBlockEntity> joined = shafts(w);
        w.claim(w.team(PrivacyMode.PRIVATE), 0);
        w.claim(w.team(PrivacyMode.PRIVATE), 1);
        joined.forEach(KineticBlockEntity::tick);
        assertEquals(List.of(32f, 32f, 0f, 0f), joined.stream().map(KineticBlockEntity::getSpeed).toList());
    }

    @Test
    void redstoneLinksTalkWithinOneTeam() {
        // A claims chunks 0 and 2, and another team claims chunk 1. With the guard on, A's red
        // sender reaches A's receiver in chunk 2 but not the one in chunk 1. The blue pair in
        // chunks 3 and 4 is unclaimed and always connects.
        for (boolean guard : new boolean[] {true, false}) {
            TestWorld w = new TestWorld();
            w.config("guardRedstoneLinks", guard);
            Team a = w.team(PrivacyMode.PRIVATE);
            ServerPlayer owner = w.owner(a);
            w.claim(a, 0);
            w.claim(a, 2);
            w.claim(w.team(PrivacyMode.PRIVATE), 1);
            RedstoneLinkBlockEntity sender = link(w, 0, true, "create:red");
            List<RedstoneLinkBlockEntity> receivers = List.of(link(w, 1, false, "create:red"), link(w, 2, false, "create:red"),
                    link(w, 4, false, "create:blue"));
            link(w, 3, true, "create:blue").link.transmit(15);
            sender.link.transmit(15);
            assertEquals(List.of(guard ? 0 : 15, 15, 15), receivers.stream().map(r -> r.link.getReceivedStrength()).toList());
            // After chunk 2 loses its claim, a drop to 0 must still reach that receiver.
            w.unclaim(a, 2);
            sender.link.transmit(0);
            assertEquals(0, receivers.get(1).link.getReceivedStrength());

            // Right-clicking the sender with a green item retunes it only for A's owner. Another
            // team's owner leaves it on red, whether guardRedstoneLinks is on or off.
            for (ServerPlayer player : List.of(w.owner(w.team(PrivacyMode.PRIVATE)), owner)) {
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Item.byId("create:green")));
                LinkHandler.onBlockActivated(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, sender.getBlockPos(), null));
                assertEquals(player == owner ? "create:green" : "create:red", sender.link.getNetworkKey().getFirst().item().getId());
            }
        }
    }

    @Test
    void linkedControllersActOnlyWhereTheHolderMayInteract() {
        TestWorld w = new TestWorld();
        w.claim(w.team(PrivacyMode.PRIVATE), 0);
        Team b = w.team(PrivacyMode.PRIVATE);
        w.claim(b, 1);
        ServerPlayer holder = w.owner(b);
        RedstoneLinkBlockEntity inA = link(w, 0, false, "create:gold");
        RedstoneLinkBlockEntity inB = link(w, 1, false, "create:gold");
        // With debugLogging on, B's owner presses on A's frequency from B's chunk, and the
        // holder's id must be logged to standard error. The link in A's chunk stays at 0, while
        // those in B's chunk and in unclaimed chunk 2 get 15.
        w.config("debugLogging", true);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        LinkedControllerServerHandler.receivePressed(w.level, w.at(1, 5, 64, 0), holder.getUUID(), List.of(inA.link.getNetworkKey()), true);
        System.setErr(err);
        assertTrue(log.toString().contains(holder.getUUID().toString()));
        RedstoneLinkBlockEntity unclaimed = link(w, 2, false, "create:gold");
        assertEquals(List.of(0, 15, 15), Stream.of(inA, inB, unclaimed).map(r -> r.link.getReceivedStrength()).toList());

        LinkedControllerItem controller = new LinkedControllerItem();
        holder.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(controller));
        // Binding the controller to a link in A's claim is refused for B's owner. Binding to a
        // link in B's claim adds one frequency.
        new LinkedControllerBindPacket(inA.getBlockPos()).handle(holder);
        assertEquals(0, controller.boundFrequencies.size(), "refused in A's claim");
        new LinkedControllerBindPacket(inB.getBlockPos()).handle(holder);
        assertEquals(1, controller.boundFrequencies.size());
    }
}
