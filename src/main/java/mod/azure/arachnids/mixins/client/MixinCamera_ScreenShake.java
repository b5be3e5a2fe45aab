package mod.azure.arachnids.mixins.client;

import mod.azure.arachnids.client.fx.ScreenShake;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the {@linkplain ScreenShake} offset to the rendered camera. Runs at
 * the tail of the camera's {@code setup}, after the base position and
 * rotation have been computed, and perturbs only the camera's view angles.
 */
@Mixin(class_4184.class)
public abstract class MixinCamera_ScreenShake {

    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    @Shadow
    public abstract float method_19330();

    @Shadow
    public abstract float method_19329();

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void arachnids$applyScreenShake(
            class_1922 level, class_1297 entity, boolean detached, boolean thirdPersonReverse,
            float partialTick, CallbackInfo ci) {
        // Null means no active shake. Offsets are added to the angles setup already computed,
        // never replacing them, so the base view survives once the shake ends.
        float[] offsets = ScreenShake.offsets(partialTick);
        if (offsets != null) {
            method_19325(method_19330() + offsets[0], method_19329() + offsets[1]);
        }
    }
}
