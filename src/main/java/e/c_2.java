package e;

/**
 * The app's hidden key strings, as AppInitializer sets them. They are used only as given.
 */
public final class c_2 {
    public static String f;
    public static String g;
    public static String h;
    public static String i;
    public static String j;
    public static String k;
    public static String l;
    public static String m;
    public static String n;
}
