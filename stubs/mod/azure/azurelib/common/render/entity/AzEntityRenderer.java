// Stand-in for the animation library: an entity renderer that animates the model, publishes its hitbox boxes and draws it with its render layers.
package mod.azure.azurelib.common.render.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import mod.azure.azurelib.common.animation.impl.AzEntityAnimator;
import mod.azure.azurelib.common.cache.object.GeoCube;
import mod.azure.azurelib.common.cache.object.GeoQuad;
import mod.azure.azurelib.common.cache.object.GeoVertex;
import mod.azure.azurelib.common.hitbox.AzHitboxHolder;
import mod.azure.azurelib.common.hitbox.AzHitboxSet;
import mod.azure.azurelib.common.hitbox.AzHitboxes;
import mod.azure.azurelib.common.hitbox.AzOrientedBox;
import mod.azure.azurelib.common.model.AzBakedModel;
import mod.azure.azurelib.common.model.AzBone;
import mod.azure.azurelib.common.render.AzRendererPipelineContext;
import mod.azure.azurelib.common.render.layer.AzRenderLayer;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Animates the entity, publishes oriented hitbox boxes for its hitbox bones, then draws the posed
 * model between the render layers' pre-render, render and per-bone passes, inside a pushed pose
 * turned by the body yaw and scaled by the entity scale. Unlike AzureLib's renderer, which emits
 * textured, lit quads, reRender here gives each vertex only a position and an opaque white colour,
 * with no texture coordinates, overlay, light or normal, so the context's packed light never
 * reaches the drawn vertices.
 */
public class AzEntityRenderer<T extends class_1297> extends class_897<T>
		implements AzRendererPipelineContext.Pipeline<UUID, T> {

	private final AzEntityRendererConfig<T> config;
	/** One animator per renderer (per-entity state lives in the controllers and rigs). */
	private final @Nullable AzEntityAnimator<T> animator;
	private @Nullable AzBakedModel model;

	protected AzEntityRenderer(AzEntityRendererConfig<T> config, class_5617.class_5618 context) {
		super(context);
		this.config = config;
		this.animator = config.createAnimator();
	}

	@Nullable
	public AzEntityAnimator<T> getAnimator() {
		return this.animator;
	}

	/**
	 * The baked model: on first use, the one already bound to the animator's bone cache (e.g. built
	 * by code), else the config's geo model, which is then bound to the animator.
	 */
	public AzBakedModel getModel() {
		if (this.model == null) {
			AzBakedModel bound = this.animator == null ? null : this.animator.context().boneCache().getBakedModel();
			this.model = bound != null ? bound : AzBakedModel.load(this.config.modelLocation());
			if (this.animator != null && bound == null) {
				this.animator.context().boneCache().setBakedModel(this.model);
			}
		}
		return this.model;
	}

	@Override
	public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int packedLight) {
		AzBakedModel model = getModel();
		if (this.animator != null) {
			this.animator.animate(entity, partialTick);
		}
		publishHitboxes(entity, model, yaw, partialTick);

		poseStack.method_22903();
		float bodyYaw = bodyYaw(entity, yaw, partialTick);
		poseStack.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyYaw)));
		float scale = scale(entity);
		poseStack.method_22905(scale, scale, scale);

		AzRendererPipelineContext<UUID, T> context = new AzRendererPipelineContext<>(this, entity, poseStack, buffers,
				this.config.renderType(), packedLight);
		for (AzRenderLayer<UUID, T> layer : this.config.renderLayers()) {
			layer.preRender(context);
		}
		reRender(context);
		for (AzRenderLayer<UUID, T> layer : this.config.renderLayers()) {
			layer.render(context);
		}
		for (AzBone bone : model.getBones()) {
			for (AzRenderLayer<UUID, T> layer : this.config.renderLayers()) {
				layer.renderForBone(context, bone);
			}
		}
		poseStack.method_22909();
		super.method_3936(entity, yaw, partialTick, poseStack, buffers, packedLight);
	}

	/** Draws every face of the posed model into the context's vertex consumer. */
	@Override
	public void reRender(AzRendererPipelineContext<UUID, T> context) {
		class_4587.class_4665 pose = context.poseStack().method_23760();
		Matrix4f frame = new Matrix4f();
		Vector3f p = new Vector3f();
		for (AzBone bone : getModel().getBones()) {
			bone.modelTransform(frame);
			for (GeoCube cube : bone.getCubes()) {
				for (GeoQuad quad : cube.quads()) {
					if (quad == null) {
						continue;
					}
					for (GeoVertex vertex : quad.vertices()) {
						frame.transformPosition(inBoneFrame(bone, cube, vertex, p));
						context.vertexConsumer().method_56824(pose, p.x, p.y, p.z).method_1336(255, 255, 255, 255);
					}
				}
			}
		}
	}

	/** A cube vertex in the bone's own frame (blocks, from its pivot); the bone's pose then takes it to model space. */
	private static Vector3f inBoneFrame(AzBone bone, GeoCube cube, GeoVertex vertex, Vector3f out) {
		out.set(vertex.position());
		if (!cube.transform().identity()) {
			cube.transform().pose().transformPosition(out);
		}
		return out.sub(bone.getPivotX() / 16F, bone.getPivotY() / 16F, bone.getPivotZ() / 16F);
	}

	/**
	 * Publishes a world box for every hitbox of the entity's set whose bone has geometry in the
	 * model (the bone's cubes bounded in the bone's own frame, then posed); clears them when none.
	 */
	private void publishHitboxes(T entity, AzBakedModel model, float yaw, float partialTick) {
		if (!(entity instanceof AzHitboxHolder holder) || holder.getHitboxSet() == null) {
			return;
		}
		Map<String, AzOrientedBox> boxes = new LinkedHashMap<>();
		Matrix4f root = new Matrix4f()
				.translate((float) class_3532.method_16436(partialTick, entity.field_6014, entity.method_23317()),
						(float) class_3532.method_16436(partialTick, entity.field_6036, entity.method_23318()),
						(float) class_3532.method_16436(partialTick, entity.field_5969, entity.method_23321()))
				.scale(scale(entity))
				.rotateY((float) Math.toRadians(180.0F - bodyYaw(entity, yaw, partialTick)));
		Matrix4f frame = new Matrix4f();
		Vector3f p = new Vector3f();
		for (AzHitboxSet.Hitbox hitbox : holder.getHitboxSet().hitboxes()) {
			AzBone bone = model.getBoneOrNull(hitbox.bone());
			if (bone == null || bone.getCubes().isEmpty()) {
				continue;
			}
			Vector3f min = new Vector3f(Float.POSITIVE_INFINITY);
			Vector3f max = new Vector3f(Float.NEGATIVE_INFINITY);
			for (GeoCube cube : bone.getCubes()) {
				for (GeoQuad quad : cube.quads()) {
					if (quad == null) {
						continue;
					}
					for (GeoVertex vertex : quad.vertices()) {
						inBoneFrame(bone, cube, vertex, p);
						min.min(p);
						max.max(p);
					}
				}
			}
			if (min.x > max.x) {
				continue; // cubes without faces
			}
			root.mul(bone.modelTransform(frame), frame);
			Vector3f center = frame.transformPosition(new Vector3f(min).add(max).mul(0.5F));
			Vector3f half = new Vector3f(max).sub(min).mul(0.5F);
			Vector3f ax = frame.getColumn(0, new Vector3f());
			Vector3f ay = frame.getColumn(1, new Vector3f());
			Vector3f az = frame.getColumn(2, new Vector3f());
			boxes.put(hitbox.bone(), new AzOrientedBox(new class_243(center.x, center.y, center.z),
					unit(ax), unit(ay), unit(az),
					half.x * ax.length(), half.y * ay.length(), half.z * az.length()));
		}
		AzHitboxes.publish(entity, boxes);
	}

	private static class_243 unit(Vector3f v) {
		float length = v.length();
		return length < 1.0E-6F ? new class_243(0, 0, 0) : new class_243(v.x / length, v.y / length, v.z / length);
	}

	private static float bodyYaw(class_1297 entity, float yaw, float partialTick) {
		return entity instanceof class_1309 living
				? class_3532.method_17821(partialTick, living.field_6220, living.field_6283) : yaw;
	}

	private static float scale(class_1297 entity) {
		return entity instanceof class_1309 living ? living.method_55693() : 1.0F;
	}

	@Override
	public class_2960 method_3931(T entity) {
		return this.config.textureLocation();
	}
}
