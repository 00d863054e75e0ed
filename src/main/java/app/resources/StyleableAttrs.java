/*
 * Constants only, fixed index values and attribute-id arrays, with nothing computed at run time.
 */
package app.resources;

/**
 * Styleable attribute arrays and the indices into them.
 */
public final class StyleableAttrs {

    public static final int indexZero = 0;

    public static final int indexOne = 1;

    public static final int indexTwo = 2;

    /**
     * The alt indices repeat the values 0 and 1 of indexZero and indexOne.
     */
    public static final int altIndexZero = 0;

    public static final int altIndexOne = 1;

    public static final int[] gradientAttrs = {16843173, 16843551, 16844359, 2130903081, 2130903212};

    public static final int[] pathAttrs = {2130903187, 2130903188, 2130903189, 2130903190, 2130903191,
            2130903192, 2130903193};

    public static final int[] colorAttrs = {16844082, 16844083, 16844095, 16844143, 16844144,
            2130903185, 2130903194, 2130903195, 2130903196, 2130903332};

    public static final int[] frameAttrs = {16842755, 16842960, 16842961};

    /**
     * Holds the first and third entries of frameAttrs, so an index into one array does not address
     * the same id in the other.
     */
    public static final int[] frameShortAttrs = {16842755, 16842961};

    public static final int[] textAttrs = {16843165, 16843166, 16843169, 16843170, 16843171,
            16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * Starts with the same id as the first entry of gradientAttrs.
     */
    public static final int[] marginAttrs = {16843173, 16844052};
}
