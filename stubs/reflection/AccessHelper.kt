// Stand-in for Gson's ReflectionAccessor: makes a constructor or field accessible.
package reflection

import java.lang.reflect.AccessibleObject

class AccessHelper private constructor() {
    fun makeAccessible(target: AccessibleObject) {
        target.isAccessible = true
    }

    companion object {
        @JvmField
        val INSTANCE = AccessHelper()
    }
}
