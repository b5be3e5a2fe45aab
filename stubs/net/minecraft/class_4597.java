// Stand-in for the host game: the vertex consumer provider; it records the vertices drawn per render layer instead of uploading them.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_4597 {

	private final Map<class_1921, Recorder> buffers = new LinkedHashMap<>();

	/** One buffer per layer, kept across calls as the host's immediate provider does. */
	public class_4588 getBuffer(class_1921 layer) {
		return this.buffers.computeIfAbsent(layer, key -> new Recorder());
	}

	/** The vertices drawn into a layer, in order; empty if the layer was never asked for. */
	public List<Vertex> getVertices(class_1921 layer) {
		Recorder recorder = this.buffers.get(layer);
		return recorder == null ? List.of() : Collections.unmodifiableList(recorder.vertices);
	}

	/** One recorded vertex: its transformed position and alpha (opaque until a colour is given). */
	public static final class Vertex {

		public final float x;
		public final float y;
		public final float z;
		public int alpha = 255;

		Vertex(float x, float y, float z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	private static final class Recorder implements class_4588 {

		private final List<Vertex> vertices = new ArrayList<>();

		@Override
		public class_4588 vertex(float x, float y, float z) {
			this.vertices.add(new Vertex(x, y, z));
			return this;
		}

		@Override
		public class_4588 method_1336(int red, int green, int blue, int alpha) {
			if (this.vertices.isEmpty()) {
				throw new IllegalStateException("Colour set before any vertex was started");
			}
			Vertex current = this.vertices.get(this.vertices.size() - 1);
			current.alpha = alpha;
			return this;
		}
	}
}
