/*
 * Two fixed arrays of attribute resource ids, grouped for theme lookups and for style lookups.
 */
package app.resources.ids;

public abstract class StyleAttrIds {
    public static final int[] themeAttrIds = {2130969203, 2130969608};
    public static final int[] styleAttrIds = {
        16842931,
        2130969215,
        2130969216,
        2130969217,
        2130969266,
        2130969276,
        2130969277
    };
}
