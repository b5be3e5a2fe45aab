/*
 * Defines four fixed leg rigs as static constants, each built once at class load through the
 * fluent LegIkRig builder and then read elsewhere as ready-made data. Every chain sets a body
 * bone, then adds one leg per call as a label, a first bone and a last bone, which must match bone
 * names in the matching model, then sets tuning values before build(). The Worker rig is typed on
 * class_1314 and sets only reach, joint bend, body tilt and body height. The Tanker, Scorpion and
 * Plasma rigs also set leg-length reach, foot radius, iteration count and response. Leg labels are
 * unique within each rig, and the Tanker mixes four arm chains with eight leg chains.
 */
package mod.azure.arachnids.client.ik;

import mod.azure.arachnids.mob.plasmabug.PlasmaBug;
import mod.azure.arachnids.mob.scorpionbug.ScorpionBug;
import mod.azure.arachnids.mob.tankerbug.TankerBug;

import net.minecraft.class_1314;

/*
 * Declarative leg rigs for the arachnid models. Bone names are the ones in the models.
 */
public final class ArachnidLegRigs {

	/**
	 * The constructor is private and empty, so the class can't be instantiated from outside and
	 * serves only as a holder for the rig constants; adding a rig means adding another builder
	 * chain here.
	 */
	private ArachnidLegRigs() {
	}

	/* Warrior Worker: four legs. */
	public static final LegIkRig<class_1314> WARRIOR_WORKER = LegIkRig
			.<class_1314>builder().body("core")
			//@formatter:off
			.leg("left_front", "lLeg1_1", "lLeg1_4")
			.leg("right_front", "rLeg1_5", "rLeg1_8")
			.leg("left_rear", "lLeg2_1", "lLeg2_4")
			.leg("right_rear", "rLeg2_1", "rLeg2_4")
			//@formatter:on
			.reach(1.25F, 0.75F).maxJointBend(70.0F).bodyTilt(20.0F, 0.75F).bodyHeight(0.35F).build();

	/* Tanker: four arms and eight legs. */
	public static final LegIkRig<TankerBug> TANKER = LegIkRig.<TankerBug>builder().body("main")
			//@formatter:off
			.leg("left_arm_front", "lArm1_1", "lHand1_Finger1")
			.leg("right_arm_front", "rArm1_1", "rhand1_Finger1")
			.leg("left_arm_rear", "lArm2_1", "lHand2_Finger1")
			.leg("right_arm_rear", "rArm2_1", "rHand2_Finger1")
			.leg("left_leg_1", "lLeg1_1", "lLeg1_3")
			.leg("right_leg_1", "rLeg1_1", "rLeg1_3")
			.leg("left_leg_2", "lLeg2_1", "lLeg2_3")
			.leg("right_leg_2", "rLeg2_1", "rLeg2_3")
			.leg("left_leg_3", "lLeg3_1", "lLeg3_3")
			.leg("right_leg_3", "rLeg3_1", "rLeg3_3")
			.leg("left_leg_4", "lLeg4_1", "lLeg4_3")
			.leg("right_leg_4", "rLeg4_1", "rLeg4_3")
			//@formatter:on
			.reach(1.5F, 1.0F)
			// Scale the reach with this mob's leg length.
			.reachFromLegLength(0.5F, 0.35F).footRadius(0.4F).maxJointBend(90.0F).iterations(10).bodyTilt(30.0F, 0.85F)
			.bodyHeight(0.6F).response(0.45F).build();

	/* Scorpion: four legs hanging off the thighs bone. */
	public static final LegIkRig<ScorpionBug> SCORPION = LegIkRig.<ScorpionBug>builder().body("thighs")
			//@formatter:off
			.leg("left_front", "lLeg1_1", "lLeg1_3")
			.leg("right_front", "rLeg1_1", "rLeg1_3")
			.leg("left_rear", "lLeg2_1", "lLeg2_3")
			.leg("right_rear", "rLeg2_1", "rLeg2_3")
			//@formatter:on
			.reach(1.5F, 1.0F).reachFromLegLength(0.5F, 0.35F).footRadius(0.4F).maxJointBend(90.0F).iterations(10)
			.bodyTilt(32.0F, 0.85F).bodyHeight(0.6F).response(0.5F).build();

	/* Plasma: eight legs. */
	public static final LegIkRig<PlasmaBug> PLASMA = LegIkRig.<PlasmaBug>builder().body("body")
			//@formatter:off
			.leg("left_1", "lLeg1_1", "lLeg1_Foot")
			.leg("right_1", "rLeg1_1", "rLeg1_Foot")
			.leg("left_2", "lLeg2_1", "lLeg2_Foot")
			.leg("right_2", "rLeg2_1", "rLeg2_Foot")
			.leg("left_3", "lLeg3_1", "lLeg3_Foot")
			.leg("right_3", "rLeg3_1", "rLeg3_Foot")
			.leg("left_4", "lLeg4_1", "lLeg4_Foot")
			.leg("right_4", "rLeg4_1", "rLeg4_Foot")
			//@formatter:on
			.reach(1.5F, 1.0F).reachFromLegLength(0.5F, 0.35F).footRadius(0.4F).maxJointBend(90.0F).iterations(10)
			.bodyTilt(30.0F, 0.85F).bodyHeight(0.6F).response(0.45F).build();
}
