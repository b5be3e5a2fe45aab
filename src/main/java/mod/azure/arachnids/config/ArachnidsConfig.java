package mod.azure.arachnids.config;

/**
 * The mod's tunables as plain public fields. Nothing reads a config file: the defaults below are
 * the values in use. The actions read their values through suppliers, so a field changed at run
 * time reaches them on the next use; attributes are read once, at start, when their defaults are
 * registered, and search ranges when a bug is made. Units: ranges and radii in blocks, cooldowns
 * and intervals in ticks, angles and turn speeds in degrees (per tick), move speeds in blocks per
 * tick.
 */
public class ArachnidsConfig {

	public EntityConfigs entityConfigs = new EntityConfigs();
	public TankerConfigs tankerBug = new TankerConfigs();
	public PlasmaConfigs plasmaBug = new PlasmaConfigs();
	public ScorpionConfigs scorpionBug = new ScorpionConfigs();

	/** Health and attack damage of the light bugs. */
	public static class EntityConfigs {
		public double workerBugHealth = 20.0;
		public double workerBugAttackDamage = 4.0;
		public double warriorBugHealth = 40.0;
		public double warriorBugAttackDamage = 7.0;
		public double hopperBugHealth = 25.0;
		public double hopperBugAttackDamage = 5.0;
		public double chariotBugHealth = 30.0;
		public double chariotBugAttackDamage = 3.0;
		public double brainBugHealth = 150.0;
		public double brainBugAttackDamage = 2.0;
	}

	/**
	 * What every heavy bug shares: its attributes, its movement and targeting, and the chassis
	 * rules of HeavyArachnid (directional and explosion multipliers, pushing small entities).
	 * Armor and toughness above the host's caps (30 and 20) are capped when the attributes are
	 * built.
	 */
	public static class HeavyBugConfigs {
		public float health = 300.0F;
		public float armor = 40.0F;
		public float armorToughness = 25.0F;
		public double knockbackResistance = 1.0;
		/** Also the speed the move and wander actions drive with. */
		public double moveSpeed = 0.18;
		/** Body turn rate while moving and aiming. */
		public float turnSpeed = 5.0F;
		/** How far a target is searched for (and the follow-range attribute). */
		public double detectionRange = 48.0;
		/** A target farther than this is dropped. */
		public double pursuitRange = 64.0;
		/** Ticks between target searches while the bug has none. */
		public int retargetInterval = 20;
		/** Damage from behind (beyond 120 degrees off the facing) and from the side (60 to 120). */
		public float rearDamageMultiplier = 1.5F;
		public float sideDamageMultiplier = 1.25F;
		/** Extra factor on damage carrying the explosion tag. */
		public float explosionDamageMultiplier = 2.0F;
		public boolean pushSmallEntities = true;
		public double pushStrength = 0.5;
		/** Entities wider than this are not pushed. */
		public float pushMaxEntityWidth = 1.0F;
	}

	/** The tanker: burrow ambush, front stomp and flame stream, an armored weak point. */
	public static class TankerConfigs extends HeavyBugConfigs {
		public boolean burrowEnabled = true;
		public boolean reburrowWhenIdle = true;
		/** Consecutive surface ticks without a live target before the tanker burrows again. */
		public int burrowIdleTicks = 600;
		/** Horizontal reach of the burrowed scan (vertical reach is fixed at 6). */
		public double burrowTriggerRange = 10.0;
		/** Chance that a natural or chunk-generation spawn starts burrowed. */
		public float burrowAmbushSpawnChance = 0.5F;
		public float emergeShakeIntensity = 1.0F;
		public double emergeShakeRadius = 32.0;

		public int stompCooldown = 100;
		/** Reach of the front trigger zone, to the target's edge. */
		public double stompTriggerRange = 3.0;
		/** Full damage at the impact point, half at this distance. */
		public double stompRadius = 4.0;
		public double stompDamage = 20.0;
		public double stompKnockback = 1.5;

		public int flameCooldown = 120;
		public double flameMinRange = 4.0;
		public double flameRange = 14.0;
		/** Degrees per tick the stream (and the body) turns toward the target while it runs. */
		public float flameAimSpeed = 3.0F;
		/** Half-width of the side-to-side sweep, in degrees. */
		public float flameSweepAngle = 15.0F;
		public float flameDamage = 4.0F;
		/** Ticks between two flame hits on the same entity. */
		public int flameDamageInterval = 5;
		public float flameIgniteSeconds = 5.0F;
		/** Only with the mob-griefing rule on as well. */
		public boolean flameIgnitesBlocks = true;

		/** Extra multiplier on hits to the weak point, and the share of armor the hit ignores. */
		public float weakPointMultiplier = 2.0F;
		public float weakPointArmorBypass = 0.25F;

		public TankerConfigs() {
			this.health = 400.0F;
			this.moveSpeed = 0.15;
			this.turnSpeed = 4.0F;
			this.detectionRange = 32.0;
			this.pursuitRange = 48.0;
		}
	}

	/** The plasma bug: leashed artillery, a close-range pulse, a charge that abdomen hits break. */
	public static class PlasmaConfigs extends HeavyBugConfigs {
		public int artilleryCooldown = 100;
		/** Horizontal distance band in which the artillery may fire (both ends inclusive). */
		public double artilleryMinRange = 12.0;
		public double artilleryMaxRange = 48.0;
		public float artilleryDirectDamage = 12.0F;
		public float artilleryExplosionPower = 3.0F;
		/** Only with the mob-griefing rule on as well. */
		public boolean artilleryBreaksBlocks = false;
		public boolean artillerySetsFire = false;
		/** Assumed shell flight time: base + horizontal distance * perBlock ticks. */
		public double artilleryFlightTicksBase = 20.0;
		public double artilleryFlightTicksPerBlock = 0.5;

		public boolean defensivePulseEnabled = true;
		public double defensivePulseRange = 5.0;
		public int defensivePulseCooldown = 100;
		public float defensivePulseDamage = 8.0F;

		/** Multiplier on plasma-sac hits while charging. */
		public float chargingAbdomenMultiplier = 1.5F;
		/** Total plasma-sac damage in one charge that breaks it off; 0 or less never does. */
		public float chargeInterruptDamage = 30.0F;

		public boolean callForProtection = true;
		public double protectionCallRadius = 32.0;
		/** How far from the fight's anchor the bug may move. */
		public double leashRadius = 16.0;

		public PlasmaConfigs() {
			this.health = 250.0F;
			this.moveSpeed = 0.12;
			this.turnSpeed = 4.0F;
			this.detectionRange = 56.0;
			this.pursuitRange = 72.0;
		}
	}

	/** The scorpion: two pincers and a straight plasma bolt from the stinger. */
	public static class ScorpionConfigs extends HeavyBugConfigs {
		/** Lockout after any attack that played, before either attack may start. */
		public int sharedAttackLockout = 20;

		public int pincerCooldown = 40;
		/** Reach from the scorpion's centre, widened by half the target's width. */
		public double pincerEngageRange = 3.0;
		public float pincerDamage = 10.0F;
		/** Damage factor of the second claw landing in the same swing. */
		public float combinedPincerMultiplier = 1.5F;
		public double pincerKnockback = 1.2;

		public int plasmaCooldown = 80;
		public double plasmaMinRange = 6.0;
		/** The bolt lives 40 ticks, so this stays under 40 * plasmaSpeed. */
		public double plasmaMaxRange = 32.0;
		/** Bolt speed in blocks per tick. */
		public double plasmaSpeed = 1.5;
		public float plasmaDirectDamage = 8.0F;
		public float plasmaExplosionPower = 2.0F;
		/** Only with the mob-griefing rule on as well. */
		public boolean plasmaBreaksBlocks = false;

		public ScorpionConfigs() {
			this.health = 300.0F;
			this.moveSpeed = 0.2;
			this.turnSpeed = 6.0F;
			this.detectionRange = 48.0;
			this.pursuitRange = 64.0;
		}
	}
}
