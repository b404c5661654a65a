// Stand-in for PremiumHelper's review kinds (com.zipoapps premiumhelper, not served), written from
// app/relaunch/ReviewTypeSwitchMap.java: the rate dialog, the store's in-app review, or none.
package rating

enum class ReviewType { DIALOG, IN_APP_REVIEW, NONE }
