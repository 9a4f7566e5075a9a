/*
 * Has players of two private teams act on Create machines, glue, belts and item hatches through
 * packets and item calls, then checks the world. A refused action leaves the machine state or
 * entity count unchanged, and an allowed one changes it. Team a claims chunk 0 and team b claims
 * chunk 1, side by side, and both owners are online. The guardMachineConfiguration switch is
 * checked as well.
 */
package me.velrovan.createftbcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;
import com.simibubi.create.content.contraptions.glue.SuperGlueHandler;
import com.simibubi.create.content.contraptions.glue.SuperGlueRemovalPacket;
import com.simibubi.create.content.contraptions.glue.SuperGlueSelectionPacket;
import com.simibubi.create.content.kinetics.belt.item.BeltConnectorItem;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmPlacementPacket;
import com.simibubi.create.content.logistics.depot.EjectorBlockEntity;
import com.simibubi.create.content.logistics.depot.EjectorPlacementPacket;
import com.simibubi.create.content.logistics.itemHatch.ItemHatchBlock;
import com.simibubi.create.content.logistics.packagePort.PackagePortBlockEntity;
import com.simibubi.create.content.logistics.packagePort.PackagePortPlacementPacket;
import com.simibubi.create.content.logistics.packagePort.PackagePortTarget;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;
import com.simibubi.create.content.redstone.thresholdSwitch.ConfigureThresholdSwitchPacket;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlockEntity;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.property.PrivacyMode;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

/** Jobs 10 to 13: what a player does to machines through Create's packets and items. */
class PlayerActionsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own TestWorld area and
     * teams. w must come first because the later fields use it.
     */
    private final TestWorld w = new TestWorld();
    private final Team a = w.team(PrivacyMode.PRIVATE);
    private final Team b = w.team(PrivacyMode.PRIVATE);
    private final ServerPlayer aOwner = w.owner(a);
    private final ServerPlayer bOwner = w.owner(b);

    /**
     * Claims are made after all fields are set, so in every test chunk 0 belongs to a and chunk 1
     * to b.
     */
    PlayerActionsTest() {
        w.claim(a, 0);
        w.claim(b, 1);
    }

    /**
     * Counts glue entities touching the box from chunk -1 to chunk 3 of this world, y 0 to 128 at
     * z 0, where all of this class's glue lies.
     */
    private int glue() {
        return w.level.getEntitiesOfClass(SuperGlueEntity.class, new AABB(w.at(-1, 0, 0, 0)).minmax(new AABB(w.at(3, 0, 128, 0)))).size();
    }

    @Test
    void configurationAndTargetsNeedInteractPermission() {
        ThresholdSwitchBlockEntity sw = w.put(new ThresholdSwitchBlockEntity(w.at(0, 1, 64, 0), Blocks.STONE.defaultBlockState()));
        ArmBlockEntity arm = w.put(new ArmBlockEntity(w.at(0, 2, 64, 0), Blocks.STONE.defaultBlockState()));
        EjectorBlockEntity ejector = w.put(new EjectorBlockEntity(w.at(0, 3, 64, 0), Blocks.STONE.defaultBlockState()));
        PackagePortBlockEntity port = w.put(new PackagePortBlockEntity(w.at(0, 4, 64, 0), Blocks.STONE.defaultBlockState()));
        // bOwner goes first, and the machines in a's chunk 0 stay as they are. Then aOwner's same
        // packets take effect, so the asserts read false and then true.
        for (ServerPlayer player : List.of(bOwner, aOwner)) {
            new ConfigureThresholdSwitchPacket(sw.getBlockPos(), 1, 2, true).handle(player);
            new ArmPlacementPacket(List.of(w.at(0, 5, 64, 0)), List.of(), arm.getBlockPos()).handle(player);
            new EjectorPlacementPacket(3, 1, ejector.getBlockPos(), Direction.EAST).handle(player);
            new PackagePortPlacementPacket(new PackagePortTarget.ChainConveyorFrogportTarget(BlockPos.ZERO), port.getBlockPos()).handle(player);
            boolean applied = player == aOwner;
            assertEquals(applied, sw.inverted);
            assertEquals(applied, arm.inputs.size() == 1);
            assertEquals(applied, ejector.earlyTarget != null);
            assertEquals(applied, port.target != null);
        }
        // With the guard off, b's packet now goes through, turning inverted, which was true after
        // aOwner, back to false.
        w.config("guardMachineConfiguration", false);
        new ConfigureThresholdSwitchPacket(sw.getBlockPos(), 1, 2, false).handle(bOwner);
        assertEquals(false, sw.inverted);
    }

    @Test
    void superGlueStaysInEditableChunks() {
        // This selection runs from chunk 0 into b's chunk 1, so no glue is made; the next one
        // stays inside chunk 0 and makes one.
        new SuperGlueSelectionPacket(w.at(0, 14, 64, 0), w.at(1, 1, 64, 0)).handle(aOwner);
        assertEquals(0, glue());
        new SuperGlueSelectionPacket(w.at(0, 10, 64, 0), w.at(0, 12, 64, 0)).handle(aOwner);
        assertEquals(1, glue());

        // This glue is added straight to the world without a packet, so the count becomes 2. Its
        // box crosses into chunk 1, so a's removal packet is refused.
        SuperGlueEntity across = new SuperGlueEntity(w.level, SuperGlueEntity.span(w.at(0, 15, 70, 0), w.at(1, 0, 70, 0)));
        w.level.addFreshEntity(across);
        new SuperGlueRemovalPacket(across.getId(), BlockPos.ZERO).handle(aOwner);
        assertEquals(2, glue(), "not torn off a foreign chunk");

        aOwner.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Item.byId("create:super_glue")));
        // The placed block is at x 15 of chunk 0, so its east neighbour lies in b's chunk 1 and
        // gluing to it is refused.
        BlockPos placed = w.at(0, 15, 80, 0);
        w.level.setBlock(placed, Blocks.STONE.defaultBlockState(), 3);
        w.level.setBlock(placed.relative(Direction.EAST), Blocks.STONE.defaultBlockState(), 3);
        SuperGlueHandler.glueInOffHandAppliesOnBlockPlace(placed, aOwner);
        assertEquals(2, glue(), "not glued to the foreign neighbour");
        // A west neighbour inside chunk 0 now takes glue, while the east face is still refused, so
        // exactly one glue is added.
        w.level.setBlock(placed.relative(Direction.WEST), Blocks.STONE.defaultBlockState(), 3);
        SuperGlueHandler.glueInOffHandAppliesOnBlockPlace(placed, aOwner);
        assertEquals(3, glue());
    }

    @Test
    void beltIsNotLaidThroughForeignChunks() {
        // Chunk 2 also goes to a, so a belt from chunk 0 to chunk 2 must pass through b's chunk 1.
        w.claim(a, 2);
        BeltConnectorItem connector = new BeltConnectorItem();
        for (ServerPlayer player : List.of(aOwner, new FakePlayer(w.level, new GameProfile(UUID.randomUUID(), "deployer")))) {
            for (BlockPos pos : List.of(w.at(0, 14, 64, 0), w.at(2, 1, 64, 0))) {
                connector.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(null, Direction.UP, pos, false)));
            }
            // The belt block at x 0 of chunk 1 is expected only from the fake player named
            // deployer, not from aOwner.
            assertEquals(player != aOwner, w.level.getBlockState(w.at(1, 0, 64, 0)).is(BeltConnectorItem.BELT));
        }
    }

    @Test
    void itemHatchFillsOnlyUsableInventories() {
        ItemVaultBlockEntity vault = w.put(new ItemVaultBlockEntity(w.at(0, 5, 64, 0), Blocks.STONE.defaultBlockState()));
        ItemHatchBlock hatch = new ItemHatchBlock();
        for (ServerPlayer player : List.of(bOwner, aOwner)) {
            ItemStack stack = new ItemStack(Blocks.STONE, 8);
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            // The hatch is used at x 4 facing east, toward the vault at x 5 of a's chunk 0. b is
            // expected to get FAIL with the vault left empty, then a gets SUCCESS with one stack
            // in it.
            ItemInteractionResult result = hatch.useItemOn(stack, TestWorld.facing(hatch, Direction.EAST), w.level, w.at(0, 4, 64, 0),
                    player, InteractionHand.MAIN_HAND, null);
            assertEquals(player == aOwner ? ItemInteractionResult.SUCCESS : ItemInteractionResult.FAIL, result);
            assertEquals(player == aOwner ? 1 : 0, vault.items.size());
        }
    }
}
