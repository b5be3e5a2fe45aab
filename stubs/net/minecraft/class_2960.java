// Stand-in for the host game: Identifier, a namespaced id "namespace:path".
package net.minecraft;

public final class class_2960 {
	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	/** of(namespace, path); refuses characters the host refuses. */
	public static class_2960 method_60655(String namespace, String path) {
		if (!valid(namespace, false)) {
			// A bad namespace or path throws IllegalArgumentException in this stub, where the host
			// game throws its own InvalidIdentifierException.
			throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
		}
		if (!valid(path, true)) {
			throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
		}
		return new class_2960(namespace, path);
	}

	private static boolean valid(String text, boolean slash) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			boolean ok = c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || slash && c == '/';
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	public String getNamespace() {
		return this.namespace;
	}

	/** getPath */
	public String method_12832() {
		return this.path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2960 id && id.namespace.equals(this.namespace) && id.path.equals(this.path);
	}

	@Override
	public int hashCode() {
		return 31 * this.namespace.hashCode() + this.path.hashCode();
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}
