package me.velrovan.createftbcompat;

import com.mojang.logging.LogUtils;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.event.ServerLifecycle;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

/**
 * FTB Chunks / Create compatibility entry point.
 * <p>
 * Registers the server config and, during common setup, the claim listeners that
 * gate Create's automation against FTB Chunks' claim permissions.
 * </p>
 */
@Mod(FtbChunksCreateCompat.MODID)
public final class FtbChunksCreateCompat {

    public static final String MODID = "createftbcompat";

    private static final Logger LOGGER = LogUtils.getLogger();

    public FtbChunksCreateCompat(IEventBus modEventBus, ModContainer modContainer) {
        // A server config loads only when a world or server starts; until then ServerConfig hands
        // out its built-in defaults.
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Listener registration is deferred to the main thread after the parallel setup phase, so
        // it never runs at the same time as other mods' setup work.
        event.enqueueWork(() -> {
            ServerLifecycle.registerClaimListeners();
            LOGGER.info("FTB Chunks / Create protection active");
        });
    }

}
