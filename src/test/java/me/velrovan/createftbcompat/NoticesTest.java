/*
 * Sends Create actions that a claim refuses and reads back what the responsible player was shown.
 * The wording should follow the recipient's language and the blockedMessage config, and a repeat
 * within the cooldown should add nothing. notifyPlayers turns notices off, and a schematicannon's
 * refused placements reach its team owner.
 */
package me.velrovan.createftbcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.content.redstone.thresholdSwitch.ConfigureThresholdSwitchPacket;
import com.simibubi.create.content.schematics.cannon.SchematicannonBlockEntity;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.property.PrivacyMode;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 20: the responsible player is told, in their own language, when a claim stops a Create operation. */
class NoticesTest {
    /**
     * The default notice text for en_us; de_de is expected to fall back to it as well.
     */
    private static final String ENGLISH = "A claim blocked that Create operation.";
    private final TestWorld w = new TestWorld();

    /** What a player of another team is shown after {@code refusals} configuration packets into a claim. */
    private List<String> refused(String language, int refusals) {
        Team a = w.team(PrivacyMode.PRIVATE);
        w.claim(a, 0);
        // A fresh player on no team, with a random id, is made on each call, so every assertion
        // starts from a player who has been shown nothing.
        ServerPlayer player = new ServerPlayer(TestWorld.SERVER, w.level, new GameProfile(UUID.randomUUID(), "b"), new ClientInformation(language));
        for (int i = 0; i < refusals; i++) {
            // The switch sits in chunk 0, claimed by the private team, so each packet is refused.
            new ConfigureThresholdSwitchPacket(w.at(0, 1, 64, 0), 1, 2, true).handle(player);
        }
        return player.shown.stream().map(Component::getString).toList();
    }

    @Test
    void noticesInTheRecipientsLanguageAtMostOncePerCooldown() {
        assertEquals(List.of(ENGLISH), refused("en_us", 2), "once per notifyCooldownMillis");
        assertEquals(List.of(ENGLISH), refused("de_de", 1), "English where the language has no file");
        w.config("blockedMessage", "No building here");
        assertEquals(List.of("No building here"), refused("en_us", 1));
        // Even a value shaped like a translation key is expected back verbatim.
        w.config("blockedMessage", "createftbcompat.missing");
        assertEquals(List.of("createftbcompat.missing"), refused("en_us", 1));
        w.config("notifyPlayers", false);
        assertEquals(List.of(), refused("en_us", 1));
    }

    @Test
    void machineOwnersAreToldOnlyWhileOnline() {
        Team a = w.team(PrivacyMode.PRIVATE);
        w.claim(a, 0);
        w.claim(w.team(PrivacyMode.PRIVATE), 1);
        SchematicannonBlockEntity cannon = w.put(new SchematicannonBlockEntity(w.at(0, 1, 64, 0), Blocks.STONE.defaultBlockState()));
        // The cannon in chunk 0 targets chunk 1, which a second private team claims, so each
        // placement is refused.
        cannon.schematic.put(w.at(1, 1, 64, 0), Blocks.STONE.defaultBlockState());
        // This first refusal happens before the owner joins at the next line, so it reaches no
        // one.
        cannon.tick();
        ServerPlayer owner = w.owner(a);
        // Expected count: y 65 notifies, y 66 falls in the cooldown, and after stopServer y 67
        // notifies again, giving 2.
        for (int y = 65; y < 68; y++) {
            cannon.schematic.put(w.at(1, 1, y, 0), Blocks.STONE.defaultBlockState());
            cannon.tick();
            if (y == 66) {
                TestWorld.SERVER.stopServer();
            }
        }
        assertEquals(2, owner.shown.size(), "the stop clears the cooldowns");
    }
}
