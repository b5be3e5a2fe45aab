// Stand-in for the mod loader API: the client entry point the loader calls on a client start-up.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {

	void onInitializeClient();
}
