package app.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.compat.hide
import app.core.LazyUtils
import app.system.InsetsHelper
import app.util.AppHelper.Companion.hideKeyboardOnTouch
import com.google.android.material.appbar.AppBarLayout
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.zipoapps.premiumhelper.util.p_2
import java.util.Locale

abstract class BaseActivity : AppCompatActivity(), ActivityView {

    lateinit var toolbarInUse: Toolbar

    private val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.appBarLayout) }

    private val toolbarBase by lazy { findViewById<Toolbar>(R.id.toolbarBase) }

    private val contentFrame by lazy { findViewById<FrameLayout>(R.id.contentFrame) }

    lateinit var presenter: ProgressPresenter

    val applyInsets: Boolean = true

    val self by lazy { this }

    abstract val contentLayoutId: Int?

    abstract fun createPresenter(): ProgressPresenter

    abstract fun createView(): ActivityView

    abstract fun setupViews()

    /**
     * Final so every screen gets the locale wrapping. The device's current default language is
     * recorded first; the wrapped context uses the language the user picked, or the device's
     * until one is picked. A null base context is passed to super unwrapped.
     */
    final override fun attachBaseContext(newBase: Context?) {
        MyApplication.instance.let {
            LazyUtils.component().settings().saveLanguage(Locale.getDefault().language)
            super.attachBaseContext(
                if (newBase != null) p_2.k1(this, newBase, LazyUtils.component().settings().savedLanguage()) else newBase
            )
        }
    }

    /**
     * An Int is treated as a string resource id. Any other value uses toString(), so null shows as
     * "null". Set as the activity title, which AppCompat shows on the action bar's toolbar.
     */
    fun setScreenTitle(title: Any?) {
        setTitle(when (title) {
            is CharSequence -> title.toString()
            is String -> title
            is Int -> getString(title)
            else -> title.toString()
        })
    }

    /**
     * toolbarInUse must be assigned before setupNavigation runs, since it reads it. When a screen
     * passes its own toolbar, the base toolbar is hidden so only one bar shows.
     */
    fun setupToolbar(toolbar: Toolbar = toolbarBase) {
        toolbarInUse = toolbar
        if (toolbar != toolbarBase) {
            initToolbarBase()
        }
        setSupportActionBar(toolbarInUse)
        supportActionBar?.show()
    }

    fun setupNavigation(listener: () -> Unit) {
        toolbarInUse.setNavigationIcon(R.drawable.ic_back)
        toolbarInUse.setNavigationOnClickListener { listener() }
    }

    fun hideNavigationBars() {
        // On API 30 and above the insets controller is used. Older versions fall back to
        // systemUiVisibility flags, where immersive sticky lets bars show briefly on swipe and
        // then hide again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.run {
                InsetsHelper.configure(this)
                hide(WindowInsets.Type.navigationBars())
            }
        } else {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    fun hideSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.run {
                InsetsHelper.configure(this)
                hide(WindowInsets.Type.systemBars())
            }
        } else {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
    }

    fun initToolbarBase() {
        toolbarBase.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created before any layout work. It receives the view as lastValue,
        // which its delayed actions require.
        presenter = createPresenter()
        presenter.lastValue = createView()
        // With a null layout id, the base layout, secure flag, toolbar and keyboard handling are
        // all skipped. setupViews still runs, so it must not rely on toolbarInUse.
        contentLayoutId?.let {
            // Blocks screenshots and screen recording of every screen that uses the base layout.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            setContentView(R.layout.activity_base)
            // Inflating with a root attaches the content into contentFrame. This must come after
            // setContentView, since contentFrame is looked up lazily.
            layoutInflater.inflate(it, contentFrame)
            setupToolbar()

            // hide keyboard if clicked outside
            if (applyInsets) {
                hideKeyboardOnTouch(self, (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0))
            }
        }
        setupViews()
    }

    override fun onDestroy() {
        // Releases the presenter's dialog and disposables while the window still exists.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The ad container is hidden on the screens of these three class names.
        if (p_2.X(this)?.localClassName == "app.media.util.AbstractDecoder" ||
            p_2.X(this)?.localClassName == "app.pages.CursorUtil" ||
            p_2.X(this)?.localClassName == "app.pages.CloseableUtils"
        ) {
            findViewById<View>(R.id.adsContainer_matbe_will_it_fly).visibility = View.GONE
        }
    }
}
