/*
 * Appends an int's decimal text to a string, such as "Season " and 2 giving "Season 2".
 */
package app.text;

public final class StringConcat {
    public static String concat(String text, int value) {
        return text + value;
    }
}
