package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the dedicated server's start: loads the mods, ticks 20 times a second until "stop". */
public final class Main {
    private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = MinecraftServer.start(Path.of(args.length > 0 ? args[0] : "."));
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(server::tickServer, 50, 50, TimeUnit.MILLISECONDS);
        LOGGER.info("Done! Type \"stop\" to stop the server.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Only stop is acted on here; the real console runs any command.
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            LOGGER.info("Unknown command: {}", line);
        }
        ticker.shutdown();
        ticker.awaitTermination(5, TimeUnit.SECONDS);
        server.stopServer();
        LOGGER.info("Server stopped");
    }
}
