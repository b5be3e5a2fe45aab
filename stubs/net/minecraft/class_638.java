// Stand-in for the host game: ClientWorld, the client's copy of the world; entity statuses reach the entities here.
package net.minecraft;

public class class_638 extends class_1937 {
	public class_638() {
		super(true, 0L);
	}

	/** The status is handled by the entity at once, as when its packet arrives. */
	@Override
	public void method_8421(class_1297 entity, byte status) {
		entity.method_5711(status);
	}
}
