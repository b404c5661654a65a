// Stand-in for PremiumHelper's preferences wrapper: the shared preferences it writes to.
package settings

class AppPreferences(@JvmField val sharedPreferences: android.content.SharedPreferences)
