/*
 * Resolves one part of HomeActivity by a fixed index. Most indexes look up a view by id and return
 * it, while 0 and 9 run actions and return Unit. Each invoke repeats the work, so a caller that
 * needs a single lookup must keep the result itself. Any index outside 0 to 17 falls through to
 * the videos button.
 */
package app.home.actions

import com.jalleria.videophoto.R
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
        return when (index) {
            // Refreshes the file counts and the recent list and updates the app settings. It then
            // saves those settings as JSON under "app_settings_model" in the app preferences.
            0 -> {
                with(activity){
                    updateFileCounts()
                    loadRecentFiles()
                    LazyUtils.app().settings().update()
                    val current = self
                    val settings = LazyUtils.app().settings()
                    // The settings update above always runs, but the save is skipped when the
                    // activity's self is null.
                    if (current != null) {
                        val preferences = LazyUtils.app().preferences()
                        SessionHelpers.putString("app_settings_model", settings.toJson(), preferences)
                    }
                    Unit
                }
            }

            1 -> {
                activity.findViewById<ImageView>(R.id.btnAddVideos)
            }

            2 -> {
                activity.findViewById<TextView>(R.id.lblVideoCount)
            }

            3 -> {
                activity.findViewById<TextView>(R.id.lblVideos)
            }

            4 -> {
                activity.findViewById<LottieAnimationView>(R.id.ltVideos)
            }

            5 -> {
                activity.findViewById<TextView>(R.id.tvLockFolder)
            }

            6 -> {
                activity.findViewById<RecyclerView>(R.id.rclRecentFiles)
            }

            7 -> {
                activity.findViewById<ConstraintLayout>(R.id.btnApps)
            }

            8 -> {
                activity.findViewById<TextView>(R.id.tvFileCount)
            }

            9 -> {
                activity.run {
                    Intent(
                        activity,
                        QuestionActivity::class.java
                    ).apply {
                        // CLEAR_TOP with SINGLE_TOP brings an existing QuestionActivity forward
                        // and drops the activities above it instead of stacking a new copy. The
                        // extra marks that the user opened it.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("opened_by_user", true)
                        startActivity(this)
                    }
                    Unit
                }
            }

            10 -> {
                activity.findViewById<TextView>(R.id.lblLockApps)
            }

            11 -> {
                activity.findViewById<ConstraintLayout>(R.id.btnPhotos)
            }

            12 -> {
                activity.findViewById<ImageView>(R.id.btnAddPhotos)
            }

            13 -> {
                activity.findViewById<TextView>(R.id.lblPhotoCount)
            }

            14 -> {
                activity.findViewById<TextView>(R.id.lblPhotos)
            }

            15 -> {
                activity.findViewById<LottieAnimationView>(R.id.ltPhotos)
            }

            16 -> {
                activity.findViewById<LottieAnimationView>(R.id.ltClickAddPhoto)
            }

            17 -> {
                activity.findViewById<Toolbar>(R.id.toolbarHome)
            }

            else -> {
                // Any unmatched index, negative ones included, returns the videos button layout.
                activity.findViewById<ConstraintLayout>(R.id.btnVideos)
            }
        }
    }

}
