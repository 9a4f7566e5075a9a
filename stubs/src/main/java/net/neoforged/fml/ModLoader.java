package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.Config;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.ModFiles;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/** Stand-in for FML's ModLoader: constructs each mod, registers its subscribers and configs, runs setup. */
public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final Map<ModConfig, String> CONFIGS = new HashMap<>();
    private static final Map<ModConfig, IEventBus> BUSES = new HashMap<>();

    private ModLoader() {
    }

    public static void loadMods(MinecraftServer server) {
        for (ModFiles files : ModFiles.find()) {
            Map<String, List<String>> annotated = annotatedClasses(files.classNames());
            for (Config mod : files.section("mods")) {
                String modId = mod.get("modId");
                ModContainer container = new ModContainer(modId, BusBuilder.builder().build());
                IEventBus modBus = container.getEventBus();
                try {
                    for (String name : annotated.getOrDefault(MOD + modId, List.of())) {
                        // Only a constructor taking exactly IEventBus and ModContainer is found;
                        // NeoForge's loader also accepts other parameter lists.
                        Class.forName(name).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                    }
                    for (String name : annotated.getOrDefault(SUBSCRIBER, List.of())) {
                        Class<?> subscriber = Class.forName(name);
                        boolean onModBus = subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
                        (onModBus ? modBus : NeoForge.EVENT_BUS).register(subscriber);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not load mod " + modId, e);
                }
                for (ModConfig config : container.getConfigs()) {
                    BUSES.put(config, modBus);
                    readConfig(server, config);
                    modBus.post(new ModConfigEvent.Loading(config));
                }
                FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
                modBus.post(setup);
                setup.runWork();
            }
        }
    }

    /** Reads again each config whose file changed since it was read, posting Reloading. */
    public static void reloadChangedConfigs(MinecraftServer server) {
        for (ModConfig config : List.copyOf(CONFIGS.keySet())) {
            // Changes are found by comparing file text on each call, not by watching files as
            // NeoForge does.
            if (!CONFIGS.get(config).equals(text(file(server, config)))) {
                readConfig(server, config);
                BUSES.get(config).post(new ModConfigEvent.Reloading(config));
            }
        }
    }

    private static Path file(MinecraftServer server, ModConfig config) {
        // Every config type is read from serverconfig under the server directory, whereas NeoForge
        // keeps common configs in the config folder.
        return server.getServerDirectory().resolve("serverconfig").resolve(config.getFileName());
    }

    private static void readConfig(MinecraftServer server, ModConfig config) {
        config.getSpec().load(file(server, config));
        CONFIGS.put(config, text(file(server, config)));
    }

    private static String text(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            return "";
        }
    }

    /** Reads each class's annotations without loading it: "@Mod descriptor + id", or the subscriber descriptor. */
    private static Map<String, List<String>> annotatedClasses(List<String> classNames) {
        Map<String, List<String>> found = new HashMap<>();
        for (String name : classNames) {
            try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (SUBSCRIBER.equals(descriptor)) {
                            found.computeIfAbsent(SUBSCRIBER, k -> new ArrayList<>()).add(name);
                        }
                        return !MOD.equals(descriptor) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                found.computeIfAbsent(MOD + value, k -> new ArrayList<>()).add(name);
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return found;
    }
}
