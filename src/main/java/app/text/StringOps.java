/*
 * Replaces every literal occurrence of a substring, not a regex pattern.
 */
package app.text;

public final class StringOps {
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
