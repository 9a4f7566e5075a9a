/*
 * Starts the test server through TestWorld and checks that the mod registered its claim listeners
 * and mixins. It also checks the server config file: it is written with a comment line above each
 * of its 18 keys, read back on reload, range-checked, and reset when a new TestWorld deletes it.
 */
package me.velrovan.createftbcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;

import dev.ftb.mods.ftbchunks.api.event.ClaimedChunkEvent;

import java.nio.file.Files;
import java.util.List;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.protection.BorderHold;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the server loads the mod, its mixins and its config. */
class StartTest {

    @Test
    void serverStartsTheMod() {
        TestWorld world = new TestWorld();
        // A single listener on each event shows that setup ran.
        assertEquals(1, ClaimedChunkEvent.AFTER_CLAIM.listeners().size(), "setup registered the claim listeners");
        assertEquals(1, ClaimedChunkEvent.AFTER_UNLOAD.listeners().size());
        assertTrue(new TransportedItemStack(new ItemStack(Blocks.STONE)) instanceof BorderHold, "mixins applied");
    }

    @Test
    void configIsWrittenReadAndReloaded() throws Exception {
        TestWorld world = new TestWorld();
        List<String> lines = Files.readAllLines(TestWorld.CONFIG);
        // A key is the text before the first space of any line that holds " = ".
        List<String> keys = lines.stream().filter(l -> l.contains(" = ")).map(l -> l.substring(0, l.indexOf(' '))).toList();
        assertEquals(18, keys.size());
        for (String key : keys) {
            // The line just above each key's first assignment must be a # comment.
            assertTrue(lines.get(lines.indexOf(lines.stream().filter(l -> l.startsWith(key + " = ")).findFirst().get()) - 1).startsWith("#"), key);
        }
        assertTrue(lines.contains("permissionCacheTtlTicks = 40"));

        world.config("enabled", false);
        assertFalse(ServerConfig.enabled());
        world.config("permissionCacheTtlTicks", 5000);
        // 5000 is outside the accepted range, so the getter gives the default 40 rather than the
        // file's value.
        assertEquals(40, ServerConfig.cacheTtlTicks(), "out of range falls back to the default");
        world.config("permissionCacheTtlTicks", 7);
        assertEquals(7, ServerConfig.cacheTtlTicks());
        // A new TestWorld deletes the file and ticks, so enabled returns to its default of true.
        new TestWorld();
        assertTrue(ServerConfig.enabled());
    }
}
