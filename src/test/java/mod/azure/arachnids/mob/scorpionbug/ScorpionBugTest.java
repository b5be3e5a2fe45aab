package mod.azure.arachnids.mob.scorpionbug;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mod.azure.arachnids.entity.projectile.ScorpionPlasmaBolt;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.azurelib.common.hitbox.AzHitboxes;
import mod.azure.azurelib.common.hitbox.AzOrientedBox;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

class ScorpionBugTest {
	final List<Float> hits = new ArrayList<>();
	class_3218 w = desert(50);
	ScorpionBug bug = spawn(w, EntityRegistry.SCORPIONBUG.get(), 0, 0, 0);

	class_1657 player(double x, double z) {
		class_1657 p = new class_1657(w) {
			@Override
			public boolean method_5643(class_1282 source, float amount) {
				hits.add(amount);
				return super.method_5643(source, amount);
			}
		};
		p.method_5814(x, 0, z);
		w.method_8649(p);
		return p;
	}

	/** Ticks while keeping the player 3 blocks out at the given bearing off the bug's facing. */
	void beside(class_1657 p, float bearing) {
		for (int t = 0; t < 20; t++) {
			p.method_33574(bug.method_19538().method_1019(class_243.method_1030(0, bug.method_36454() + bearing).method_1021(3)));
			tick(w, 1);
		}
	}

	@Test
	void pincersStrikeBothClawsStraightAheadWithoutBoxes() {
		beside(player(0, 3), 0);
		assertEquals(List.of(10F, 15F), hits);
	}

	@Test
	void pincerStrikesOneClawOffCentreWithoutBoxes() {
		beside(player(0, 3), -33);
		assertEquals(List.of(10F), hits);
	}

	@Test
	void eachPublishedClawTouchingStrikes() {
		class_1657 p = player(0, 3);
		AzHitboxes.publish(bug, Map.of("rArm3", AzOrientedBox.of(new class_243(0, 1, 3), 0.5, 0.5, 0.5, new Quaternionf()),
				"lArm3", AzOrientedBox.of(new class_243(0, 1, 9), 0.5, 0.5, 0.5, new Quaternionf())));
		beside(p, 0);
		assertEquals(List.of(10F), hits);
	}

	@Test
	void firesABoltThatLeadsAMovingPlayer() {
		class_1657 p = player(0, 20);
		ScorpionPlasmaBolt bolt = null;
		for (int t = 0; t < 80 && (bolt == null || !bolt.method_31481()); t++) {
			p.method_5814(p.method_23317() + 0.3, 0, 20);
			tick(w, 1);
			List<ScorpionPlasmaBolt> bolts = w.method_8390(ScorpionPlasmaBolt.class, new class_238(-60, -9, -60, 60, 60, 60), e -> true);
			if (bolt == null && !bolts.isEmpty()) bolt = bolts.get(0);
		}
		assertNotNull(bolt);
		assertTrue(bolt.method_19538().method_1022(p.method_19538()) < 2.5);
		assertEquals(List.of(8F), hits.subList(0, 1));
	}

	@Test
	void advancesOnAFarPlayerAimingAtItUntilItIsGone() {
		class_1657 p = player(0, 45);
		tick(w, 40);
		assertSame(p, bug.getAimTarget());
		assertTrue(bug.method_23321() > 5, "" + bug.method_19538());
		assertTrue(hits.isEmpty());
		p.setCreative(true);
		tick(w, 1);
		assertNull(bug.getAimTarget());
	}
}
