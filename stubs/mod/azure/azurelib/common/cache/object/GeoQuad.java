// Stand-in for the animation library: one face of a model cube (four vertices).
package mod.azure.azurelib.common.cache.object;

public record GeoQuad(GeoVertex[] vertices) {}
