package mod.azure.arachnids.ai.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Named per-mob cooldowns in brain ticks. {@link MobBrainRuntime} counts every one
 * down once per brain tick, so a cooldown set to 20 is ready again 20 brain ticks
 * later. A brain that does not tick (a burrowed tanker) does not count down.
 */
public final class Cooldowns {

    private final Map<String, Integer> remaining = new HashMap<>();

    /** True when {@code key} was never set or has run out. */
    public boolean ready(String key) {
        return !this.remaining.containsKey(key);
    }

    /** (Re)starts {@code key}; zero or less makes it ready at once. */
    public void set(String key, int ticks) {
        if (ticks <= 0) {
            this.remaining.remove(key);
        } else {
            this.remaining.put(key, ticks);
        }
    }

    /** Counts every cooldown down by one tick and forgets the ones that ran out. */
    void tick() {
        Iterator<Map.Entry<String, Integer>> it = this.remaining.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            int left = entry.getValue() - 1;
            if (left <= 0) {
                it.remove();
            } else {
                entry.setValue(left);
            }
        }
    }
}
