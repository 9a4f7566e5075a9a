/*
 * Tests that contraptions and stationary machines break, assemble, place and print blocks only
 * where the principal they act for may edit. Every test starts with chunk 0 claimed by private
 * team A and chunk 1 by private team B. stone(chunk, x) puts stone at height 64 and returns its
 * position, and stone(pos) tells whether stone is still there.
 */
package me.velrovan.createftbcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.contraptions.bearing.BearingContraption;
import com.simibubi.create.content.contraptions.bearing.ClockworkContraption;
import com.simibubi.create.content.contraptions.bearing.StabilizedContraption;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.elevator.ElevatorContraption;
import com.simibubi.create.content.contraptions.gantry.GantryContraption;
import com.simibubi.create.content.contraptions.mounted.MountedContraption;
import com.simibubi.create.content.contraptions.piston.PistonContraption;
import com.simibubi.create.content.contraptions.pulley.PulleyContraption;
import com.simibubi.create.content.kinetics.drill.DrillBlockEntity;
import com.simibubi.create.content.kinetics.drill.DrillMovementBehaviour;
import com.simibubi.create.content.schematics.cannon.SchematicannonBlockEntity;
import com.simibubi.create.content.trains.entity.CarriageContraption;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.property.PrivacyMode;

import java.util.List;

import me.velrovan.createftbcompat.ownership.OwnedContraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Jobs 5 to 9: machines that break and place blocks act for the claim owner where they stand. */
class MachinesTest {
    /**
     * JUnit makes a new instance for each test method by default, so each test starts from a fresh
     * world with these two claims.
     */
    private TestWorld w = new TestWorld();
    private final Team a = w.team(PrivacyMode.PRIVATE);
    private final Team b = w.team(PrivacyMode.PRIVATE);

    MachinesTest() {
        w.claim(a, 0);
        w.claim(b, 1);
    }

    private boolean stone(BlockPos pos) {
        return w.level.getBlockState(pos).is(Blocks.STONE);
    }

    private BlockPos stone(int chunk, int x) {
        BlockPos pos = w.at(chunk, x, 64, 0);
        w.level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        return pos;
    }

    @Test
    void movingDrillBreaksOnlyWhereItsOwnerMayEdit() {
        ServerPlayer owner = w.owner(a);
        // A piston anchored in A's chunk carries one drill. The entity is moved through two stones
        // in A and two in B, with its actors ticked at each. Only A's stones may break, and A's
        // owner must be shown a message.
        PistonContraption piston = new PistonContraption(Direction.EAST, false);
        piston.anchor = w.at(0, 13, 64, 0);
        piston.actors.put(new MovementContext(w.level, BlockPos.ZERO, piston), new DrillMovementBehaviour());
        ControlledContraptionEntity entity = ControlledContraptionEntity.create(w.level, w.at(0, 12, 64, 0), piston);
        List<BlockPos> path = List.of(stone(0, 14), stone(0, 15), stone(1, 0), stone(1, 1));
        for (BlockPos pos : path) {
            entity.setPos(pos.getX(), pos.getY(), pos.getZ());
            entity.tickActors();
        }
        assertFalse(stone(path.get(0)) || stone(path.get(1)));
        assertTrue(stone(path.get(2)) && stone(path.get(3)));
        assertFalse(owner.shown.isEmpty(), "the owner is told");
    }

    @Test
    void assemblyKeepsOutOfForeignClaimsAndBindsTheOwner() {
        // All nine contraption kinds are assembled from column 15 of chunk 0, beside the stone in
        // B's chunk. Each must fail and leave that stone in place.
        List<Contraption> all = List.of(new PistonContraption(Direction.EAST, false), new BearingContraption(false, Direction.EAST),
                new ClockworkContraption(Direction.EAST), new StabilizedContraption(Direction.EAST), new ElevatorContraption(Direction.EAST),
                new GantryContraption(Direction.EAST), new MountedContraption(Direction.EAST), new PulleyContraption(Direction.EAST),
                new CarriageContraption(Direction.EAST));
        BlockPos foreign = stone(1, 0);
        for (Contraption contraption : all) {
            assertFalse(contraption.assemble(w.level, w.at(0, 15, 64, 0)), contraption.getClass().getSimpleName());
            assertTrue(stone(foreign));
        }

        // A piston at column 12 assembling the stone at column 13 succeeds with one block and
        // records A's team as its principal.
        PistonContraption piston = new PistonContraption(Direction.EAST, false);
        stone(0, 13);
        assertTrue(piston.assemble(w.level, w.at(0, 12, 64, 0)));
        assertEquals(1, piston.getBlocks().size());
        assertEquals(a.getId(), ((OwnedContraption) piston).ftbcc$principal().teamId());
        // The principal survives a save and load, but is left out when writeNBT's second flag is
        // set, as for a spawn packet.
        CompoundTag saved = piston.writeNBT(null, false);
        PistonContraption loaded = new PistonContraption(Direction.EAST, false);
        loaded.readNBT(w.level, saved, false);
        assertEquals(((OwnedContraption) piston).ftbcc$principal(), ((OwnedContraption) loaded).ftbcc$principal());
        assertFalse(piston.writeNBT(null, true).contains("createftbcompat:Principal"), "never in a spawn packet");
    }

    @Test
    void disassemblyPlacesOnlyWhereItsOwnerMayEdit() {
        // Runs once with dropBlocksOnBlockedDisassembly on and once off, each time in a fresh
        // world. The two assembled stones are placed with the transform moved to column 15 at
        // height 65, so one lands in A's chunk and the next in B's. B's block is refused and
        // becomes one dropped item only when dropping is on.
        for (boolean drop : new boolean[] {true, false}) {
            w = new TestWorld();
            w.claim(a, 0);
            w.claim(b, 1);
            w.config("dropBlocksOnBlockedDisassembly", drop);
            PistonContraption piston = new PistonContraption(Direction.EAST, false);
            stone(0, 13);
            stone(0, 14);
            piston.assemble(w.level, w.at(0, 12, 64, 0));
            piston.addBlocksToWorld(w.level, new StructureTransform(w.at(0, 15, 65, 0)));
            assertTrue(stone(w.at(0, 15, 65, 0)), "over its own claim");
            assertFalse(stone(w.at(1, 0, 65, 0)));
            AABB over = new AABB(w.at(1, 0, 65, 0));
            assertEquals(drop ? 1 : 0, w.level.getEntitiesOfClass(ItemEntity.class, over).size());
        }
    }

    @Test
    void stationaryDrillLeavesForeignBlocks() {
        // One drill at column 15 faces into B's chunk, and one at column 10 faces stone at column
        // 11 in A's. Only the second may break its block.
        DrillBlockEntity intoB = w.put(new DrillBlockEntity(w.at(0, 15, 64, 0), TestWorld.facing(Blocks.STONE, Direction.EAST)));
        DrillBlockEntity intoA = w.put(new DrillBlockEntity(w.at(0, 10, 64, 0), TestWorld.facing(Blocks.STONE, Direction.EAST)));
        BlockPos inB = stone(1, 0);
        BlockPos inA = stone(0, 11);
        intoB.tick();
        intoA.tick();
        assertTrue(stone(inB));
        assertFalse(stone(inA));
        // Turning guardStationaryBlockBreakers off lets the first drill break into B. With the
        // guard back on, giving chunk 0 to B puts both sides under one team, so the drill may
        // break again.
        w.config("guardStationaryBlockBreakers", false);
        intoB.tick();
        assertFalse(stone(inB));
        stone(1, 0);
        w.config("guardStationaryBlockBreakers", true);
        w.unclaim(a, 0);
        w.claim(b, 0);
        intoB.tick();
        assertFalse(stone(inB));
    }

    @Test
    void schematicannonPrintsOnlyIntoEditableClaims() {
        // After two ticks, the cannon in A's chunk prints only the target inside A. Once chunk 0
        // passes to B, the same cannon may print into B in one tick.
        SchematicannonBlockEntity cannon = w.put(new SchematicannonBlockEntity(w.at(0, 1, 64, 0), Blocks.STONE.defaultBlockState()));
        BlockPos inA = w.at(0, 5, 70, 0);
        BlockPos inB = w.at(1, 5, 70, 0);
        cannon.schematic.put(inA, Blocks.STONE.defaultBlockState());
        cannon.schematic.put(inB, Blocks.STONE.defaultBlockState());
        cannon.tick();
        cannon.tick();
        assertTrue(stone(inA));
        assertFalse(stone(inB));
        w.unclaim(a, 0);
        w.claim(b, 0);
        cannon.schematic.put(inB, Blocks.STONE.defaultBlockState());
        cannon.tick();
        assertTrue(stone(inB));
    }
}
