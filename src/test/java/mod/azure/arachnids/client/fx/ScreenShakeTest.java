/*
 * Points the game client at a fresh client world and player. It then spawns bugs at set distances
 * and sends each one the large-shake status. After each event it runs camera setup and reads the
 * camera's pitch and yaw, which shows how shake falls off with distance and how it stacks up to a
 * cap.
 */
package mod.azure.arachnids.client.fx;

import static org.junit.jupiter.api.Assertions.*;

import mod.azure.arachnids.TestWorlds;
import mod.azure.arachnids.mob.heavy.HeavyArachnid;
import mod.azure.arachnids.registry.EntityRegistry;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class ScreenShakeTest {
	@Test
	void largeShakeShakesCameraWithFalloffAndCappedStacking() {
		TestWorlds.init();
		class_310 mc = class_310.method_1551();
		class_638 w = new class_638();
		class_746 player = new class_746(w);
		mc.field_1687 = w;
		mc.field_1724 = player;
		ScreenShake.addAt(player.method_19538(), -9F, 1, 1); // clears what other tests left
		class_4184 camera = mc.field_1773.method_19418();
		// at time 0 the yaw wave is 0 and the pitch offset is trauma^2 * 2.5
		double[] distances = {40, 16, 0, 0, 0};
		// Since pitch = trauma² · 2.5, these pitches mean trauma 0, 0.5, 1.5, 2.5 and 2.5. A shake
		// at 40 blocks adds nothing, one at 16 adds 0.5, and one at distance 0 adds 1, until the
		// total holds at 2.5.
		float[] pitches = {0, 0.625F, 5.625F, 15.625F, 15.625F};
		for (int i = 0; i < 5; i++) {
			HeavyArachnid bug = TestWorlds.spawn(w, EntityRegistry.SCORPIONBUG.get(), distances[i], 0, 0);
			w.method_8421(bug, HeavyArachnid.EVENT_SHAKE_LARGE);
			camera.method_19321(w, player, false, false, 0);
			assertEquals(pitches[i], camera.method_19329(), 1e-4F, "shake " + i);
			assertEquals(0F, camera.method_19330(), 1e-4F);
		}
		// Clears the shake again and unsets the client world and player, so later tests do not
		// start with this state.
		ScreenShake.addAt(player.method_19538(), -9F, 1, 1);
		mc.field_1687 = null;
		mc.field_1724 = null;
	}
}
