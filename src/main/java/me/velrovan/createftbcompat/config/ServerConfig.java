/*
 * Declares the server-side settings as a NeoForge config spec and keeps a plain static copy of
 * every value for quick reads. The static fields run in declaration order when the class is first
 * loaded, so each define call adds its key to the shared builder before SPEC is built from it.
 * When this config is loaded or reloaded, the mod-bus listeners call refresh, which copies every
 * spec value into its cached field. Other code reads settings only through the static getters.
 * Before the first load, the getters return the field initializers, which equal the defaults
 * passed to define.
 */
package me.velrovan.createftbcompat.config;

import me.velrovan.createftbcompat.FtbChunksCreateCompat;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.ModConfigSpec.BooleanValue;
import net.neoforged.neoforge.common.ModConfigSpec.Builder;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;
import net.neoforged.neoforge.common.ModConfigSpec.EnumValue;
import net.neoforged.neoforge.common.ModConfigSpec.IntValue;

/**
 * Server-side configuration.
 * <p>
 * Every protection is individually toggleable. All values are cached when the
 * config loads or reloads.
 * </p>
 */
@EventBusSubscriber(modid = FtbChunksCreateCompat.MODID, bus = EventBusSubscriber.Bus.MOD)
public final class ServerConfig {

    /**
     * How a Create machine standing in unclaimed land, which has no owner, is treated.
     */
    public enum UnownedPolicy {
        /** May only modify unclaimed chunks. Default. */
        WILDERNESS_ONLY,
        /** No restriction. */
        ALLOW,
        /** May not modify anything. */
        DENY
    }

    /**
     * One Builder is shared by every definition below, and the order of these static fields
     * matters. build() at SPEC only sees keys defined before it runs, so a new setting must be
     * declared above SPEC or it will be missing from the spec.
     */
    private static final Builder BUILDER = new Builder();

    /**
     * The key "enabled" defaults to true, and refresh copies it into the cached field of the same
     * name. When set to false, the getter returns false, and callers read that to skip all checks.
     */
    private static final BooleanValue ENABLED = BUILDER
            .comment("Master switch. When false this mod performs no checks at all.")
            .define("enabled", true);

    /**
     * defineEnum stores the constant's name under "unownedContraptionPolicy". Renaming an
     * UnownedPolicy constant therefore changes which stored strings are valid. The default,
     * WILDERNESS_ONLY, matches the cached field's initializer.
     */
    private static final EnumValue<UnownedPolicy> UNOWNED_POLICY = BUILDER
            .comment(
                    "How to treat a Create machine standing in unclaimed land, which has no owner.",
                    "WILDERNESS_ONLY: it may only modify unclaimed chunks (recommended).",
                    "ALLOW: no restriction.",
                    "DENY: it may not modify anything."
            )
            .defineEnum("unownedContraptionPolicy", UnownedPolicy.WILDERNESS_ONLY);

    /**
     * Unlike most guards here, this one defaults to false. Unclaimed chunks stay open unless a
     * server turns it on.
     */
    private static final BooleanValue PROTECT_WILDERNESS = BUILDER
            .comment("Treat unclaimed chunks as protected too. Mirrors FTB Chunks' no-wilderness mode.")
            .define("protectWilderness", false);

    private static final BooleanValue GUARD_STATIONARY_BREAKERS = BUILDER
            .comment("Stop stationary Mechanical Drills and Saws from breaking blocks inside claims they may not edit.")
            .define("guardStationaryBlockBreakers", true);

    private static final BooleanValue GUARD_MACHINE_CONFIGURATION = BUILDER
            .comment(
                    "Apply claim permissions to Create's machine configuration packets (the wrench-scroll",
                    "and GUI settings on Creative Motors, Rotation Speed Controllers, Sequenced Gearshifts,",
                    "Display Links, Stations, Mechanical Arms, Weighted Ejectors and the rest).",
                    "These never reach FTB Chunks on their own, because Create does not send them as block",
                    "interactions. Checked against block_interact_mode."
            )
            .define("guardMachineConfiguration", true);

    private static final BooleanValue GUARD_SCHEMATICANNON = BUILDER
            .comment("Stop a Schematicannon from printing into claims it may not edit. It prints up to 256 blocks away.")
            .define("guardSchematicannon", true);

    private static final BooleanValue GUARD_SUPER_GLUE = BUILDER
            .comment("Reject Super Glue that would span, or be torn off, chunks the player may not edit.")
            .define("guardSuperGlue", true);

    private static final BooleanValue GUARD_ITEM_LOGISTICS = BUILDER
            .comment(
                    "Stop items from being carried from one claim into another by belts, chutes, funnels,",
                    "Mechanical Arms, Weighted Ejectors, tunnels, chain conveyors, Frogports and the rest.",
                    "An item may cross from claim A into claim B only if A's owner may use blocks in B.",
                    "Pulling items out of a claim follows the same rule from the puller's side, and item",
                    "vaults and fluid tanks will not merge across claims that cannot both use each other.",
                    "Dropped items are never affected: they fall and fly across claims as usual."
            )
            .define("guardItemLogistics", true);

    private static final BooleanValue GUARD_KINETIC_NETWORKS = BUILDER
            .comment(
                    "Keep shafts, cogs and other rotating blocks from joining up across a claim border unless",
                    "both claims' owners have access to each other. Without this a neighbour can take power",
                    "from your network, overstress it, or break it by feeding it the opposite direction.",
                    "Unclaimed land counts as nobody's, so rotation does not cross from a claim into it either."
            )
            .define("guardKineticNetworks", true);

    private static final BooleanValue GUARD_LINKED_CONTROLLERS = BUILDER
            .comment(
                    "Linked Controllers only activate receivers in chunks where the holding player may use",
                    "blocks, and cannot be bound to a Redstone Link inside a claim the player may not use."
            )
            .define("guardLinkedControllers", true);

    /**
     * This defaults to false, unlike the other guard toggles, so links keep plain Create behaviour
     * out of the box. The cached field guardRedstoneLinks starts as false to match.
     */
    private static final BooleanValue GUARD_REDSTONE_LINKS = BUILDER
            .comment(
                    "true: a Redstone Link only talks to links in chunks claimed by the same team, or to",
                    "other unclaimed links when it is unclaimed itself.",
                    "false: links communicate across claims as in plain Create.",
                    "Changing a link's frequency always needs permission to use it, whatever this is set to."
            )
            .define("guardRedstoneLinks", false);

    /**
     * true drops the carried blocks as items and false discards them. This choice only applies
     * when a disassembly is already blocked, so it has no effect on contraptions landing in
     * permitted chunks.
     */
    private static final BooleanValue DROP_ON_BLOCKED_DISASSEMBLY = BUILDER
            .comment(
                    "When a contraption comes apart over a claim it may not edit, nothing is placed or",
                    "destroyed there. true drops the blocks it was carrying as items at their target",
                    "position; false discards them, which some servers prefer over item spam in claims."
            )
            .define("dropBlocksOnBlockedDisassembly", true);

    private static final BooleanValue NOTIFY_PLAYERS = BUILDER
            .comment("Send the responsible player a chat message when an operation is blocked.")
            .define("notifyPlayers", true);

    /**
     * The range is 250 to 600000 milliseconds, so the shortest allowed gap is a quarter second and
     * the longest is ten minutes. The default 5000 means a player gets at most one block message
     * every five seconds.
     */
    private static final IntValue NOTIFY_COOLDOWN_MS = BUILDER
            .comment("Minimum delay between two block messages sent to the same player.")
            .defineInRange("notifyCooldownMillis", 5000, 250, 600000);

    /**
     * The default "createftbcompat.blocked" contains a '.' and no space, so under the rule stated
     * in this comment it counts as a translation key, not literal text.
     */
    private static final ConfigValue<String> BLOCKED_MESSAGE = BUILDER
            .comment(
                    "Message shown when an operation is blocked. A literal string is sent verbatim;",
                    "anything with a '.' and no space is a translation key."
            )
            .define("blockedMessage", "createftbcompat.blocked");

    /**
     * The range is 1 to 1200 ticks. At Minecraft's 20 ticks per second, the default 40 keeps an
     * answer for two seconds and the maximum 1200 keeps it for one minute.
     */
    private static final IntValue CACHE_TTL_TICKS = BUILDER
            .comment("How long a chunk permission answer stays cached. Claim changes invalidate the cache immediately.")
            .defineInRange("permissionCacheTtlTicks", 40, 1, 1200);

    /**
     * The range is 256 to 1048576 entries, the upper bound being 2 to the 20th. The default 8192
     * sits well inside it.
     */
    private static final IntValue CACHE_MAX_ENTRIES = BUILDER
            .comment("Upper bound on cached chunk permission answers.")
            .defineInRange("permissionCacheMaxEntries", 8192, 256, 1048576);

    private static final BooleanValue DEBUG_LOGGING = BUILDER
            .comment("Log every blocked operation with its position and responsible player.")
            .define("debugLogging", false);

    /**
     * The mod constructor registers this instance as the SERVER config. refresh compares each
     * event's spec against this same reference, so SPEC must stay a single shared instance.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    // -- cached values (config load and reload update these) ---------------------------------

    private static boolean enabled = true;
    /**
     * Each initializer in this block repeats the default given to the matching define call. Code
     * that asks before the Loading event, or on a side where the server config was never loaded,
     * gets the same answers a fresh config file would give.
     */
    private static UnownedPolicy unownedPolicy = UnownedPolicy.WILDERNESS_ONLY;
    private static boolean protectWilderness = false;
    private static boolean guardStationaryBreakers = true;
    private static boolean guardMachineConfiguration = true;
    private static boolean guardSchematicannon = true;
    private static boolean guardSuperGlue = true;
    private static boolean guardItemLogistics = true;
    private static boolean guardKineticNetworks = true;
    private static boolean guardLinkedControllers = true;
    private static boolean guardRedstoneLinks = false;
    private static boolean dropBlocksOnBlockedDisassembly = true;
    private static boolean notifyPlayers = true;
    private static int notifyCooldownMillis = 5000;
    private static String blockedMessage = "createftbcompat.blocked";
    private static int cacheTtlTicks = 40;
    private static int cacheMaxEntries = 8192;
    private static boolean debugLogging = false;

    /**
     * The class holds only static state and is never instantiated.
     */
    private ServerConfig() {
    }

    /**
     * Every getter is a plain field read of the cached copy, not a call to the ConfigValue. The
     * value only changes when refresh runs.
     */
    public static boolean enabled() {
        return enabled;
    }

    public static UnownedPolicy unownedPolicy() {
        return unownedPolicy;
    }

    public static boolean protectWilderness() {
        return protectWilderness;
    }

    public static boolean guardStationaryBreakers() {
        return guardStationaryBreakers;
    }

    public static boolean guardMachineConfiguration() {
        return guardMachineConfiguration;
    }

    public static boolean guardSchematicannon() {
        return guardSchematicannon;
    }

    public static boolean guardSuperGlue() {
        return guardSuperGlue;
    }

    public static boolean guardItemLogistics() {
        return guardItemLogistics;
    }

    public static boolean guardKineticNetworks() {
        return guardKineticNetworks;
    }

    public static boolean guardLinkedControllers() {
        return guardLinkedControllers;
    }

    public static boolean guardRedstoneLinks() {
        return guardRedstoneLinks;
    }

    public static boolean dropBlocksOnBlockedDisassembly() {
        return dropBlocksOnBlockedDisassembly;
    }

    public static boolean notifyPlayers() {
        return notifyPlayers;
    }

    public static int notifyCooldownMillis() {
        return notifyCooldownMillis;
    }

    public static String blockedMessage() {
        return blockedMessage;
    }

    public static int cacheTtlTicks() {
        return cacheTtlTicks;
    }

    public static int cacheMaxEntries() {
        return cacheMaxEntries;
    }

    public static boolean debugLogging() {
        return debugLogging;
    }

    /**
     * With the MOD bus subscriber annotation, this static method is registered on the mod event
     * bus. Loading fires when the config file is first read.
     */
    @SubscribeEvent
    static void onLoad(ModConfigEvent.Loading event) {
        refresh(event);
    }

    /**
     * Reloading fires when the loaded config file changes on disk. Because it takes the same
     * refresh path, edits take effect without a restart.
     */
    @SubscribeEvent
    static void onReload(ModConfigEvent.Reloading event) {
        refresh(event);
    }

    private static void refresh(ModConfigEvent event) {
        // ModConfigEvent is raised for every config belonging to this mod id. Only events for this
        // class's SPEC copy values, so a config registered later with another spec would not
        // overwrite these fields.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        // The fields are assigned one after another, in the same order as the definitions. Each
        // get() returns the value the spec already holds, after its own range or enum handling.
        enabled = ENABLED.get();
        unownedPolicy = UNOWNED_POLICY.get();
        protectWilderness = PROTECT_WILDERNESS.get();
        guardStationaryBreakers = GUARD_STATIONARY_BREAKERS.get();
        guardMachineConfiguration = GUARD_MACHINE_CONFIGURATION.get();
        guardSchematicannon = GUARD_SCHEMATICANNON.get();
        guardSuperGlue = GUARD_SUPER_GLUE.get();
        guardItemLogistics = GUARD_ITEM_LOGISTICS.get();
        guardKineticNetworks = GUARD_KINETIC_NETWORKS.get();
        guardLinkedControllers = GUARD_LINKED_CONTROLLERS.get();
        guardRedstoneLinks = GUARD_REDSTONE_LINKS.get();
        dropBlocksOnBlockedDisassembly = DROP_ON_BLOCKED_DISASSEMBLY.get();
        notifyPlayers = NOTIFY_PLAYERS.get();
        // IntValue.get() yields an Integer that is unboxed into the int field. For example, a
        // stored 5000 becomes the cooldown returned by notifyCooldownMillis().
        notifyCooldownMillis = NOTIFY_COOLDOWN_MS.get();
        blockedMessage = BLOCKED_MESSAGE.get();
        cacheTtlTicks = CACHE_TTL_TICKS.get();
        cacheMaxEntries = CACHE_MAX_ENTRIES.get();
        // debugLogging is copied last. A new setting must get a line here too, or its cached field
        // keeps its initializer forever.
        debugLogging = DEBUG_LOGGING.get();
    }
}
