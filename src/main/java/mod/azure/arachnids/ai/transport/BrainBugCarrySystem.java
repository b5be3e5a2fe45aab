package mod.azure.arachnids.ai.transport;

import java.util.IdentityHashMap;
import java.util.Map;

import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.arachnids.mob.chariotbug.ChariotBug;

import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * Server-wide record of which chariot bug carries which brain bug, and of where each brain bug
 * was last attacked. The chariot's tree picks a brain up, keeps it under itself and carries it
 * away from the signalled attack; the brain bug reports attacks and leaves on removal.
 */
public final class BrainBugCarrySystem {

    /**
     * An attack signal is acted on for this many world ticks after it was sent.
     */
    private static final long SIGNAL_TICKS = 200;

    private static final BrainBugCarrySystem INSTANCE = new BrainBugCarrySystem();

    /** Brain -> the chariot carrying it. */
    private final Map<BrainBug, ChariotBug> carriers = new IdentityHashMap<>();
    /** Brain -> where and when it was last attacked. */
    private final Map<BrainBug, AttackSignal> signals = new IdentityHashMap<>();

    private BrainBugCarrySystem() {
    }

    public static BrainBugCarrySystem get() {
        return INSTANCE;
    }

    /** False while a living chariot carries the brain. */
    public boolean canMoveCarried(BrainBug brain) {
        return carrierOf(brain) == null;
    }

    /** Forgets the brain: it is no longer carried and its attack signal is dropped. */
    public void removeBrain(BrainBug brain) {
        carriers.remove(brain);
        signals.remove(brain);
    }

    /** Records that the brain was attacked from {@code position}. */
    public void signalUnderAttack(BrainBug brain, class_243 position) {
        signals.put(brain, new AttackSignal(position, brain.method_37908().method_8510()));
    }

    /**
     * Where the brain was last attacked, or null when it was never attacked or the signal is older
     * than {@link #SIGNAL_TICKS}.
     */
    @Nullable
    public class_243 attackPosition(BrainBug brain) {
        AttackSignal signal = signals.get(brain);
        if (signal == null) {
            return null;
        }
        if (brain.method_37908().method_8510() - signal.time() > SIGNAL_TICKS) {
            signals.remove(brain);
            return null;
        }
        return signal.position();
    }

    /**
     * The chariot takes the brain. Fails when the brain is dead, already carried, or the chariot
     * already carries a brain.
     */
    public boolean pickUp(ChariotBug chariot, BrainBug brain) {
        if (!brain.method_5805() || !canMoveCarried(brain) || carriedBy(chariot) != null) {
            return false;
        }
        carriers.put(brain, chariot);
        return true;
    }

    /** The brain the chariot carries, or null. */
    @Nullable
    public BrainBug carriedBy(ChariotBug chariot) {
        for (Map.Entry<BrainBug, ChariotBug> entry : carriers.entrySet()) {
            if (entry.getValue() == chariot) {
                BrainBug brain = entry.getKey();
                // carrierOf may drop a dead chariot's entry; the loop is left at once after it.
                return carrierOf(brain) == chariot ? brain : null;
            }
        }
        return null;
    }

    /**
     * Puts the carried brain (if any) right under the chariot and stops its own horizontal
     * motion, so it travels with the chariot.
     */
    public void holdUnder(ChariotBug chariot) {
        BrainBug brain = carriedBy(chariot);
        if (brain == null) {
            return;
        }
        brain.method_5814(chariot.method_23317(), chariot.method_23318(), chariot.method_23321());
        brain.method_18800(0.0, brain.method_18798().field_1351, 0.0);
    }

    /** The chariot lets go of the brain it carries. */
    public void release(ChariotBug chariot) {
        carriers.values().removeIf(c -> c == chariot);
    }

    /**
     * The living chariot carrying the brain, or null. A chariot that died or was removed no
     * longer carries anything, so its entry is dropped here.
     */
    @Nullable
    private ChariotBug carrierOf(BrainBug brain) {
        ChariotBug chariot = carriers.get(brain);
        if (chariot != null && (!chariot.method_5805() || chariot.method_31481())) {
            carriers.remove(brain);
            return null;
        }
        return chariot;
    }

    private record AttackSignal(class_243 position, long time) {
    }
}
