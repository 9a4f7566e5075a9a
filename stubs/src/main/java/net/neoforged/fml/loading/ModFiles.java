package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** Stand-in for FML's mod discovery: each META-INF/neoforge.mods.toml on the class path and its classes. */
public record ModFiles(Config toml, List<String> classNames) {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    /**
     * Mods are found only on the system class loader's class path, unlike FML, which also scans
     * the mods folder.
     */
    public static List<ModFiles> find() {
        List<ModFiles> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(MODS_TOML))) {
                Config toml;
                try (InputStream in = url.openStream()) {
                    toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
                found.add(new ModFiles(toml, classNames(url)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the mods on the class path", e);
        }
        return found;
    }

    public List<Config> section(String name) {
        List<Config> entries = toml.get(name);
        return entries == null ? List.of() : entries;
    }

    private static List<String> classNames(URL modsToml) throws IOException {
        List<String> entries = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) modsToml.openConnection()).getJarFile()) {
                jar.stream().forEach(entry -> entries.add(entry.getName()));
            }
        } else {
            Path root = Path.of(modsToml.getPath()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(file -> entries.add(root.relativize(file).toString().replace('\\', '/')));
            }
        }
        return entries.stream().filter(name -> name.endsWith(".class"))
                .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).toList();
    }
}
