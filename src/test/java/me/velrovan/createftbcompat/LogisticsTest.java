/*
 * Tests that Create's item movers and package ports pass stacks across a claim border only when
 * the far chunk may be used, and that vaults merge under the same rule. Most cases run through
 * crossing, which builds a fresh TestWorld for each situation and compares the scenario's result
 * with the expected one. from and into give positions on either side of the border between chunks
 * 0 and 1. The belt test checks that an item is held at the border and then released.
 */
package me.velrovan.createftbcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.kinetics.chainConveyor.ChainConveyorBlockEntity;
import com.simibubi.create.content.kinetics.chainConveyor.ChainConveyorPackage;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.logistics.chute.ChuteBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.logistics.funnel.FunnelBlockEntity;
import com.simibubi.create.content.logistics.packagePort.PackagePortBlockEntity;
import com.simibubi.create.content.logistics.packagePort.PackagePortTarget;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntityTicker;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.property.PrivacyMode;

import java.util.List;
import java.util.function.Predicate;

import me.velrovan.createftbcompat.protection.BorderHold;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** Jobs 14 to 16: items and storage across claim borders. */
class LogisticsTest {
    /**
     * One block state shared by every block entity these tests create.
     */
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();

    private static ItemStack item() {
        return new ItemStack(Blocks.STONE);
    }

    /** From chunk 0, claimed by A, into chunk 1: claimed by A too, by B, and by B with guardItemLogistics off. */
    private static void crossing(String name, Predicate<TestWorld> moved) {
        // Situation 0 claims chunk 1 for A, situation 1 for another private team, and situation 2
        // for another team with guardItemLogistics off. Items are expected to cross in situations
        // 0 and 2 only.
        for (int situation = 0; situation < 3; situation++) {
            TestWorld w = new TestWorld();
            Team a = w.team(PrivacyMode.PRIVATE);
            w.claim(a, 0);
            w.claim(situation == 0 ? a : w.team(PrivacyMode.PRIVATE), 1);
            if (situation == 2) {
                w.config("guardItemLogistics", false);
            }
            assertEquals(situation != 1, moved.test(w), name + " in situation " + situation);
        }
    }

    /**
     * Column 15 of chunk 0, just west of into's column 0 in chunk 1 at the same z. The y argument
     * lets a scenario stack blocks.
     */
    private static BlockPos from(TestWorld w, int y) {
        return w.at(0, 15, y, 0);
    }

    private static BlockPos into(TestWorld w, int y) {
        return w.at(1, 0, y, 0);
    }

    /**
     * The belt starts at column 12 of chunk 0, is 8 long and faces east, so the border lies 4
     * blocks along it. After 30 ticks the item must be locked between 3 and 4. Once B's claim is
     * gone, it must unlock and move past 4.
     */
    @Test
    void beltHoldsItemsAtADeniedBorder() {
        TestWorld w = new TestWorld();
        Team b = w.team(PrivacyMode.PRIVATE);
        w.claim(w.team(PrivacyMode.PRIVATE), 0);
        w.claim(b, 1);
        BeltBlockEntity belt = w.put(new BeltBlockEntity(w.at(0, 12, 64, 0), STONE, Direction.EAST, 8, true));
        TransportedItemStack item = new TransportedItemStack(item());
        belt.getInventory().addItem(item);
        for (int i = 0; i < 30; i++) {
            belt.tick();
        }
        assertTrue(item.locked && item.beltPosition < 4 && item.beltPosition >= 3, "held at the border: " + item.beltPosition);
        // Writing the stack out and reading it back must keep the border-hold flag.
        assertTrue(((BorderHold) TransportedItemStack.read(item.serializeNBT(null), null)).ftbcc$heldAtBorder());
        w.unclaim(b, 1);
        for (int i = 0; i < 10; i++) {
            belt.tick();
        }
        assertFalse(item.locked);
        assertTrue(item.beltPosition > 4);
    }

    @Test
    void itemsCrossOnlyIntoUsableClaims() {
        // Each scenario places the source in chunk 0 and the target in chunk 1, then reports
        // whether the item arrived. Chutes are checked moving down and, with pushingUp, moving up.
        crossing("chute down", w -> {
            ChuteBlockEntity upper = w.put(new ChuteBlockEntity(from(w, 65), STONE));
            ChuteBlockEntity lower = w.put(new ChuteBlockEntity(into(w, 64), STONE));
            upper.facing = Direction.EAST;
            upper.item = item();
            upper.tick();
            return !lower.item.isEmpty();
        });
        crossing("chute up", w -> {
            ChuteBlockEntity lower = w.put(new ChuteBlockEntity(from(w, 64), STONE));
            ChuteBlockEntity upper = w.put(new ChuteBlockEntity(into(w, 65), STONE));
            lower.facing = Direction.EAST;
            lower.pushingUp = true;
            lower.item = item();
            lower.tick();
            return !upper.item.isEmpty();
        });
        // The arm at column 14 takes from a vault at column 13 in A's chunk and, after two ticks,
        // must have put the item into a vault in chunk 1.
        crossing("arm", w -> {
            ArmBlockEntity arm = w.put(new ArmBlockEntity(w.at(0, 14, 64, 0), STONE));
            w.put(new ItemVaultBlockEntity(w.at(0, 13, 64, 0), STONE)).items.add(item());
            ItemVaultBlockEntity output = w.put(new ItemVaultBlockEntity(into(w, 64), STONE));
            arm.inputs.add(new ArmInteractionPoint(w.level, w.at(0, 13, 64, 0)));
            arm.outputs.add(new ArmInteractionPoint(w.level, into(w, 64)));
            arm.tick();
            arm.tick();
            return !output.items.isEmpty();
        });
        // Here the filled vault is in chunk 1, so this checks extracting out of the far claim
        // rather than pushing into it.
        crossing("funnel", w -> {
            FunnelBlockEntity funnel = w.put(new FunnelBlockEntity(from(w, 64), TestWorld.facing(Blocks.STONE, Direction.WEST)));
            w.put(new ItemVaultBlockEntity(into(w, 64), STONE)).items.add(item());
            new SmartBlockEntityTicker<>().tick(w.level, funnel.getBlockPos(), STONE, funnel);
            return !funnel.extracted.isEmpty();
        });
        crossing("hand-off", w -> {
            ChuteBlockEntity chute = w.put(new ChuteBlockEntity(from(w, 65), STONE));
            DepotBlockEntity depot = w.put(new DepotBlockEntity(into(w, 64), STONE));
            chute.facing = Direction.EAST;
            chute.item = item();
            new SmartBlockEntityTicker<>().tick(w.level, chute.getBlockPos(), STONE, chute);
            // When the depot is refused, the chute must keep the whole stack, so exactly one of
            // the two holds it.
            assertEquals(depot.heldItem.isEmpty(), !chute.item.isEmpty(), "the stack comes back whole");
            return !depot.heldItem.isEmpty();
        });
        for (boolean toPort : new boolean[] {false, true}) {
            crossing("chain conveyor to port " + toPort, w -> {
                ChainConveyorBlockEntity chain = w.put(new ChainConveyorBlockEntity(from(w, 64), STONE));
                ChainConveyorBlockEntity next = w.put(new ChainConveyorBlockEntity(into(w, 64), STONE));
                PackagePortBlockEntity port = w.put(new PackagePortBlockEntity(into(w, 65), STONE));
                // The connection points one block east to the next conveyor. portOffset, when set,
                // aims at the port above that conveyor, so the package ends either in the port or
                // on the next chain.
                chain.connection = new BlockPos(1, 0, 0);
                chain.portOffset = toPort ? new BlockPos(1, 1, 0) : null;
                chain.loopingPackages.add(new ChainConveyorPackage(item()));
                chain.tick();
                return toPort ? !port.box.isEmpty() : next.loopingPackages.size() == 1;
            });
        }
        crossing("frogport", w -> {
            PackagePortBlockEntity chainPort = w.put(new PackagePortBlockEntity(from(w, 64), STONE));
            PackagePortBlockEntity trainPort = w.put(new PackagePortBlockEntity(from(w, 65), STONE));
            ChainConveyorBlockEntity chain = w.put(new ChainConveyorBlockEntity(into(w, 64), STONE));
            ItemVaultBlockEntity train = w.put(new ItemVaultBlockEntity(into(w, 65), STONE));
            // Both ports aim one block east into chunk 1: one at the chain conveyor, the other
            // through a train station target that lands in the vault. Both deliveries must succeed
            // or fail together.
            for (PackagePortBlockEntity port : List.of(chainPort, trainPort)) {
                port.box = item();
                port.target = port == chainPort ? new PackagePortTarget.ChainConveyorFrogportTarget(new BlockPos(1, 0, 0))
                        : new PackagePortTarget.TrainStationFrogportTarget(new BlockPos(1, 0, 0));
                port.tick();
            }
            assertEquals(chain.loopingPackages.isEmpty(), train.items.isEmpty());
            return !train.items.isEmpty();
        });
    }

    @Test
    void vaultsMergeOnlyWithinUsableClaims() {
        // Two vault blocks placed side by side across the border become one vault of width 2 only
        // where the claims allow. ConnectivityHandlerMixin decides this by treating a refused
        // neighbour as absent.
        crossing("vault", w -> {
            w.level.setBlock(from(w, 64), ItemVaultBlock.INSTANCE.defaultBlockState(), 3);
            w.level.setBlock(into(w, 64), ItemVaultBlock.INSTANCE.defaultBlockState(), 3);
            return ((ItemVaultBlockEntity) w.level.getBlockEntity(into(w, 64))).getWidth() == 2;
        });
    }
}
