// Stand-in for the Mixin runtime: a -javaagent weaving the mod's mixins into their target classes with ASM as they load.
package standin.weaver;

import static org.objectweb.asm.Opcodes.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.*;

/**
 * Reads prinonix.mixins.json and prinonix.client.mixins.json, then weaves each mixin into its target
 * when the target loads (see Weave). -Dstandin.weaver.verbose=true prints each mixin applied.
 */
public final class MixinAgent implements ClassFileTransformer {
    static final boolean VERBOSE = Boolean.getBoolean("standin.weaver.verbose");
    static final String ANN = "Lorg/spongepowered/asm/mixin/";
    static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo", CIR = CI + "Returnable";

    /** A mixin as read from its bytes (never loaded); targets are internal names. */
    record Mixin(ClassNode node, List<String> targets, int priority) {
        String name() { return node.name; }
    }

    private final Map<String, List<Mixin>> byTarget = new HashMap<>();
    /** A mixin's nested classes (anonymous classes, switch maps) -> the mixin: remapped and opened on load. */
    private final Map<String, Mixin> nested = new HashMap<>();
    private static final Map<String, ClassNode> HEADERS = new ConcurrentHashMap<>();

    public static void premain(String args, Instrumentation inst) {
        inst.addTransformer(new MixinAgent(ClassLoader.getSystemClassLoader()));
    }

    MixinAgent(ClassLoader loader) {
        for (String config : List.of("prinonix.mixins.json", "prinonix.client.mixins.json")) {
            byte[] json = resource(loader, config);
            if (json == null) { System.err.println("[weaver] mixin config " + config + " is not on the classpath"); continue; }
            var root = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            String pkg = root.get("package").getAsString().replace('.', '/') + "/";
            // Only the mixins and client arrays are read, and client mixins are woven in every
            // environment, unlike Mixin, which also reads a server array, weaves client and server
            // lists only on their own side, and uses config keys such as refmap and injectors that
            // this stub ignores.
            for (String key : List.of("mixins", "client")) if (root.has(key)) for (JsonElement e : root.getAsJsonArray(key)) {
                String name = pkg + e.getAsString();
                byte[] bytes = resource(loader, name + ".class");
                if (bytes == null) throw new IllegalStateException("[weaver] mixin " + name + " of " + config + " has no class file");
                register(read(bytes), loader);
            }
        }
        // Lower priority applies first, as in Mixin; equal priorities keep config order.
        byTarget.values().forEach(l -> l.sort(Comparator.comparingInt(Mixin::priority)));
    }

    private void register(ClassNode node, ClassLoader loader) {
        AnnotationNode a = ann(node.invisibleAnnotations, node.visibleAnnotations, "Mixin;");
        if (a == null) throw new IllegalStateException("[weaver] " + node.name + " has no @Mixin");
        List<String> targets = new ArrayList<>();
        for (Object t : list(attr(a, "value"))) targets.add(((Type) t).getInternalName());
        for (Object t : list(attr(a, "targets"))) targets.add(((String) t).replace('.', '/'));
        var mixin = new Mixin(node, targets, attr(a, "priority") instanceof Integer p ? p : 1000);
        boolean pseudo = ann(node.invisibleAnnotations, node.visibleAnnotations, "Pseudo;") != null;
        for (String t : targets) {
            if (!pseudo && resource(loader, t + ".class") == null)
                System.err.println("[weaver] target " + t + " of mixin " + node.name + " is not on the classpath");
            byTarget.computeIfAbsent(t, k -> new ArrayList<>()).add(mixin);
        }
        for (InnerClassNode ic : node.innerClasses) if (ic.name.startsWith(node.name + "$")) nested.put(ic.name, mixin);
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null) return null;
        List<Mixin> mixins = byTarget.get(name);
        Mixin outer = nested.get(name);
        if (mixins == null && outer == null) return null;
        try {
            ClassNode node = new ClassNode();
            if (outer != null) {
                // Now serving the target, maybe in another package: the mixin's name becomes the target's, all opened.
                new ClassReader(bytes).accept(new ClassRemapper(node, new SimpleRemapper(outer.name(), outer.targets().get(0))), ClassReader.SKIP_FRAMES);
                open(node);
                if (VERBOSE) System.out.println("[weaver] opened " + dots(name) + " for " + dots(outer.targets().get(0)));
            } else {
                new ClassReader(bytes).accept(node, ClassReader.SKIP_FRAMES);
                Set<AbstractInsnNode> woven = Collections.newSetFromMap(new IdentityHashMap<>());
                for (Mixin m : mixins) {
                    new Weave(m, node, loader, woven).apply();
                    if (VERBOSE) System.out.println("[weaver] applied " + dots(m.name()) + " to " + dots(name));
                }
            }
            return write(node, loader);
        } catch (Throwable e) {
            // The JVM ignores exceptions thrown here, so the class is replaced by one that fails to initialise.
            String msg = "weaving " + dots(name) + " failed: " + e.getMessage();
            System.err.println("[weaver] " + msg);
            if (VERBOSE) e.printStackTrace();
            return poisoned(bytes, msg);
        }
    }

    private static void open(ClassNode n) {
        n.access = pub(n.access);
        n.fields.forEach(f -> f.access = pub(f.access));
        n.methods.forEach(m -> m.access = pub(m.access));
        n.nestHostClass = null;
        n.outerClass = n.outerMethod = n.outerMethodDesc = null;
        n.innerClasses.removeIf(ic -> ic.name.equals(n.name));
    }

    private static int pub(int access) { return access & ~(ACC_PRIVATE | ACC_PROTECTED) | ACC_PUBLIC; }

    /** The original class with a static initialiser that throws the weaving error. */
    private static byte[] poisoned(byte[] bytes, String msg) {
        ClassNode n = new ClassNode();
        new ClassReader(bytes).accept(n, 0);
        n.methods.removeIf(m -> m.name.equals("<clinit>"));
        MethodNode c = new MethodNode(ACC_STATIC, "<clinit>", "()V", null, null);
        c.instructions.add(new TypeInsnNode(NEW, "java/lang/Error"));
        c.instructions.add(new InsnNode(DUP));
        c.instructions.add(new LdcInsnNode(msg));
        c.instructions.add(new MethodInsnNode(INVOKESPECIAL, "java/lang/Error", "<init>", "(Ljava/lang/String;)V"));
        c.instructions.add(new InsnNode(ATHROW));
        c.maxStack = 3;
        n.methods.add(c);
        ClassWriter w = new ClassWriter(0);
        n.accept(w);
        return w.toByteArray();
    }

    /** Frames are recomputed; common superclasses come from class bytes, never by loading classes mid-transform. */
    private static byte[] write(ClassNode node, ClassLoader loader) {
        ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override protected String getCommonSuperClass(String a, String b) {
                ClassNode ha = header(loader, a), hb = header(loader, b);
                if (ha == null || hb == null || (ha.access & ACC_INTERFACE) != 0 || (hb.access & ACC_INTERFACE) != 0) return "java/lang/Object";
                Set<String> supers = new HashSet<>();
                for (ClassNode h = ha; h != null; h = h.superName == null ? null : header(loader, h.superName)) supers.add(h.name);
                for (ClassNode h = hb; h != null; h = h.superName == null ? null : header(loader, h.superName))
                    if (supers.contains(h.name)) return h.name;
                return "java/lang/Object";
            }
        };
        node.accept(w);
        return w.toByteArray();
    }

    // ---- small helpers shared with Weave ----

    static ClassNode read(byte[] bytes) {
        ClassNode n = new ClassNode();
        new ClassReader(bytes).accept(n, ClassReader.SKIP_FRAMES);
        return n;
    }

    /** Members of a class read from its bytes (no code), or null when absent. */
    static ClassNode header(ClassLoader loader, String name) {
        ClassNode n = HEADERS.get(name);
        if (n != null) return n;
        byte[] bytes = resource(loader, name + ".class");
        if (bytes == null) return null;
        n = new ClassNode();
        new ClassReader(bytes).accept(n, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        HEADERS.put(name, n);
        return n;
    }

    static byte[] resource(ClassLoader loader, String path) {
        try (InputStream in = loader != null ? loader.getResourceAsStream(path) : ClassLoader.getSystemResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    static AnnotationNode ann(List<AnnotationNode> a, List<AnnotationNode> b, String suffix) {
        for (List<AnnotationNode> l : Arrays.asList(a, b)) if (l != null)
            for (AnnotationNode n : l) if (n.desc.startsWith(ANN) && n.desc.endsWith("/" + suffix)) return n;
        return null;
    }

    static Object attr(AnnotationNode a, String key) {
        if (a.values != null) for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    static List<?> list(Object value) { return value == null ? List.of() : value instanceof List<?> l ? l : List.of(value); }

    static String dots(String name) { return name.replace('/', '.'); }
}
