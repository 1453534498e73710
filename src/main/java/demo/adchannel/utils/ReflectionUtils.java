package demo.adchannel.utils;

import java.lang.reflect.InvocationTargetException;

import app.report.ReflectUtils;

/**
 * The ad readers' names for the reflection helper of app.report.
 */
class ReflectionUtils {

    /**
     * Looks only in the object's own runtime class, not in its superclasses.
     */
    static Object getPrivateField(Object o, String name) throws NoSuchFieldException, IllegalAccessException {
        return ReflectUtils.getField(o, name);
    }

    static Object getPrivateField(Object o, Class<?> declaring, String name) throws NoSuchFieldException, IllegalAccessException {
        return ReflectUtils.getFieldFrom(o, declaring, name);
    }

    /**
     * Only public methods are found, despite the name, and every argument must be non-null.
     */
    static Object invokePrivateMethod(Object o, String name, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return ReflectUtils.invokeMethod(o, name, args);
    }

    static Object invokeStaticMethod(String className, String method, Class<?> paramType, Object arg)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // A missing class surfaces as NoSuchMethodException.
        return ReflectUtils.invokeStaticMethod(className, method, paramType, arg);
    }
}
