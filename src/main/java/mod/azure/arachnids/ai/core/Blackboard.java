package mod.azure.arachnids.ai.core;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Per-mob memory shared by the targeting system, the tree and its actions, keyed by
 * name (for example {@code "target"}).
 */
public final class Blackboard {

    private final Map<String, Object> values = new HashMap<>();

    /** The value under {@code key}, or null when it is absent or not a {@code type}. */
    @Nullable
    public <T> T get(String key, Class<T> type) {
        Object value = this.values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** Stores {@code value} under {@code key}. */
    public void set(String key, Object value) {
        this.values.put(key, value);
    }

    public void remove(String key) {
        this.values.remove(key);
    }

    public boolean has(String key) {
        return this.values.containsKey(key);
    }
}
