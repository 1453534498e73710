package app.report;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads private fields and calls methods of objects whose classes are known only by name.
 */
public class ReflectUtils {

    /**
     * Looks only in the object's own runtime class, so a field declared in a superclass throws
     * NoSuchFieldException; use getFieldFrom with the declaring class for that.
     */
    public static Object getField(Object o, String name) throws NoSuchFieldException, IllegalAccessException {
        return getFieldFrom(o, o.getClass(), name);
    }

    public static Object getFieldFrom(Object o, Class<?> declaring, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = declaring.getDeclaredField(name);
        // getDeclaredField also finds private fields, and setAccessible lets get read them.
        field.setAccessible(true);
        return field.get(o);
    }

    public static Object invokeMethod(Object o, String name, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // The parameter types are the arguments' runtime classes, so a null argument throws
        // NullPointerException. A method declared with a primitive or supertype parameter is not
        // found.
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        // getMethod finds public methods only, inherited ones included.
        Method method = o.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(o, args);
    }

    /**
     * A class that is not there surfaces as NoSuchMethodException.
     */
    public static Object invokeStaticMethod(String className, String method, Class<?> paramType, Object arg)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoSuchMethodException(className + "." + method);
        }
        return type.getMethod(method, paramType).invoke(null, arg);
    }
}
