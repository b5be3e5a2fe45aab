// Stand-in for the mod loader API: the common entry point the loader calls on start-up.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {

	void onInitialize();
}
