/*
 * Holds seven public static int arrays of attribute resource ids, grouped by role, which the
 * static initializer assigns once when the class first loads.
 */
package app.styles;

public final class StyleableAttrs {

    public static final int[] colorAttrs;
    public static final int[] dimenAttrs;
    public static final int[] imageAttrs;
    public static final int[] layoutAttrs;
    public static final int[] rangeAttrs;
    public static final int[] textAttrs;
    public static final int[] viewAttrs;

    static {
        // The arrays are shared instances, so writing into an element changes it for every reader;
        // colorAttrs and imageAttrs begin with the same id.
        int[] colors = {16843173, 16843551, 16844359, 2130968624, 2130969161};
        colorAttrs = colors;
        int[] dimens = {2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015};
        dimenAttrs = dimens;
        int[] texts = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969007, 2130969016, 2130969017, 2130969018, 2130969717};
        textAttrs = texts;
        int[] layouts = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        layoutAttrs = layouts;
        int[] images = {16843173, 16844052};
        imageAttrs = images;
        int[] ranges = {2130969516, 2130969519};
        rangeAttrs = ranges;
        // An index into one of these arrays refers to the id at that position, so reordering
        // entries shifts every index that depends on them.
        viewAttrs = new int[]{16843071, 16843072, 2130968725, 2130968726, 2130968727, 2130968730, 2130968731, 2130968733, 2130968826, 2130968827, 2130968829, 2130968830, 2130968832};
    }
}
