/*
 * Static string helpers for null-or-empty checks, parsing "key:value,key:value" text, numeric
 * parsing with a default, truncation with an ellipsis, and removing a shutdown hook.
 */
package app.text;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StringHelper {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static Map<String, String> parseKeyValuePairs(String input, String paramName) {
        // Null or "" gives an immutable empty map.
        if (isNullOrEmpty(input)) return Collections.emptyMap();

        String[] segments = input.split(",");
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String segment : segments) {
            // String.split drops trailing empty parts, so "a:" yields one part and "a:b:c" three;
            // both fail the length check and throw. A repeated key keeps its last value.
            String[] kv = segment.split(":");
            if (kv.length != 2)
                throw new IllegalArgumentException("Invalid " + paramName + " entry: " + segment);
            pairs.put(kv[0], kv[1]);
        }

        return pairs;
    }

    public static Integer parseIntOrDefault(String value, Integer defaultValue) {
        if (isNullOrEmpty(value)) return defaultValue;
        // Only null or "" fall back to the default; " " or "x" throw NumberFormatException.
        return Integer.parseInt(value);
    }

    public static Long parseLongOrDefault(String value, Long defaultValue) {
        if (isNullOrEmpty(value)) return defaultValue;
        return Long.parseLong(value);
    }

    public static boolean removeShutdownHookSafely(Thread hook) {
        try {
            Runtime runtime = Runtime.getRuntime();
            return runtime.removeShutdownHook(hook);
        } catch (IllegalStateException e) {
            // A hook removed while the JVM is already shutting down yields false; any other
            // IllegalStateException propagates.
            if (!e.getMessage().equals("Shutdown in progress")) throw e;
        }
        return false;
    }

    public static String truncate(String text, int maxCount) {
        if (text == null) return null;
        // With maxCount 10, a 12-character string keeps 7 characters plus "...", giving exactly
        // 10. maxCount must be at least 3 when the text is longer.
        return text.length() > maxCount ? text.substring(0, maxCount - 3) + "..." : text;
    }

}
