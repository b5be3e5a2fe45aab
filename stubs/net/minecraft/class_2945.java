// Stand-in for the host game: DataTracker, an entity's tracked values that tell their owner when they change.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class class_2945 {
	// The last id given per owner class; a subclass continues after its nearest registered superclass.
	private static final Map<Class<?>, Integer> CLASS_TO_LAST_ID = new HashMap<>();

	private final class_9221 trackedEntity;
	private final Object[] values;

	private class_2945(class_9221 trackedEntity, Object[] values) {
		this.trackedEntity = trackedEntity;
		this.values = values;
	}

	/** registerData: a new tracked data for the owner class, with the next free id in its class chain. */
	public static synchronized <T> class_2940<T> method_12791(Class<? extends class_9221> entityClass, class_2941<T> handler) {
		int id;
		if (CLASS_TO_LAST_ID.containsKey(entityClass)) {
			id = CLASS_TO_LAST_ID.get(entityClass) + 1;
		} else {
			id = 0;
			for (Class<?> c = entityClass.getSuperclass(); c != null; c = c.getSuperclass()) {
				if (CLASS_TO_LAST_ID.containsKey(c)) {
					id = CLASS_TO_LAST_ID.get(c) + 1;
					break;
				}
			}
		}
		if (id > 254) {
			throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
		}
		CLASS_TO_LAST_ID.put(entityClass, id);
		return handler.create(id);
	}

	/** get */
	@SuppressWarnings("unchecked")
	public <T> T method_12789(class_2940<T> data) {
		return (T) this.values[index(data)];
	}

	/** set: stores the value and, when it differs from the old one, calls the owner's onTrackedDataSet. */
	public <T> void method_12778(class_2940<T> data, T value) {
		int index = index(data);
		if (!Objects.equals(value, this.values[index])) {
			this.values[index] = value;
			this.trackedEntity.method_5674(data);
		}
	}

	private int index(class_2940<?> data) {
		if (data.id() < 0 || data.id() >= this.values.length || this.values[data.id()] == null) {
			throw new IllegalArgumentException("Tracked data " + data.id() + " is not defined for " + this.trackedEntity.getClass());
		}
		return data.id();
	}

	// Stand-in for the host game: DataTracker.Builder, collects the default of every tracked value.
	public static class class_9222 {
		private final class_9221 entity;
		private final Map<Integer, Object> values = new HashMap<>();

		public class_9222(class_9221 entity) {
			this.entity = entity;
		}

		/** add: the tracked data with its default value. */
		public <T> class_9222 method_56912(class_2940<T> data, T value) {
			if (value == null) {
				throw new IllegalArgumentException("Null default for tracked data " + data.id());
			}
			if (this.values.containsKey(data.id())) {
				throw new IllegalArgumentException("Duplicate id value for " + data.id() + "!");
			}
			this.values.put(data.id(), value);
			return this;
		}

		/** build: every id from 0 up must have been added, as in the host. */
		public class_2945 build() {
			Object[] array = new Object[this.values.size()];
			for (int i = 0; i < array.length; i++) {
				if (!this.values.containsKey(i)) {
					throw new IllegalStateException("Entity " + this.entity.getClass() + " has not defined synched data value " + i);
				}
				array[i] = this.values.get(i);
			}
			return new class_2945(this.entity, array);
		}
	}
}
