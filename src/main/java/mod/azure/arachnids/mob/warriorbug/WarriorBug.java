package mod.azure.arachnids.mob.warriorbug;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.mob.worker.WorkerBug;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.NotNull;

/**
 * The warrior bug shares the worker's body (hitbox set WARRIOR_WORKER, step sound) and behaviour;
 * only its health and bite come from its own config entries.
 */
public class WarriorBug extends WorkerBug {

    public WarriorBug(class_1299<? extends class_1314> entityType, class_1937 level) {
        super(entityType, level);
    }

    public static class_5132.@NotNull class_5133 createMobAttributes() {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23717, 16.0D)
                .method_26868(class_5134.field_23721, CommonMod.getConfig().entityConfigs.warriorBugAttackDamage)
                .method_26868(class_5134.field_23716, CommonMod.getConfig().entityConfigs.warriorBugHealth);
    }
}
