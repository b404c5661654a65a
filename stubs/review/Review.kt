// Stand-in for PremiumHelper's rate/review flow: its result and the listener told when the review
// UI was shown.
package review

enum class ReviewResult { IN_APP_REVIEW, DIALOG, NONE }

interface ReviewListener {
    fun onReviewShown(reviewUiShown: ReviewResult)
}
