package mod.azure.arachnids.ai.core;

/**
 * What an {@link Action} reports after a tick, and the reason passed to
 * {@link Action#stop} when it ends.
 */
public enum ActionStatus {
    /** Still working; the runtime ticks it again next tick. */
    RUNNING,
    /** Finished what it set out to do. */
    SUCCESS,
    /** Could not do it (no target, out of range, blocked). */
    FAILURE,
    /** Cut short: the mob died, or the tree chose another action. */
    INTERRUPTED
}
