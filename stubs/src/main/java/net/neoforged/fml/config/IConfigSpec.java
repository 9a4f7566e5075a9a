package net.neoforged.fml.config;

import java.nio.file.Path;

/** Stand-in for FML's IConfigSpec: a config's keys, loaded from a file. */
public interface IConfigSpec {
    /** Reads the file, writing it with each missing or invalid key's default and comment. */
    void load(Path file);
}
