// Stand-in for the animation library: how an animation plays once it reaches its end.
package mod.azure.azurelib.common.animation.play_behavior;

public enum AzPlayBehaviors {
	/** Starts over from the beginning. */
	LOOP,
	/** Plays to the end, then the controller stops. */
	PLAY_ONCE,
	/** Stays on the last frame. */
	HOLD_ON_LAST_FRAME
}
