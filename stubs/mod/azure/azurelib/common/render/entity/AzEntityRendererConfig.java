// Stand-in for the animation library: what an entity renderer draws (model, texture, animator, render type, layers).
package mod.azure.azurelib.common.render.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import mod.azure.azurelib.common.animation.impl.AzEntityAnimator;
import mod.azure.azurelib.common.render.layer.AzRenderLayer;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public final class AzEntityRendererConfig<T extends class_1297> {

	private final class_2960 modelLocation;
	private final class_2960 textureLocation;
	private final @Nullable Supplier<? extends AzEntityAnimator<T>> animatorProvider;
	private final class_1921 renderType;
	private final List<AzRenderLayer<UUID, T>> renderLayers;

	private AzEntityRendererConfig(Builder<T> builder) {
		this.modelLocation = builder.modelLocation;
		this.textureLocation = builder.textureLocation;
		this.animatorProvider = builder.animatorProvider;
		// Without an explicit render type the texture is drawn translucent.
		this.renderType = builder.renderType != null ? builder.renderType : class_1921.method_23580(builder.textureLocation);
		this.renderLayers = List.copyOf(builder.renderLayers);
	}

	public static <T extends class_1297> Builder<T> builder(class_2960 modelLocation, class_2960 textureLocation) {
		return new Builder<>(modelLocation, textureLocation);
	}

	public class_2960 modelLocation() {
		return this.modelLocation;
	}

	public class_2960 textureLocation() {
		return this.textureLocation;
	}

	/** A fresh animator from the provider, or null when the config has none. */
	@Nullable
	public AzEntityAnimator<T> createAnimator() {
		return this.animatorProvider == null ? null : this.animatorProvider.get();
	}

	public class_1921 renderType() {
		return this.renderType;
	}

	public List<AzRenderLayer<UUID, T>> renderLayers() {
		return this.renderLayers;
	}

	public static final class Builder<T extends class_1297> {
		private final class_2960 modelLocation;
		private final class_2960 textureLocation;
		private @Nullable Supplier<? extends AzEntityAnimator<T>> animatorProvider;
		private @Nullable class_1921 renderType;
		private final List<AzRenderLayer<UUID, T>> renderLayers = new ArrayList<>();

		private Builder(class_2960 modelLocation, class_2960 textureLocation) {
			this.modelLocation = modelLocation;
			this.textureLocation = textureLocation;
		}

		/** Sets the animator provider; the builder takes the animator's entity type from here on. */
		@SuppressWarnings("unchecked")
		public <E extends class_1297> Builder<E> setAnimatorProvider(Supplier<? extends AzEntityAnimator<E>> provider) {
			Builder<E> typed = (Builder<E>) (Builder<?>) this;
			typed.animatorProvider = provider;
			return typed;
		}

		/** Degrees the body tips over at death; the stand-in draws no tilt (the mod passes 0). */
		public Builder<T> setDeathMaxRotation(float degrees) {
			return this;
		}

		/** The stand-in draws no shadow. */
		public Builder<T> setShadowRadius(float radius) {
			return this;
		}

		public Builder<T> setRenderType(class_1921 renderType) {
			this.renderType = renderType;
			return this;
		}

		public Builder<T> addRenderLayer(AzRenderLayer<UUID, T> layer) {
			this.renderLayers.add(layer);
			return this;
		}

		public AzEntityRendererConfig<T> build() {
			return new AzEntityRendererConfig<>(this);
		}
	}
}
