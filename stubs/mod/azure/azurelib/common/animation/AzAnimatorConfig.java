// Stand-in for the animation library: animator settings (the default set is the only one used).
package mod.azure.azurelib.common.animation;

public final class AzAnimatorConfig {

	private static final AzAnimatorConfig DEFAULT = new AzAnimatorConfig();

	private AzAnimatorConfig() {
	}

	public static AzAnimatorConfig defaultConfig() {
		return DEFAULT;
	}
}
