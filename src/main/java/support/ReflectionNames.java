package support;

/**
 * Name of a method to look up by reflection. The JDK's classes keep their own names, so the name
 * is the one asked for.
 */
public final class ReflectionNames {

    private ReflectionNames() {
    }

    public static String resolve(String name, Class<?> owner, Class<?>[] parameterTypes) {
        return name;
    }
}
