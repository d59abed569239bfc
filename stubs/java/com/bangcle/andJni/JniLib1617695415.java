/*
 * Stand-in for the Bangcle packer runtime (com.bangcle.andJni.JniLib1617695415), whose native library holds the
 * Ping An fund-verify SDK's packed method bodies and is not available. The SDK's own logic stays out: a packed
 * method returns its type's default (null/false/0), except that a packed override of a framework method
 * (android.* / java.* superclass, e.g. a Fragment's onCreate/onAttach or an Activity's onPause/onDestroy) hands on
 * to that superclass's own implementation so the SDK's activity and fragments keep their lifecycle.
 * No signature or licence check is made to pass here. The SDK's own screens (verify, set, modify and reset the pay
 * password: DefaultFragment, SetPwdFragment, ModifyPwdFragment, ForgetPwdFragment) open only behind its signature
 * check in FundVerifyActivity.onCreate (the caller's sign against SignUtil's digest of the app's certificate), which
 * stays in force and refuses the empty sign; past it, the routing to those screens (FundVerifyActivity.callback) is
 * packed too, so none of them opens here whatever the sign: FundVerifyActivity stays blank and backing out of it
 * gives the caller the SDK's cancel.
 */
package com.bangcle.andJni;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class JniLib1617695415 {

    private JniLib1617695415() {
    }

    public static void cV(Object... args) {
        run(args);
    }

    public static Object cL(Object... args) {
        return run(args);
    }

    public static boolean cZ(Object... args) {
        Object r = run(args);
        return r instanceof Boolean && (Boolean) r;
    }

    public static int cI(Object... args) {
        Object r = run(args);
        return r instanceof Number ? ((Number) r).intValue() : 0;
    }

    public static long cJ(Object... args) {
        Object r = run(args);
        return r instanceof Number ? ((Number) r).longValue() : 0L;
    }

    public static float cF(Object... args) {
        Object r = run(args);
        return r instanceof Number ? ((Number) r).floatValue() : 0f;
    }

    /**
     * args: [receiver,] parameters..., method index. Returns the super implementation's result for a packed
     * framework override, otherwise null (the caller's form turns it into its type's default).
     */
    private static Object run(Object[] args) {
        if (args == null || args.length < 2 || args[0] == null) {
            return null; // static packed methods (no receiver) never hand on to a superclass
        }
        StackTraceElement frame = callerFrame();
        if (frame == null) {
            return null;
        }
        Class<?> caller = findClass(args[0].getClass(), frame.getClassName());
        if (caller == null) {
            return null; // receiver is not the calling class: a static method
        }
        Object receiver = args[0];
        Object[] params = Arrays.copyOfRange(args, 1, args.length - 1);
        Method packed = findPacked(caller, frame.getMethodName(), params);
        if (packed == null || !overridesFramework(caller, packed)) {
            return null;
        }
        try {
            MethodHandles.Lookup lookup = MethodHandles.privateLookupIn(caller, MethodHandles.lookup());
            MethodHandle superImpl = lookup.findSpecial(caller.getSuperclass(), packed.getName(),
                    MethodType.methodType(packed.getReturnType(), packed.getParameterTypes()), caller);
            return superImpl.bindTo(receiver).invokeWithArguments(params);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /** The frame of the packed method that called cX. */
    private static StackTraceElement callerFrame() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String self = JniLib1617695415.class.getName();
        for (int i = 0; i < trace.length; i++) {
            if (!self.equals(trace[i].getClassName()) && i > 0 && self.equals(trace[i - 1].getClassName())) {
                return trace[i];
            }
        }
        return null;
    }

    private static Class<?> findClass(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            if (c.getName().equals(name)) {
                return c;
            }
        }
        return null;
    }

    /** The non-private instance method of the caller with this name whose parameters fit the passed values. */
    private static Method findPacked(Class<?> caller, String name, Object[] params) {
        for (Method m : caller.getDeclaredMethods()) {
            int mod = m.getModifiers();
            if (!m.getName().equals(name) || Modifier.isStatic(mod) || Modifier.isPrivate(mod)
                    || m.isBridge() || m.getParameterTypes().length != params.length) {
                continue;
            }
            boolean fits = true;
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < types.length && fits; i++) {
                fits = fits(types[i], params[i]);
            }
            if (fits) {
                return m;
            }
        }
        return null;
    }

    private static boolean fits(Class<?> type, Object value) {
        if (value == null) {
            return !type.isPrimitive();
        }
        if (type.isPrimitive()) {
            type = MethodType.methodType(type).wrap().returnType();
        }
        return type.isInstance(value);
    }

    /** True if a superclass outside the SDK (framework or Java) declares a concrete implementation of it. */
    private static boolean overridesFramework(Class<?> caller, Method packed) {
        for (Class<?> c = caller.getSuperclass(); c != null; c = c.getSuperclass()) {
            Method m;
            try {
                m = c.getDeclaredMethod(packed.getName(), packed.getParameterTypes());
            } catch (NoSuchMethodException e) {
                continue;
            }
            int mod = m.getModifiers();
            if (Modifier.isPrivate(mod)) {
                continue;
            }
            if (Modifier.isStatic(mod) || Modifier.isAbstract(mod)) {
                return false;
            }
            if (isFramework(c)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.")
                || n.startsWith("javax.") || n.startsWith("dalvik.");
    }
}
