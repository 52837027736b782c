// Stand-in for the Mixin runtime's applicator: merges one mixin into one target ClassNode (see MixinAgent).
package standin.weaver;

import static org.objectweb.asm.Opcodes.*;
import static standin.weaver.MixinAgent.*;

import java.util.*;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.*;

final class Weave {
    private final MixinAgent.Mixin mixin;
    private final ClassNode t, m;
    private final ClassLoader loader;
    private final String who;
    /** Instructions woven into this class so far: HEAD, RETURN, TAIL and INVOKE pick only the target's own. */
    private final Set<AbstractInsnNode> added;

    Weave(MixinAgent.Mixin mixin, ClassNode target, ClassLoader loader, Set<AbstractInsnNode> added) {
        this.added = added;
        this.mixin = mixin;
        this.t = target;
        this.loader = loader;
        this.who = "mixin " + dots(mixin.name());
        m = new ClassNode();
        // Accessor interfaces stay themselves (the target implements them); a class mixin's own type becomes the target's.
        mixin.node().accept(isInterface() ? m : new ClassRemapper(m, new SimpleRemapper(mixin.name(), t.name)));
    }

    private boolean isInterface() { return (mixin.node().access & ACC_INTERFACE) != 0; }

    void apply() {
        if (isInterface()) {
            addInterface(mixin.name());
            for (MethodNode a : m.methods) accessor(a);
            return;
        }
        m.interfaces.forEach(this::addInterface);
        for (FieldNode f : m.fields) {
            if (ann(f.invisibleAnnotations, f.visibleAnnotations, "Shadow;") != null) {
                check(field(f.name, f.desc) != null, "@Shadow field " + f.name + " " + f.desc + " is not in " + t.name + " or its superclasses");
                continue;
            }
            check(t.fields.stream().noneMatch(x -> x.name.equals(f.name)), "field " + f.name + " is already in " + t.name);
            // Not final: the initialiser runs in each target constructor.
            t.fields.add(new FieldNode(f.access & ~ACC_FINAL, f.name, f.desc, f.signature, f.value));
        }
        // Private methods (handlers, lambdas, helpers) get the mixin's name appended, so mixins never clash.
        String tag = "$" + mixin.name().substring(mixin.name().lastIndexOf('/') + 1);
        Map<String, String> renames = new HashMap<>();
        for (MethodNode x : m.methods) if ((x.access & ACC_PRIVATE) != 0 && !x.name.startsWith("<")) {
            String n = x.name + tag;
            for (int i = 1; method(t.methods, n, x.desc) != null; i++) n = x.name + tag + i;
            renames.put(x.name + x.desc, n);
        }
        MethodNode ctor = null;
        List<MethodNode> handlers = new ArrayList<>();
        for (MethodNode x : m.methods) {
            if (x.name.equals("<init>")) { if (ctor == null) ctor = x; continue; }
            // A static initialiser in a class mixin makes weaving fail here, unlike Mixin, which
            // merges a mixin's static initialiser into the target's.
            check(!x.name.equals("<clinit>"), "static initialisers are not supported");
            if (ann(x.invisibleAnnotations, x.visibleAnnotations, "Shadow;") != null) {
                check(inherited(t.name, x.name, x.desc), "@Shadow method " + x.name + x.desc + " is not in " + t.name + " or its supertypes");
                continue;
            }
            if ((x.access & ACC_ABSTRACT) != 0) continue;
            rename(x.instructions, renames);
            String n = renames.getOrDefault(x.name + x.desc, x.name);
            // A public mixin method of a target method's name and descriptor overwrites it, as in Mixin.
            t.methods.remove(method(t.methods, n, x.desc));
            x.name = n;
            t.methods.add(x);
            if (injector(x) != null) handlers.add(x);
        }
        if (ctor != null) for (MethodNode c : t.methods) if (c.name.equals("<init>")) {
            MethodInsnNode s = superCall(c);
            // this(...) constructors reach a super() constructor that runs the initialisers.
            if (s != null && !s.owner.equals(t.name)) c.instructions.insert(s, initialisers(ctor));
        }
        for (MethodNode h : handlers) inject(h);
    }

    private void addInterface(String i) { if (!t.interfaces.contains(i)) t.interfaces.add(i); }

    /** @Accessor("name"): the interface method becomes a getter of that field. */
    private void accessor(MethodNode a) {
        // Only getters are generated: an @Invoker method fails this check, an @Accessor without a
        // value looks for a field named null and fails, and a setter accessor looks for a field of
        // type void and fails, whereas Mixin supports invokers, derives an accessor's field from
        // its method name and generates setters.
        AnnotationNode an = ann(a.invisibleAnnotations, a.visibleAnnotations, "gen/Accessor;");
        check(an != null, "interface method " + a.name + " is not an @Accessor");
        String name = (String) attr(an, "value");
        Type type = Type.getReturnType(a.desc);
        check(field(name, type.getDescriptor()) != null, "@Accessor(\"" + name + "\") finds no field " + name + " " + type + " in " + t.name);
        MethodNode g = new MethodNode(ACC_PUBLIC, a.name, a.desc, null, null);
        g.instructions.add(new VarInsnNode(ALOAD, 0));
        g.instructions.add(new FieldInsnNode(GETFIELD, t.name, name, type.getDescriptor()));
        g.instructions.add(new InsnNode(type.getOpcode(IRETURN)));
        t.methods.add(g);
    }

    // ---- injectors ----

    private static AnnotationNode injector(MethodNode h) {
        for (String k : List.of("Inject;", "ModifyVariable;", "Redirect;")) {
            AnnotationNode a = ann(h.invisibleAnnotations, h.visibleAnnotations, "injection/" + k);
            if (a != null) return a;
        }
        return null;
    }

    private void inject(MethodNode h) {
        AnnotationNode a = injector(h);
        String kind = a.desc.substring(a.desc.lastIndexOf('/') + 1, a.desc.length() - 1);
        AnnotationNode at = (AnnotationNode) list(attr(a, "at")).get(0);
        String point = (String) attr(at, "value"), call = (String) attr(at, "target");
        boolean cancellable = Boolean.TRUE.equals(attr(a, "cancellable"));
        int require = attr(a, "require") instanceof Integer r ? r : 1;
        // The ordinal comes from the injector annotation, which only @ModifyVariable uses here, so
        // an ordinal given in @At is ignored and @Inject at INVOKE and @Redirect act on every
        // matching call, unlike Mixin, which picks only the call at that ordinal.
        int ordinal = attr(a, "ordinal") instanceof Integer o && o >= 0 ? o : 0;
        for (Object o : list(attr(a, "method"))) {
            String sel = (String) o;
            int p = sel.indexOf('(');
            String name = p < 0 ? sel : sel.substring(0, p);
            // A descriptor may use other mappings' class names: only its argument count is compared.
            int argc = p < 0 ? -1 : Type.getArgumentTypes(sel.substring(p)).length;
            int done = 0;
            for (MethodNode x : new ArrayList<>(t.methods)) {
                if (!x.name.equals(name) || (x.access & (ACC_ABSTRACT | ACC_BRIDGE | ACC_SYNTHETIC)) != 0
                        || (x.access & ACC_STATIC) != (h.access & ACC_STATIC)
                        || argc >= 0 && Type.getArgumentTypes(x.desc).length != argc) continue;
                List<AbstractInsnNode> points = points(kind, point, call, h, x, ordinal);
                if (points.isEmpty()) continue;
                for (AbstractInsnNode at0 : points) switch (kind) {
                    case "Inject" -> callback(h, x, at0, cancellable);
                    case "ModifyVariable" -> modifyArg(h, x, at0, ordinal);
                    default -> redirect(h, x, (MethodInsnNode) at0);
                }
                done++;
            }
            if (done == 0 && require != 0) {
                List<String> named = t.methods.stream().filter(x -> x.name.equals(name)).map(x -> x.name + x.desc).toList();
                fail("@" + kind + " " + h.name + " finds no target for selector \"" + sel + "\" in " + t.name
                        + (call != null ? " (at " + point + " " + call + ")" : "") + " for handler " + h.desc
                        + (named.isEmpty() ? "; no method of that name" : "; same-named methods: " + named));
            }
        }
    }

    /** Where the handler acts in target method x, or an empty list when the handler does not fit x. */
    private List<AbstractInsnNode> points(String kind, String point, String call, MethodNode h, MethodNode x, int ordinal) {
        Type[] hp = Type.getArgumentTypes(h.desc), xp = Type.getArgumentTypes(x.desc);
        Type ret = Type.getReturnType(x.desc);
        List<AbstractInsnNode> out = new ArrayList<>();
        // @ModifyVariable fits only at HEAD and only the target's arguments, chosen by type and
        // ordinal, while Mixin also modifies other locals, at other injection points, and by index
        // or name.
        if (kind.equals("ModifyVariable")) {
            Type v = Type.getReturnType(h.desc);
            boolean fits = point.equals("HEAD") && hp.length > 0 && hp[0].equals(v) && (hp.length == 1 || same(hp, 1, xp))
                    && Arrays.stream(xp).filter(v::equals).count() > ordinal;
            if (fits) out.add(head(x));
            return out;
        }
        if (kind.equals("Redirect")) {
            for (MethodInsnNode c : calls(x, call)) {
                Type[] cp = Type.getArgumentTypes(c.desc);
                int recv = c.getOpcode() == INVOKESTATIC ? 0 : 1, n = recv + cp.length;
                if ((hp.length == n || hp.length == n + xp.length && same(hp, n, xp))
                        && Arrays.equals(Arrays.copyOfRange(hp, recv, Math.min(n, hp.length)), cp)
                        && Type.getReturnType(h.desc).equals(Type.getReturnType(c.desc))) out.add(c);
            }
            return out;
        }
        // @Inject: the target's arguments (or none), then CallbackInfo, or CallbackInfoReturnable for a non-void target.
        int k = hp.length - 1;
        // A handler must take all the target's arguments or none before its callback, so @Inject
        // handlers that capture locals never match here, unlike Mixin, which supports local
        // capture.
        if (k < 0 || !hp[k].getInternalName().equals(ret.getSort() == Type.VOID ? CI : CIR) || k > 0 && !Arrays.equals(Arrays.copyOf(hp, k), xp)) return out;
        List<AbstractInsnNode> returns = new ArrayList<>();
        for (AbstractInsnNode i : x.instructions) if (i.getOpcode() >= IRETURN && i.getOpcode() <= RETURN && !added.contains(i)) returns.add(i);
        // Only the HEAD, RETURN, TAIL and INVOKE points are handled; Mixin has further points such
        // as FIELD, NEW and CONSTANT.
        switch (point) {
            case "HEAD" -> out.add(head(x));
            case "RETURN" -> out.addAll(returns);
            case "TAIL" -> { if (!returns.isEmpty()) out.add(returns.get(returns.size() - 1)); }
            case "INVOKE" -> out.addAll(calls(x, call));
            default -> fail("@At(\"" + point + "\") is not supported");
        }
        return out;
    }

    /** The target's own first instruction, so HEAD injections run in the order they were applied. */
    private AbstractInsnNode head(MethodNode x) {
        AbstractInsnNode i = x.instructions.getFirst();
        while (added.contains(i)) i = i.getNext();
        return i;
    }

    /** Inserts woven code before a target instruction, remembering it as woven. */
    private void weave(MethodNode x, AbstractInsnNode at, InsnList l) {
        for (AbstractInsnNode i : l) added.add(i);
        x.instructions.insertBefore(at, l);
    }

    /** hp from index `from` on equals xp exactly. */
    private static boolean same(Type[] hp, int from, Type[] xp) {
        return hp.length - from == xp.length && Arrays.equals(Arrays.copyOfRange(hp, from, hp.length), xp);
    }

    /** Calls in x matching an @At target "Lowner;name(args)ret" by name and argument count. */
    private List<MethodInsnNode> calls(MethodNode x, String target) {
        // The owner and the argument and return types of the @At target are ignored, so any call
        // of that name with that many arguments matches, unlike Mixin, which matches the call's
        // owner, name and descriptor.
        int semi = target.indexOf(';'), paren = target.indexOf('(');
        String name = target.substring(semi + 1, paren);
        int argc = Type.getArgumentTypes(target.substring(paren)).length;
        List<MethodInsnNode> out = new ArrayList<>();
        for (AbstractInsnNode i : x.instructions)
            if (i instanceof MethodInsnNode c && !added.contains(c) && c.name.equals(name) && Type.getArgumentTypes(c.desc).length == argc) out.add(c);
        return out;
    }

    /** @Inject: builds the callback, calls the handler, and returns early when it cancelled. */
    private void callback(MethodNode h, MethodNode x, AbstractInsnNode at, boolean cancellable) {
        Type ret = Type.getReturnType(x.desc);
        boolean returning = at.getOpcode() >= IRETURN && at.getOpcode() <= RETURN, cir = ret.getSort() != Type.VOID;
        InsnList l = new InsnList();
        int value = -1;
        if (returning && cir) {
            value = local(x, ret);
            l.add(new VarInsnNode(ret.getOpcode(ISTORE), value));
        }
        int info = local(x, Type.getObjectType(CI));
        l.add(new TypeInsnNode(NEW, cir ? CIR : CI));
        l.add(new InsnNode(DUP));
        l.add(new LdcInsnNode(t.name.replace('/', '.') + "." + x.name));
        l.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        if (cir) {
            if (value >= 0) {
                l.add(new VarInsnNode(ret.getOpcode(ILOAD), value));
                box(l, ret);
            } else l.add(new InsnNode(ACONST_NULL));
            l.add(new MethodInsnNode(INVOKESPECIAL, CIR, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V"));
        } else l.add(new MethodInsnNode(INVOKESPECIAL, CI, "<init>", "(Ljava/lang/String;Z)V"));
        l.add(new VarInsnNode(ASTORE, info));
        if ((h.access & ACC_STATIC) == 0) l.add(new VarInsnNode(ALOAD, 0));
        if (Type.getArgumentTypes(h.desc).length > 1) args(l, x);
        l.add(new VarInsnNode(ALOAD, info));
        l.add(invoke(h));
        if (cancellable) {
            LabelNode go = new LabelNode();
            l.add(new VarInsnNode(ALOAD, info));
            l.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
            l.add(new JumpInsnNode(IFEQ, go));
            if (cir) {
                l.add(new VarInsnNode(ALOAD, info));
                l.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                unbox(l, ret);
            }
            l.add(new InsnNode(ret.getOpcode(IRETURN)));
            l.add(go);
        }
        if (value >= 0) l.add(new VarInsnNode(ret.getOpcode(ILOAD), value));
        weave(x, at, l);
    }

    /** @ModifyVariable at HEAD: the ordinal-th argument of the handler's type is replaced by the handler's result. */
    private void modifyArg(MethodNode h, MethodNode x, AbstractInsnNode at, int ordinal) {
        Type v = Type.getReturnType(h.desc);
        int slot = (x.access & ACC_STATIC) != 0 ? 0 : 1, seen = 0;
        for (Type a : Type.getArgumentTypes(x.desc)) {
            if (a.equals(v) && seen++ == ordinal) break;
            slot += a.getSize();
        }
        InsnList l = new InsnList();
        if ((h.access & ACC_STATIC) == 0) l.add(new VarInsnNode(ALOAD, 0));
        l.add(new VarInsnNode(v.getOpcode(ILOAD), slot));
        if (Type.getArgumentTypes(h.desc).length > 1) args(l, x);
        l.add(invoke(h));
        l.add(new VarInsnNode(v.getOpcode(ISTORE), slot));
        weave(x, at, l);
    }

    /** @Redirect: the call is replaced by the handler, given the receiver, the call's arguments and maybe the target's. */
    private void redirect(MethodNode h, MethodNode x, MethodInsnNode c) {
        List<Type> operands = new ArrayList<>();
        if (c.getOpcode() != INVOKESTATIC) operands.add(Type.getObjectType(c.owner));
        operands.addAll(List.of(Type.getArgumentTypes(c.desc)));
        int[] slots = new int[operands.size()];
        InsnList l = new InsnList();
        for (int i = operands.size() - 1; i >= 0; i--) {
            slots[i] = local(x, operands.get(i));
            l.add(new VarInsnNode(operands.get(i).getOpcode(ISTORE), slots[i]));
        }
        if ((h.access & ACC_STATIC) == 0) l.add(new VarInsnNode(ALOAD, 0));
        for (int i = 0; i < slots.length; i++) l.add(new VarInsnNode(operands.get(i).getOpcode(ILOAD), slots[i]));
        if (Type.getArgumentTypes(h.desc).length > operands.size()) args(l, x);
        l.add(invoke(h));
        weave(x, c, l);
        x.instructions.remove(c);
    }

    private MethodInsnNode invoke(MethodNode h) {
        return new MethodInsnNode((h.access & ACC_STATIC) != 0 ? INVOKESTATIC : INVOKESPECIAL, t.name, h.name, h.desc, false);
    }

    private static void args(InsnList l, MethodNode x) {
        int slot = (x.access & ACC_STATIC) != 0 ? 0 : 1;
        for (Type a : Type.getArgumentTypes(x.desc)) {
            l.add(new VarInsnNode(a.getOpcode(ILOAD), slot));
            slot += a.getSize();
        }
    }

    private static int local(MethodNode x, Type type) {
        int slot = x.maxLocals;
        x.maxLocals += type.getSize();
        return slot;
    }

    private static void box(InsnList l, Type t) {
        if (t.getSort() >= Type.ARRAY) return;
        String w = wrapper(t);
        l.add(new MethodInsnNode(INVOKESTATIC, w, "valueOf", "(" + t.getDescriptor() + ")L" + w + ";"));
    }

    private static void unbox(InsnList l, Type t) {
        if (t.getSort() >= Type.ARRAY) {
            l.add(new TypeInsnNode(CHECKCAST, t.getInternalName()));
            return;
        }
        String w = wrapper(t);
        l.add(new TypeInsnNode(CHECKCAST, w));
        l.add(new MethodInsnNode(INVOKEVIRTUAL, w, t.getClassName() + "Value", "()" + t.getDescriptor()));
    }

    private static String wrapper(Type t) {
        return switch (t.getSort()) {
            case Type.BOOLEAN -> "java/lang/Boolean";
            case Type.CHAR -> "java/lang/Character";
            case Type.BYTE -> "java/lang/Byte";
            case Type.SHORT -> "java/lang/Short";
            case Type.INT -> "java/lang/Integer";
            case Type.FLOAT -> "java/lang/Float";
            case Type.LONG -> "java/lang/Long";
            default -> "java/lang/Double";
        };
    }

    // ---- copying ----

    /** Calls and method handles to renamed private methods follow the rename. */
    private void rename(InsnList code, Map<String, String> renames) {
        for (AbstractInsnNode i : code) {
            if (i instanceof MethodInsnNode c && c.owner.equals(t.name) && renames.containsKey(c.name + c.desc)) c.name = renames.get(c.name + c.desc);
            if (i instanceof InvokeDynamicInsnNode d) for (int k = 0; k < d.bsmArgs.length; k++)
                if (d.bsmArgs[k] instanceof Handle hd && hd.getOwner().equals(t.name) && renames.containsKey(hd.getName() + hd.getDesc()))
                    d.bsmArgs[k] = new Handle(hd.getTag(), hd.getOwner(), renames.get(hd.getName() + hd.getDesc()), hd.getDesc(), hd.isInterface());
        }
    }

    /** The code after a constructor's super() call (the field initialisers), cloned. */
    private static InsnList initialisers(MethodNode ctor) {
        Map<LabelNode, LabelNode> labels = new HashMap<>();
        for (AbstractInsnNode i : ctor.instructions) if (i instanceof LabelNode ln) labels.put(ln, new LabelNode());
        InsnList out = new InsnList();
        for (AbstractInsnNode i = superCall(ctor).getNext(); i != null; i = i.getNext())
            if (i.getOpcode() != RETURN && !(i instanceof LineNumberNode) && !(i instanceof FrameNode)) out.add(i.clone(labels));
        return out;
    }

    /** The constructor's own super(...) or this(...) call: the first <init> call not matching a NEW. */
    private static MethodInsnNode superCall(MethodNode ctor) {
        int pending = 0;
        for (AbstractInsnNode i : ctor.instructions) {
            if (i.getOpcode() == NEW) pending++;
            else if (i instanceof MethodInsnNode c && c.getOpcode() == INVOKESPECIAL && c.name.equals("<init>") && pending-- == 0) return c;
        }
        return null;
    }

    private static MethodNode method(List<MethodNode> methods, String name, String desc) {
        for (MethodNode x : methods) if (x.name.equals(name) && x.desc.equals(desc)) return x;
        return null;
    }

    /** A field visible from the class: its own, or a non-private one of a superclass. */
    private FieldNode field(String name, String desc) {
        for (ClassNode c = t; c != null; c = c.superName == null ? null : header(loader, c.superName))
            for (FieldNode f : c.fields) if (f.name.equals(name) && f.desc.equals(desc) && (c == t || (f.access & ACC_PRIVATE) == 0)) return f;
        return null;
    }

    private boolean inherited(String owner, String name, String desc) {
        ClassNode c = owner.equals(t.name) ? t : header(loader, owner);
        if (c == null) return false;
        if (method(c.methods, name, desc) != null) return true;
        if (c.superName != null && inherited(c.superName, name, desc)) return true;
        for (String i : c.interfaces) if (inherited(i, name, desc)) return true;
        return false;
    }

    private void check(boolean ok, String msg) { if (!ok) fail(msg); }

    private void fail(String msg) { throw new IllegalStateException(who + ": " + msg); }
}
