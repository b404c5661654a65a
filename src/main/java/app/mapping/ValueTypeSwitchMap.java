/*
 * Lookup table from each ValueType ordinal to a switch case number from 1 to 6; ordinals not
 * listed stay 0. Each entry is set in its own try, so a constant missing at run time
 * (NoSuchFieldError) leaves only that slot at 0.
 */
package app.mapping;

import values.ValueType;

/**
 * Maps {@link ValueType} constants to switch case indexes.
 */
public abstract class ValueTypeSwitchMap {
    public static final int[] $SwitchMap$values$ValueType;

    static {
        // Sized from values(), so every ordinal is a valid index.
        int[] map = new int[ValueType.values().length];
        try {
            map[ValueType.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ValueType.INTEGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ValueType.BOOLEAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ValueType.NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ValueType.COLOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[ValueType.URL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$values$ValueType = map;
    }
}
