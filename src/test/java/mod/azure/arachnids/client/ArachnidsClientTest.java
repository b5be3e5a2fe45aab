/*
 * Checks the client wiring in two tests. The first requires each public field of EntityRegistry to
 * hold a registered entity type whose renderer factory builds a renderer. The second follows
 * fabric.mod.json to the mixin config, then reads MixinCamera_ScreenShake's bytes with ASM. It
 * checks that the mixin targets class_4184 and that it has exactly one injector into method_19321
 * whose parameters line up with that method's.
 */
package mod.azure.arachnids.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import mod.azure.arachnids.TestWorlds;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.arachnids.registry.RegistryHolder;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ArachnidsClientTest {
	@Test
	void everyEntityTypeGetsAWorkingRenderer() throws Exception {
		TestWorlds.init();
		// One renderer context is built from a fresh dispatcher and shared by every factory call
		// in the loop.
		class_5617.class_5618 context = new class_5617.class_5618(new class_898(new class_4184()));
		// getFields returns only public fields. Each one is cast to RegistryHolder, so a public
		// field of any other kind fails the test with a ClassCastException.
		Field[] fields = EntityRegistry.class.getFields();
		for (Field f : fields) {
			class_1299<?> type = (class_1299<?>) ((RegistryHolder<?>) f.get(null)).get();
			// Each assertion carries the field name, so a failure points at the entry that broke.
			assertNotNull(class_7923.field_41177.method_10221(type), f.getName());
			class_5617<?> factory = EntityRendererRegistry.getFactories().get(type);
			assertNotNull(factory, f.getName());
			assertNotNull(factory.create(context), f.getName());
		}
		// The count is checked after the loop, so a missing renderer is reported by name before a
		// count mismatch is.
		assertEquals(10, fields.length);
	}

	@Test
	void cameraMixinIsListedAndInjectsIntoCameraSetup() throws Exception {
		// Only the first entry of the "mixins" array is read, and it must be a plain string naming
		// a resource on the classpath.
		String config = json("/fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString();
		JsonObject mixins = json("/" + config);
		String name = "client.MixinCamera_ScreenShake";
		// The quotes around the name stop it from matching as part of a longer entry in the client
		// list.
		assertTrue(mixins.getAsJsonArray("client").toString().contains('"' + name + '"'));
		Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + name);
		ClassNode node = new ClassNode();
		try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
			new ClassReader(in).accept(node, 0);
		}
		// The Mixin annotation is looked for among the invisible (class-retention) annotations,
		// where reflection would not see it. It must be the first of them.
		AnnotationNode target = node.invisibleAnnotations.get(0);
		assertEquals(Type.getDescriptor(Mixin.class), target.desc);
		// ASM stores annotation values as a flat name, value list, and an array value comes
		// through as a List of Type.
		assertEquals(List.of("value", List.of(Type.getType(class_4184.class))), target.values);
		int injectors = 0;
		for (Method m : mixin.getDeclaredMethods()) {
			Inject inject = m.getAnnotation(Inject.class);
			if (inject != null) {
				assertArrayEquals(new String[] {"method_19321"}, inject.method());
				Class<?>[] params = m.getParameterTypes();
				assertEquals(CallbackInfo.class, params[params.length - 1]);
				// The parameters without the trailing CallbackInfo must match a method_19321
				// declared on class_4184. Otherwise getDeclaredMethod throws NoSuchMethodException
				// and the test fails.
				class_4184.class.getDeclaredMethod("method_19321", Arrays.copyOf(params, params.length - 1));
				injectors++;
			}
		}
		assertEquals(1, injectors);
	}

	private static JsonObject json(String path) throws Exception {
		try (InputStream in = ArachnidsClientTest.class.getResourceAsStream(path)) {
			return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
		}
	}
}
