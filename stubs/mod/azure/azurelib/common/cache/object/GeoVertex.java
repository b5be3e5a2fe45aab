// Stand-in for the animation library: one vertex of a model cube face, in model space (blocks).
package mod.azure.azurelib.common.cache.object;

import org.joml.Vector3f;

public record GeoVertex(Vector3f position) {}
