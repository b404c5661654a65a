// Stand-in for AndroidX's LocaleListCompat.get(0): the first configured locale.
package locales

import android.os.LocaleList
import java.util.Locale

object LocaleLists {
    fun first(locales: LocaleList): Locale = locales.get(0)
}
