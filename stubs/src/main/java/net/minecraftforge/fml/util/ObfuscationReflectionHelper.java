// Stand-in for FML's ObfuscationReflectionHelper: names are already the runtime (SRG) names here.
package net.minecraftforge.fml.util;

import java.lang.reflect.Method;

public class ObfuscationReflectionHelper {
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            Method m = clazz.getDeclaredMethod(methodName, parameterTypes);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            // FML throws UnableToFindMethodException instead.
            throw new RuntimeException("Unable to find method " + methodName + " in " + clazz.getName(), e);
        }
    }
}
