package io.gallero;

import static org.junit.Assert.assertEquals;

import io.gallero.sdk.image.ImageRef;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Stream;
import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Every native method of io.gallero has an implementation in a shadow that robolectric.properties lists. */
public class NativeBindingsTest {
    @Test
    public void everyNativeIsBound() throws Exception {
        Properties properties = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/robolectric.properties")) {
            properties.load(in);
        }
        Set<String> bound = new HashSet<>();
        for (String name : properties.getProperty("shadows").split(",")) {
            Class<?> shadow = Class.forName(name.trim());
            Implements target = shadow.getAnnotation(Implements.class);
            String owner = target.value() != void.class ? target.value().getName() : target.className();
            for (Method method : shadow.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Implementation.class)) {
                    bound.add(owner + "." + method.getName() + Type.getMethodDescriptor(method).replaceAll("\\).*", ")"));
                }
            }
        }
        Path classes = Paths.get(ImageRef.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("io/gallero");
        List<String> natives = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> natives.addAll(nativesOf(p)));
        }
        assertEquals(131, natives.size());
        natives.removeAll(bound);
        assertEquals(List.of(), natives);
    }

    private static List<String> nativesOf(Path classFile) {
        List<String> found = new ArrayList<>();
        try {
            ClassReader reader = new ClassReader(Files.readAllBytes(classFile));
            String owner = reader.getClassName().replace('/', '.');
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                    if ((access & Opcodes.ACC_NATIVE) != 0) found.add(owner + "." + name + descriptor.replaceAll("\\).*", ")"));
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
