/*
 * Static helpers, each wrapping a single platform call: comparing and building locale lists,
 * reading the first locale, creating MediaCodec crypto patterns and zeroing a toolbar's start
 * title margin. The class keeps no state, so the calls can be made in any order.
 */
package app.compat;

import android.media.MediaCodec;
import android.os.LocaleList;
import android.widget.Toolbar;

import java.util.Locale;

public abstract class ApiCompat {

    public static boolean localeListEquals(Object other, LocaleList list) {
        // The list is the receiver, so a null list throws NullPointerException, while a null other
        // only compares unequal.
        return list.equals(other);
    }

    public static void reserveSlotA() {
    }

    public static MediaCodec.CryptoInfo.Pattern createDefaultCryptoPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static Locale getFirstLocale(LocaleList list) {
        return list.get(0);
    }

    public static void reserveSlotB() {
    }

    public static void resetToolbarTitleMargin(Toolbar toolbar) {
        toolbar.setTitleMarginStart(0);
    }
}
