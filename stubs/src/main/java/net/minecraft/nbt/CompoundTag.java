// Stand-in for Minecraft 1.21.1: an NBT compound, named values of numbers, strings, arrays, compounds and lists.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }
    public Set<String> getAllKeys() { return values.keySet(); }
    public void remove(String key) { values.remove(key); }

    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putRaw(String key, Object value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    /**
     * Stores two longs, where the game stores a UUID as an array of four ints, so a UUID read from
     * a game file fails in getUUID here.
     */
    public void putUUID(String key, UUID id) { values.put(key, new long[] {id.getMostSignificantBits(), id.getLeastSignificantBits()}); }

    private long number(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0; }
    public int getInt(String key) { return (int) number(key); }
    public long getLong(String key) { return number(key); }
    public boolean getBoolean(String key) { return number(key) != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public long[] getLongArray(String key) { return values.get(key) instanceof long[] a ? a : new long[0]; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public UUID getUUID(String key) { long[] a = getLongArray(key); return new UUID(a[0], a[1]); }

    /** The list under the key when its elements are of the given NBT type id (10 is a compound). */
    public ListTag getList(String key, int type) {
        // Only type 10 is checked here, so any other type id takes the list whatever its elements
        // hold, where the game requires the element type to match.
        return values.get(key) instanceof ListTag l && (l.isEmpty() || type != 10 || l.get(0) instanceof CompoundTag) ? l : new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, copyValue(v)));
        return copy;
    }

    static Object copyValue(Object v) {
        if (v instanceof Tag t) return t.copy();
        if (v instanceof long[] a) return a.clone();
        if (v instanceof int[] a) return a.clone();
        if (v instanceof byte[] a) return a.clone();
        return v;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CompoundTag other) || !values.keySet().equals(other.values.keySet())) return false;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (!Objects.deepEquals(e.getValue(), other.values.get(e.getKey()))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return values.keySet().hashCode();
    }
}
