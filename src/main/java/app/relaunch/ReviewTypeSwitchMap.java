/*
 * Switch lookup that gives ReviewType DIALOG case 1, IN_APP_REVIEW 2 and NONE 3. Any other ordinal
 * reads 0, and a constant missing at run time leaves its slot at 0 rather than breaking class
 * initialization.
 */
package app.relaunch;

import rating.ReviewType;

/**
 * Maps {@link ReviewType} constants to switch case indexes.
 */
public abstract class ReviewTypeSwitchMap {
    public static final int[] $SwitchMap$rating$ReviewType;

    static {
        int[] map = new int[ReviewType.values().length];
        try {
            map[ReviewType.DIALOG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReviewType.IN_APP_REVIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReviewType.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$rating$ReviewType = map;
    }
}
