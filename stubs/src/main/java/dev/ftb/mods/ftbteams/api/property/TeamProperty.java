package dev.ftb.mods.ftbteams.api.property;

/** Stand-in for FTB Teams' TeamProperty: a named team setting with a default. */
public class TeamProperty<T> {
    private final String id;
    private final T defaultValue;

    public TeamProperty(String id, T defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String getId() { return id; }
    public T getDefaultValue() { return defaultValue; }
}
