// Stand-in for the host game: EntityType, the kind of an entity with its factory, group and size.
package net.minecraft;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1657> PLAYER = class_1300.<class_1657>method_5903(class_1657::new, class_1311.field_17715)
			.method_17687(0.6F, 1.8F)
			.eyeHeight(1.62F)
			.method_5905("player");

	private final class_4049<T> factory;
	private final class_1311 spawnGroup;
	private final float width;
	private final float height;
	private final float eyeHeight;

	private class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height, float eyeHeight) {
		this.factory = factory;
		this.spawnGroup = spawnGroup;
		this.width = width;
		this.height = height;
		this.eyeHeight = eyeHeight;
	}

	/** create: a new entity of this type in the world, not yet spawned. */
	public T method_5883(class_1937 world) {
		return this.factory.create(this, world);
	}

	/** isIn: whether this type's registry id is in the tag. */
	public boolean method_20210(class_6862<class_1299<?>> tag) {
		class_2960 id = class_7923.field_41177.method_10221(this);
		return id != null && tag.contains(id);
	}

	public class_1311 getSpawnGroup() {
		return this.spawnGroup;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	/** Eye height of a standing entity of this type: as built, else 85 % of its height. */
	public float getEyeHeight() {
		return this.eyeHeight;
	}

	/** EntityFactory */
	@FunctionalInterface
	public interface class_4049<T extends class_1297> {
		T create(class_1299<T> type, class_1937 world);
	}

	/** Builder */
	public static class class_1300<T extends class_1297> {
		private final class_4049<T> factory;
		private final class_1311 spawnGroup;
		private float width = 0.6F;
		private float height = 1.8F;
		private float eyeHeight = Float.NaN;

		private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
			this.factory = factory;
			this.spawnGroup = spawnGroup;
		}

		/** create */
		public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
			return new class_1300<>(factory, spawnGroup);
		}

		/** dimensions */
		public class_1300<T> method_17687(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public class_1300<T> eyeHeight(float eyeHeight) {
			this.eyeHeight = eyeHeight;
			return this;
		}

		/** build: the id names the type for the host's data fixers, which the stand-in does not have. */
		public class_1299<T> method_5905(String id) {
			float eyes = Float.isNaN(this.eyeHeight) ? this.height * 0.85F : this.eyeHeight;
			return new class_1299<>(this.factory, this.spawnGroup, this.width, this.height, eyes);
		}
	}
}
