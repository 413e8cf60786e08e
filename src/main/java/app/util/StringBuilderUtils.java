package app.util;

/**
 * Path building helpers for the server requests of the browse fragments.
 */
public final class StringBuilderUtils {
    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
