// Stand-in for the host game: the client singleton (MinecraftClient) with its player, world and game renderer.
package net.minecraft;

public class class_310 {

	private static final class_310 INSTANCE = new class_310();

	/** The local player; null while no world is joined. */
	public class_746 field_1724;
	/** The client world; null while no world is joined. */
	public class_638 field_1687;
	public final class_757 field_1773 = new class_757();
	private final class_898 entityRenderDispatcher = new class_898(this.field_1773.method_19418());

	private class_310() {
	}

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_898 getEntityRenderDispatcher() {
		return this.entityRenderDispatcher;
	}
}
