/*
 * Values are kept as plain Java objects, so a getter finds only what its own put stored: getInt
 * reads 0 for a boolean, unlike Minecraft, which converts any numeric tag.
 */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's CompoundTag: named values, each of an NBT type. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();
    public void put(String key, Tag tag) { values.put(key, tag); }

    public void putUUID(String key, UUID id) {
        values.put(key, new int[] {(int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(),
                (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits()});
    }

    public boolean hasUUID(String key) { return values.get(key) instanceof int[] a && a.length == 4; }

    public UUID getUUID(String key) {
        int[] a = (int[]) values.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public void putString(String key, String value) { values.put(key, value); }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public boolean getBoolean(String key) { return values.get(key) instanceof Byte b && b != 0; }
    public void putInt(String key, int value) { values.put(key, value); }
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void putFloat(String key, float value) { values.put(key, value); }
    public float getFloat(String key) { return values.get(key) instanceof Float f ? f : 0; }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public boolean contains(String key) { return values.containsKey(key); }

    public boolean contains(String key, int type) {
        Object v = values.get(key);
        int actual = v instanceof Byte ? TAG_BYTE : v instanceof Integer ? TAG_INT : v instanceof Float ? TAG_FLOAT
                : v instanceof String ? TAG_STRING : v instanceof CompoundTag ? TAG_COMPOUND : v instanceof int[] ? TAG_INT_ARRAY : 0;
        return v != null && actual == type;
    }
}
