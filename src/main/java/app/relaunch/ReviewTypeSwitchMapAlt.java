/*
 * A second table with the same ReviewType mapping (DIALOG 1, IN_APP_REVIEW 2, NONE 3, unlisted
 * ordinals 0), filled once in the static initializer.
 */
package app.relaunch;

import rating.ReviewType;

/**
 * Maps {@link ReviewType} constants to switch case indexes.
 */
public abstract class ReviewTypeSwitchMapAlt {
    public static final int[] $SwitchMap$rating$ReviewType;

    static {
        // Sized by values(), so each ordinal has a slot; each entry below is guarded on its own.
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
