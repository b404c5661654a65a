package app.home.actions

import android.content.Intent
import android.support.v4.media.session.b_2 as SessionHelpers
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.ui.main.HomeActivity
import com.jalleria.videophoto.ui.security.question.QuestionActivity
import app.core.LazyUtils

class HomeViewProvider(private val activity: HomeActivity, private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Each index maps to one action or view lookup. Index 0 refreshes and saves settings, 9
        // opens the question screen, and the others return a view.
        return when (index) {
            0 -> {
                with(activity){
                    // File counts and recent files load before settings are refreshed and saved.
                    updateFileCounts()
                    loadRecentFiles()
                    LazyUtils.app().settings().update()
                    val current = self
                    val settings = LazyUtils.app().settings()
                    // Settings are written only while self is non-null. The update above runs
                    // regardless.
                    if (current != null) {
                        val preferences = LazyUtils.app().preferences()
                        SessionHelpers.putString("app_settings_model", settings.toJson(), preferences)
                    }
                    Unit
                }
            }

            1 -> {
                activity.findViewById<ImageView>(2131362317)
            }

            2 -> {
                activity.findViewById<TextView>(2131362461)
            }

            3 -> {
                activity.findViewById<TextView>(2131362460)
            }

            4 -> {
                activity.findViewById<LottieAnimationView>(2131362509)
            }

            5 -> {
                activity.findViewById<TextView>(2131362028)
            }

            6 -> {
                activity.findViewById<RecyclerView>(2131362736)
            }

            7 -> {
                activity.findViewById<ConstraintLayout>(2131362016)
            }

            8 -> {
                activity.findViewById<TextView>(2131362410)
            }

            9 -> {
                activity.run {
                    Intent(
                        activity,
                        QuestionActivity::class.java
                    ).apply {
                        // CLEAR_TOP with SINGLE_TOP reuses an existing QuestionActivity and drops
                        // the activities above it, instead of stacking a new instance.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("opened_by_user", true)
                        startActivity(this)
                    }
                    Unit
                }
            }

            10 -> {
                activity.findViewById<TextView>(2131362429)
            }

            11 -> {
                activity.findViewById<ConstraintLayout>(2131362037)
            }

            12 -> {
                activity.findViewById<ImageView>(2131362316)
            }

            13 -> {
                activity.findViewById<TextView>(2131362439)
            }

            14 -> {
                activity.findViewById<TextView>(2131362438)
            }

            15 -> {
                activity.findViewById<LottieAnimationView>(2131362508)
            }

            16 -> {
                activity.findViewById<LottieAnimationView>(2131362502)
            }

            17 -> {
                activity.findViewById<Toolbar>(2131362912)
            }

            else -> {
                // Any index above 17 falls through to this lookup.
                activity.findViewById<ConstraintLayout>(2131362047)
            }
        }
    }

}
