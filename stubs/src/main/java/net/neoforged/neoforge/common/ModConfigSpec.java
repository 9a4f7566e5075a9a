/*
 * load reads every value from the TOML file once, writes the default for a missing or rejected
 * entry, sets each comment and saves the file, creating its folder; in NeoForge, its config
 * tracker does this loading and correcting, not the spec.
 */
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.neoforged.fml.config.IConfigSpec;

/** Stand-in for NeoForge's ModConfigSpec: typed keys with defaults and comments, kept in a TOML file. */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    @Override
    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            if (file.toFile().exists()) {
                config.load();
            }
            for (ConfigValue<?> value : values) {
                value.read(config);
            }
            file.toAbsolutePath().getParent().toFile().mkdirs();
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, comment));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(path, defaultValue, comment, raw -> type.isInstance(raw) ? (T) raw : null));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path, defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, comment, min, max));
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> parser;
        private T value;

        ConfigValue(String path, T defaultValue, String comment, Function<Object, T> parser) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.parser = parser;
            this.value = defaultValue;
        }

        void read(CommentedFileConfig config) {
            Object raw = config.get(path);
            T parsed = raw == null ? null : parser.apply(raw);
            if (parsed == null) {
                parsed = defaultValue;
                config.set(path, defaultValue instanceof Enum<?> e ? e.name() : defaultValue);
            }
            config.setComment(path, " " + comment.replace("\n", "\n "));
            value = parsed;
        }

        public T get() { return value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment,
                    raw -> raw instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(constant -> constant.name().equals(raw)).findFirst().orElse(null));
        }
    }
}
