/*
 * Lets the user pick the app language from a list built from the languages_lite string array,
 * either on first launch or when started with the opened_by_user extra. setupViews reads that
 * extra first, and the rest of the screen branches on it. When the user opened the screen, it gets
 * back navigation and the full list, and the native-ad frame is hidden. Otherwise only the first
 * seven entries appear, and confirming moves on to onboarding or home. onPrepareOptionsMenu wires
 * the menu's action view: its button routes back into onOptionsItemSelected, and its Lottie view
 * is kept for toggleLottieAnimation. Confirming a changed language saves it into the app settings
 * and publishes a LanguageChangedEvent on RxBus before the activity finishes.
 */
package com.jalleria.videophoto.ui.language

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActivityView
import app.ui.BaseActivity
import app.ui.ProgressPresenter
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.zipoapps.premiumhelper.util.p_2
import helper.RxBus
import model.LanguageChangedEvent
import model.LanguageItem
import navigation.NavigationHelper
import com.jalleria.videophoto.ui.onboard.OnboardActivity
import app.lists.OnboardPresenter
import ui.LanguageAdapter
import app.compat.hide
import app.compat.setThrottledClickListener
import app.compat.show
import java.util.ArrayList

class LanguageActivity : BaseActivity() {
    private val toolbarLang by lazy { findViewById<Toolbar>(R.id.toolbarLang) }

    private val recyclerLanguages by lazy { findViewById<RecyclerView>(R.id.recyclerLanguages) }
    private val layoutNativeAdLanguage by lazy { findViewById<FrameLayout>(R.id.layoutNativeAdLanguage) }
    /**
     * Filled once in setupViews. onOptionsItemSelected reads the first item whose selected is
     * true. take(7) copies references, so the short list shows these same objects.
     */
    private val languages = ArrayList<LanguageItem>()
    /**
     * Stays false unless the launching intent carries opened_by_user = true. setupViews sets it
     * before the back, menu and list logic read it.
     */
    private var openedByUser: Boolean = false

    /**
     * Set from the menu's action view in onPrepareOptionsMenu. Until then it is null and
     * toggleLottieAnimation does nothing.
     */
    private var lottieView: LottieAnimationView? = null
    override val contentLayoutId get() = R.layout.fragment_language

    override fun createPresenter(): ProgressPresenter = OnboardPresenter(this)
    override fun createView(): ActivityView = this

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_access -> {
                // With no item selected nothing is saved, but the navigation, the language_status
                // write and finish below still run.
                val selectedLanguage = languages.firstOrNull { it.selected }
                selectedLanguage?.let { language ->
                    if (language.code != MyApplication.instance.appSettings.language) {
                        val updatedContext: ContextWrapper =
                            p_2.k1(this, this, selectedLanguage.code)
                        // The confirmation message is shown only when the user reached this screen
                        // from inside the app.
                        if (openedByUser) {
                            p_2.g1(
                                this,
                                updatedContext.resources.getString(R.string.language_saved),
                                true
                            )
                        }
                        // The whole settings model is serialised to JSON under app_settings_model,
                        // the same key HomeActivity writes when it increments openCount.
                        val appSettingsModel = MyApplication.instance.appSettings
                        appSettingsModel.language = selectedLanguage.code
                        val preferences: SharedPreferences = MyApplication.instance.preferences
                        android.support.v4.media.session.b_2.G(
                            "app_settings_model",
                            appSettingsModel.toJson(),
                            preferences
                        )

                        // Notify other screens about the language change
                        val event = LanguageChangedEvent()
                        event.action = "change_language"
                        // Subscribers receive resources built from the newly selected code rather
                        // than the current ones.
                        event.resources = updatedContext.resources
                        RxBus.publish(event)
                    }
                }

                // First-run flow only. When opened by the user, the activity just finishes back to
                // its caller.
                if (!openedByUser) {
                    // Navigate to OnboardActivity or to the main screen
                    if (p_2.v0(this)) {
                        val context: Context = self
                        context.startActivity(Intent(context, OnboardActivity::class.java))
                    } else {
                        NavigationHelper.openHome(self)
                    }
                }

                val preferences: SharedPreferences = MyApplication.instance.preferences
                // Written on every confirm, even when the language did not change.
                android.support.v4.media.session.b_2.G("language_status", true, preferences)

                finish()
            }
        }
        // Still reached after finish(), and its result is returned for every item.
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        // Only an explicit opened_by_user key changes the default of false.
        intent?.extras?.let {
            if (it.containsKey("opened_by_user")) {
                openedByUser = it.getBoolean("opened_by_user")
            }
        }
        setupToolbar(toolbarLang)
        setScreenTitle(R.string.language)
        if (MyApplication.instance.appSettings.hideNavigationBar)
            hideNavigationBars()

        if (openedByUser) {
            setupNavigation { onBackPressed() }
            // The ad frame is hidden and the list's margins are set to zero together, only in the
            // opened-by-user case.
            hide(layoutNativeAdLanguage)
            // Get the layout parameters of the RecyclerView
            val layoutParams =
                recyclerLanguages.layoutParams as ViewGroup.MarginLayoutParams

            // Set the new margins (left, top, right, bottom)
            layoutParams.setMargins(0, 0, 0, 0)

            // Apply the updated layout parameters to the RecyclerView
            recyclerLanguages.layoutParams = layoutParams
        }


        // Language entries ("code,title") and their flag icons
        val languageCode = resources.getStringArray(R.array.languages_lite).toList()
        // Matched to languages_lite by position: entry i gets flags[i]. The array must keep the
        // same order and have no more than these 24 entries, or flags[i] throws
        // IndexOutOfBoundsException.
        val flags = listOf(
            R.drawable.ic_flag_ae,
            R.drawable.ic_flag_br,
            R.drawable.ic_flag_bd,
            R.drawable.ic_flag_cn,
            R.drawable.ic_flag_de,
            R.drawable.ic_flag_et,
            R.drawable.ic_flag_es,
            R.drawable.ic_flag_fr,
            R.drawable.ic_flag_id,
            R.drawable.ic_flag_it,
            R.drawable.ic_flag_jp,
            R.drawable.ic_flag_KH,
            R.drawable.ic_flag_kr,
            R.drawable.ic_flag_lk,
            R.drawable.ic_flag_np,
            R.drawable.ic_flag_ph,
            R.drawable.ic_flag_ir,
            R.drawable.ic_flag_pt,
            R.drawable.ic_flag_ru,
            R.drawable.ic_flag_thl,
            R.drawable.ic_flag_th,
            R.drawable.ic_flag_tr,
            R.drawable.ic_flag_us,
            R.drawable.ic_flag_vi
        )
        for (i in languageCode.indices) {
            val language = languageCode[i]
            // Each entry must read "code,title". An entry without a comma throws on
            // languageParts[1], and a title is cut at any second comma.
            val languageParts = language.split(",")
            val model = LanguageItem().apply {
                code = languageParts[0]
                title = languageParts[1]
                flagRes = flags[i]
                // Marked selected only on an exact match with the saved language. If nothing
                // matches, no item starts selected.
                selected = MyApplication.instance.appSettings.language == this.code
            }
            languages.add(model)
        }
        // Move the device language to the top of the list
        val index =
            languages.indexOfFirst { it.code == MyApplication.instance.appSettings.deviceLanguage }
        // Example: with index 3, inserting at 0 shifts the original to 4, so removing 4 leaves the
        // device language first and the rest in order. Index 0 needs no move, and -1 means it was
        // not found.
        if (index > 0) {
            languages.add(0, languages[index])
            languages.removeAt(index + 1)
        }

        recyclerLanguages.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)

            // Because the device language was moved first, it is always among the seven first-run
            // entries when present.
            val list = if (!openedByUser) {
                languages.take(7)
            } else {
                languages
            }
            adapter = LanguageAdapter(self, list)
        }
    }

    /**
     * State 0 equals View.VISIBLE and shows the animation. Any other value, such as View.GONE from
     * onDestroy, hides it. The visibility checks make repeated calls with the same state do
     * nothing.
     */
    fun toggleLottieAnimation(state: Int) {
        when (state) {
            0 -> {
                // Show Lottie animation
                lottieView?.apply {
                    if (visibility != 0) {
                        show(this)
                        playAnimation()
                    }
                }
            }

            else -> {
                // Hide Lottie animation
                lottieView?.apply {
                    if (visibility == 0) {
                        pauseAnimation()
                        cancelAnimation()
                        hide(this)
                    }
                }
            }
        }
    }

    /**
     * On first run, back never leaves the screen. It only shows the animation on the confirm
     * button, so confirming is the way out.
     */
    override fun onBackPressed() {
        if (openedByUser)
            finish()
        else
            toggleLottieAnimation(0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_language, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        toggleLottieAnimation(View.GONE)
        super.onDestroy()
    }

    /**
     * Runs each time the menu is prepared, refreshing lottieView and setting the button's listener
     * again on the current action view.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val accessMenuItem: MenuItem? = menu?.findItem(R.id.action_access)
        if (accessMenuItem != null) {
            val frameLayout = accessMenuItem.actionView as FrameLayout?
            lottieView = frameLayout?.findViewById(R.id.toggle_lottie_animation)

            val nextButton =
                (accessMenuItem.actionView as FrameLayout?)?.findViewById<ImageView>(R.id.next_btn_language)
            nextButton?.let { btn ->
                btn.setThrottledClickListener {
                    // The button takes the same path as selecting the menu item, including the
                    // language_status write and finish.
                    onOptionsItemSelected(accessMenuItem)
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }
}
