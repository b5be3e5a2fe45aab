package mod.azure.arachnids.client;

import mod.azure.arachnids.client.renderer.BrainBugRenderer;
import mod.azure.arachnids.client.renderer.ChariotBugRenderer;
import mod.azure.arachnids.client.renderer.HopperBugRenderer;
import mod.azure.arachnids.client.renderer.PlasmaBugRenderer;
import mod.azure.arachnids.client.renderer.PlasmaProjectileRenderer;
import mod.azure.arachnids.client.renderer.ScorpionBugRenderer;
import mod.azure.arachnids.client.renderer.TankerBugRenderer;
import mod.azure.arachnids.client.renderer.WarriorBugRenderer;
import mod.azure.arachnids.client.renderer.WorkerBugRenderer;
import mod.azure.arachnids.registry.EntityRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * The client entry point named in fabric.mod.json. It gives every entity type of EntityRegistry
 * its renderer; the types themselves are registered by the common initializer.
 */
public final class ArachnidsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(EntityRegistry.WARRIORBUG.get(), WarriorBugRenderer::new);
        EntityRendererRegistry.register(EntityRegistry.WORKERBUG.get(), WorkerBugRenderer::new);
        EntityRendererRegistry.register(EntityRegistry.HOPPERBUG.get(), HopperBugRenderer::new);
        EntityRendererRegistry.register(EntityRegistry.CHARIOTBUG.get(), ChariotBugRenderer::new);
        EntityRendererRegistry.register(EntityRegistry.BRAINBUG.get(), BrainBugRenderer::new);
        EntityRendererRegistry.register(EntityRegistry.TANKERBUG.get(), TankerBugRenderer::new);
        EntityRendererRegistry.register(EntityRegistry.SCORPIONBUG.get(), ScorpionBugRenderer::new);
        EntityRendererRegistry.register(EntityRegistry.PLASMABUG.get(), PlasmaBugRenderer::new);
        // The near-white core disc is 0.48 across at size 1, so these sizes make the core about as
        // wide as each projectile's hitbox (shell 0.5, bolt 0.4); the outer layers glow past it.
        EntityRendererRegistry.register(EntityRegistry.PLASMA_SHELL.get(), PlasmaProjectileRenderer.sized(1.0F));
        EntityRendererRegistry.register(EntityRegistry.SCORPION_BOLT.get(), PlasmaProjectileRenderer.sized(0.8F));
    }
}
