package me.velrovan.createftbcompat.message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/** Lets players know whenever a Create operation was stopped by a claim. */
public final class BlockNotifier {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Last time each player was told something was blocked. */
    private static final Map<UUID, Long> LAST_SENT = new HashMap<>();

    /**
     * Pruning starts once this many players are tracked, and only expired entries go, so this
     * triggers a cleanup rather than capping the map.
     */
    private static final int MAX_TRACKED_PLAYERS = 512;
    private static final String DEFAULT_KEY = "createftbcompat.blocked";
    private static final String DEFAULT_TEXT = "A claim blocked that Create operation.";

    private BlockNotifier() {
    }

    /** Reports a blocked operation, logging it and, if configured, notifying an online owner. */
    public static void notifyBlocked(Level level, Principal principal, BlockPos pos, String reason) {
        if (ServerConfig.debugLogging())
            LOGGER.info("Blocked Create operation [{}] at {} in {} for principal {}", reason, pos, level.dimension().location(), principal.name() != null ? principal.name() : principal.id());

        // Only a known principal has a UUID to match against online players; client levels never
        // notify.
        if (ServerConfig.notifyPlayers() && level instanceof ServerLevel serverLevel && principal.isKnown()) {
            // Look up the owner by UUID, who may be offline
            var player = serverLevel.getServer().getPlayerList().getPlayer(principal.id());
            // getPlayer returns null for an offline owner, who then gets no message.
            if (player != null)
                send(player);
        }
    }

    /** Reports a blocked operation against a specific player's permission check. */
    public static void notifyBlocked(@Nullable ServerPlayer player, String reason, BlockPos pos) {
        if (ServerConfig.debugLogging())
            LOGGER.info("Blocked Create operation [{}] at {} for {}", reason, pos, player == null ? "unknown" : player.getGameProfile().getName());

        // A null player is still logged above but never messaged.
        if (ServerConfig.notifyPlayers() && player != null)
            send(player);
    }

    /** A language code as it appears in a shipped lang file, eg. {@code en_us}. */
    private static final Pattern LANG_CODE = Pattern.compile("[a-z]{2,3}_[a-z0-9]{2,4}");

    private static final Map<String, Map<String, String>> LANGS = new HashMap<>();

    private static void send(ServerPlayer player) {
        // With a 3000 ms cooldown, sends at 1000 and 2500 deliver only the first; the time isn't
        // updated when a send is dropped, so the next one goes out from 4000.
        long now = System.currentTimeMillis();
        Long last = LAST_SENT.get(player.getUUID());
        if (last != null && now - last < ServerConfig.notifyCooldownMillis())
            return;

        // In case the map gets too big, evict entries that are no longer rate-limiting anything.
        if (LAST_SENT.size() >= MAX_TRACKED_PLAYERS) {
            // An entry older than one cooldown no longer suppresses anything, so removing it
            // changes no outcome.
            long cutoff = now - ServerConfig.notifyCooldownMillis();
            LAST_SENT.entrySet().removeIf(entry -> entry.getValue() < cutoff);
        }
        // Recorded only when a message actually goes out.
        LAST_SENT.put(player.getUUID(), now);

        // true puts the message on the action bar rather than in chat.
        player.displayClientMessage(message(player).withStyle(ChatFormatting.GOLD), true);
    }

    /** The message in terms of the recipient's own language, not the server's. */
    private static MutableComponent message(ServerPlayer player) {
        String configured = ServerConfig.blockedMessage();

        // A key style value like createftbcompat.blocked is resolved by us, so it can follow the recipient locale.
        // Anything with a space or without a dot is taken as literal text, no translation.
        if (configured.indexOf('.') >= 0 && configured.indexOf(' ') < 0) {
            // The language the client reports, e.g. en_us; lang() lowercases it and rejects
            // anything malformed.
            String lang = player.clientInformation().language();

            // The player's own language first and in case it's not there, we fall back to English,
            // and as absolute last resort using it also as a translatable key
            String text = lang(lang).get(configured);
            if (text == null)
                text = lang("en_us").get(configured);
            if (text != null)
                return Component.literal(text);

            // Neither translation was found. If the key was left at the default, the fallback text is used,
            // otherwise the key itself.
            return Component.translatableWithFallback(configured,
                    DEFAULT_KEY.equals(configured) ? DEFAULT_TEXT : configured);
        }
        return Component.literal(configured);
    }

    /**
     * The translations for a language, read from this mod's own {@code assets/&lt;modid&gt;/lang}
     * files so that it does not depend on the client having loaded them. Returns empty rather than
     * failing if a file isn't found; non-empty results are cached.
     */
    private static Map<String, String> lang(String code) {
        // Locale.ROOT keeps case folding independent of the server's default locale.
        String key = code.toLowerCase(Locale.ROOT);

        // Reject anything that doesn't look like a lang code before it touches a path
        if (!LANG_CODE.matcher(key).matches())
            return Map.of();

        // Only codes that passed the pattern are cached, so the map holds one entry per real
        // language at most.
        Map<String, String> cached = LANGS.get(key);
        if (cached != null)
            return cached;

        Map<String, String> loaded = loadLang(key);
        // Empty results aren't cached, so a missing or unreadable language file is looked up again
        // on each message.
        if (!loaded.isEmpty())
            LANGS.put(key, loaded);
        return loaded;
    }

    private static Map<String, String> loadLang(String code) {
        try (InputStream in = BlockNotifier.class.getResourceAsStream(
                "/assets/createftbcompat/lang/" + code + ".json")) {
            if (in == null)
                return Map.of();
            Map<String, String> entries = new HashMap<>();
            // A non-object root or a non-string value throws, is caught below, and the whole file
            // counts as absent.
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
            return entries;
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("Could not read language file {}", code, e);
            return Map.of();
        }
    }

    /**
     * Only cooldowns are reset; loaded translations stay cached.
     */
    public static void onServerStopped(MinecraftServer server) {
        LAST_SENT.clear();
    }
}
