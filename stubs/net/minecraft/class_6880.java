// Stand-in for the host game: RegistryEntry, a value held by a registry together with its key.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
	T value();

	boolean matchesKey(class_5321<T> key);

	Optional<class_5321<T>> getKey();

	/** isIn: whether the entry's id is in the tag. */
	boolean isIn(class_6862<T> tag);

	/** of: a direct entry, holding a value that has no registry key. */
	static <T> class_6880<T> of(T value) {
		return new class_6880<>() {
			@Override
			public T value() {
				return value;
			}

			@Override
			public boolean matchesKey(class_5321<T> key) {
				return false;
			}

			@Override
			public Optional<class_5321<T>> getKey() {
				return Optional.empty();
			}

			@Override
			public boolean isIn(class_6862<T> tag) {
				return false;
			}
		};
	}

	// Stand-in for the host game: RegistryEntry.Reference, the entry of a registered value.
	final class class_6883<T> implements class_6880<T> {
		private final class_5321<T> key;
		private final T value;

		public class_6883(class_5321<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public T value() {
			return this.value;
		}

		@Override
		public boolean matchesKey(class_5321<T> key) {
			return this.key == key;
		}

		@Override
		public Optional<class_5321<T>> getKey() {
			return Optional.of(this.key);
		}

		@Override
		public boolean isIn(class_6862<T> tag) {
			return tag.registry().getValue().equals(this.key.getRegistry()) && tag.contains(this.key.getValue());
		}
	}
}
