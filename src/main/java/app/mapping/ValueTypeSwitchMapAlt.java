/*
 * Table from ValueType ordinals to switch case numbers 1 to 6, filled once when the class
 * initializes; constants left unmapped read 0.
 */
package app.mapping;

import values.ValueType;

/**
 * Maps {@link ValueType} constants to switch case indexes.
 */
public abstract class ValueTypeSwitchMapAlt {
    public static final int[] $SwitchMap$values$ValueType;

    static {
        // Each assignment is guarded separately, so a constant absent at run time leaves only its
        // own slot at 0 instead of failing class initialization.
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
