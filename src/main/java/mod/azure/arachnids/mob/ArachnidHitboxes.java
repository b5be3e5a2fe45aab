package mod.azure.arachnids.mob;

import mod.azure.azurelib.common.hitbox.AzHitboxSet;

/**
 * Hitbox sets of the arachnid models, one box per named bone. Bone names are the ones in the
 * models and the ones the actions look up (muzzles, impact points, pincer contact). Leg boxes are
 * tagged "leg", so the heavy bugs' pushing ignores them. The multiplier scales damage taken on
 * that box in the heavy bugs' onHitboxHit.
 */
public final class ArachnidHitboxes {

    private static final String LEG = "leg";
    private static final String WEAK_POINT = "weak_point";
    private static final String PLASMA_SAC = "plasma_sac";

    private ArachnidHitboxes() {
    }

    /**
     * Tanker: body, the antennae that spit the flame stream (its armored weak point, read as the
     * flame nozzle), the front hands that stomp, and the legs.
     */
    public static final AzHitboxSet TANKER = AzHitboxSet.builder()
            .add("main", 1.0F)
            // With weakPointMultiplier 2, a 10 damage hit here deals 10 * 1.5 * 2 = 30.
            .add("lAntenna", 1.5F, WEAK_POINT)
            .add("rAntenna", 1.5F, WEAK_POINT)
            .add("lHand1", 1.0F, LEG)
            .add("rHand1", 1.0F, LEG)
            .add("lArm1_1", 1.0F, LEG)
            .add("rArm1_1", 1.0F, LEG)
            .add("lArm2_1", 1.0F, LEG)
            .add("rArm2_1", 1.0F, LEG)
            .add("lLeg1_1", 1.0F, LEG)
            .add("rLeg1_1", 1.0F, LEG)
            .add("lLeg2_1", 1.0F, LEG)
            .add("rLeg2_1", 1.0F, LEG)
            .add("lLeg3_1", 1.0F, LEG)
            .add("rLeg3_1", 1.0F, LEG)
            .add("lLeg4_1", 1.0F, LEG)
            .add("rLeg4_1", 1.0F, LEG)
            .build();

    /** Plasma bug: body, the abdomen tip Butt7 (the plasma sac, also the shell muzzle) and the legs. */
    public static final AzHitboxSet PLASMA = AzHitboxSet.builder()
            .add("body", 1.0F)
            .add("Butt7", 1.0F, PLASMA_SAC)
            .add("lLeg1_1", 1.0F, LEG)
            .add("rLeg1_1", 1.0F, LEG)
            .add("lLeg2_1", 1.0F, LEG)
            .add("rLeg2_1", 1.0F, LEG)
            .add("lLeg3_1", 1.0F, LEG)
            .add("rLeg3_1", 1.0F, LEG)
            .add("lLeg4_1", 1.0F, LEG)
            .add("rLeg4_1", 1.0F, LEG)
            .build();

    /** Scorpion: body, the stinger (bolt muzzle), the two pincer segments per claw, and the legs. */
    public static final AzHitboxSet SCORPION = AzHitboxSet.builder()
            .add("thighs", 1.0F)
            .add("stinger", 1.0F)
            .add("lArm2", 1.0F)
            .add("lArm3", 1.0F)
            .add("rArm2", 1.0F)
            .add("rArm3", 1.0F)
            .add("lLeg1_1", 1.0F, LEG)
            .add("rLeg1_1", 1.0F, LEG)
            .add("lLeg2_1", 1.0F, LEG)
            .add("rLeg2_1", 1.0F, LEG)
            .build();

    /** Brain bug: the body only. */
    public static final AzHitboxSet BRAIN_BUG = AzHitboxSet.builder()
            .add("body", 1.0F)
            .build();

    /** Warrior and worker: the core and the four legs of their leg rig. */
    public static final AzHitboxSet WARRIOR_WORKER = AzHitboxSet.builder()
            .add("core", 1.0F)
            .add("lLeg1_1", 1.0F, LEG)
            .add("rLeg1_5", 1.0F, LEG)
            .add("lLeg2_1", 1.0F, LEG)
            .add("rLeg2_1", 1.0F, LEG)
            .build();
}
