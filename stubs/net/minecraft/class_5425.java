// Stand-in for the host game: ServerWorldAccess, the server-side world given to spawn checks and mob initialisation.
package net.minecraft;

public interface class_5425 extends class_1936 {
}
