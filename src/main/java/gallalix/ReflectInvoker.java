/*
 * Looks up a public no-argument method, inherited ones included, on the target's runtime class and
 * calls it. A failure inside that method arrives wrapped in InvocationTargetException.
 */
package gallalix;

import java.lang.reflect.InvocationTargetException;

/**
 * Calls a public no-argument method by name, for methods whose name differs between SDK
 * versions.
 */
public final class ReflectInvoker {

    private ReflectInvoker() {
    }

    public static Object invoke(Object target, String method)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return target.getClass().getMethod(method).invoke(target);
    }
}
