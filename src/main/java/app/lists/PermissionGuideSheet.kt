/*
 * Shows a bottom sheet for granting overlay, usage access and auto-start permissions, with an
 * animated check beside each one that is already granted. The sheet hierarchy is built lazily by
 * ensureSheet, which cancel, onCreate and every setContentView overload reach before they touch
 * rootView, contentContainer or sheetBehavior. onCreate must run super.onCreate first (inside
 * setupWindow), then bind the lateinit views, then refresh the three checks, because the refresh
 * methods read those views. Whether the sheet can be swiped away and whether the dismiss helper is
 * registered both follow the cancelable field.
 */
package app.lists

import appops.AppOpsCompat
import app.core.LazyUtils
import com.google.android.material.bottomsheet.DismissAccessibilityDelegate
import com.google.android.material.bottomsheet.SheetCallback
import com.google.android.material.bottomsheet.TouchConsumer
import com.google.android.material.bottomsheet.WindowEdgeHelper
import com.google.android.material.motion.MaterialBackOrchestrator
import app.compat.hide
import app.compat.setThrottledClickListener
import app.compat.show
import app.core.DeferredRunnable
import util.Utils
import app.ui.BaseActivity
import app.ui.animation.DismissClickListener
import app.util.AppHelper
import com.jalleria.videophoto.R
import androidx.core.view.ViewCompat
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet dialog that guides the user through the overlay, usage access and auto-start permissions.
 */
class PermissionGuideSheet(
    ctx: BaseActivity,
    private val usageProvider: ValueProvider<Unit>,
    private val overlayProvider: ValueProvider<Unit>,
    private val autoStartProvider: ValueProvider<Unit>
) : AppCompatDialog(ctx, R.style.Theme_Gallery_BottomSheetDialog) {

    /**
     * Bound from dialog_permission_guide in onCreate; reading any of these lateinit views earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var btnAllowOver: TextView
    private lateinit var ltvOver: LottieAnimationView

    private lateinit var btnAllowUsageAccess: TextView
    private lateinit var ltvUsage: LottieAnimationView

    private lateinit var btnAllowAutoStart: TextView
    private lateinit var ltvAuto: LottieAnimationView
    private lateinit var labelAutoStart: TextView
    private lateinit var vwDividerAutoStart: View

    /**
     * Stays null until ensureSheet runs; cancel and onCreate check it to decide whether the sheet
     * still needs building.
     */
    private var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    // The buttons' actions, by button: overlay, usage access, auto-start
    val onPrimaryClick get() = overlayProvider
    val onSecondaryClick get() = usageProvider
    val onTertiaryClick get() = autoStartProvider

    /**
     * Builds the sheet once, since the rootView check turns later calls into no-ops. The sheet can
     * be hidden only while cancelable is true, so dragging it away follows the dialog's cancel
     * rule.
     */
    private fun ensureSheet() {
        if (rootView != null) return
        rootView = View.inflate(context, R.layout.design_bottom_sheet_dialog, null) as FrameLayout
        coordinator = rootView!!.findViewById(R.id.coordinator)
        contentContainer = rootView!!.findViewById(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(contentContainer!!)
        sheetBehavior = behavior
        val cb = sheetCallback
        behavior.addBottomSheetCallback(cb)
        behavior.isHideable = cancelable
        dismissHelper = MaterialBackOrchestrator(behavior, contentContainer!!)
    }

    override fun cancel() {
        // Builds the sheet first, so sheetBehavior and dismissHelper exist even when cancel comes
        // before onCreate.
        if (sheetBehavior == null) ensureSheet()
        super.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first, because setupWindow is where super.onCreate runs.
        setupWindow(savedInstanceState)
        if (sheetBehavior == null) ensureSheet()
        val behavior = sheetBehavior
        behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_guide, null)
        this.btnAllowOver = view.findViewById<TextView>(R.id.btn_allow_overlay)
        this.ltvOver = view.findViewById<LottieAnimationView>(R.id.lottie_overlay)
        this.btnAllowUsageAccess = view.findViewById<TextView>(R.id.btn_allow_usage)
        this.ltvUsage = view.findViewById<LottieAnimationView>(R.id.lottie_usage)
        this.btnAllowAutoStart = view.findViewById<TextView>(R.id.btn_allow_autostart)
        this.ltvAuto = view.findViewById<LottieAnimationView>(R.id.lottie_autostart)
        this.labelAutoStart = view.findViewById<TextView>(R.id.label_autostart)
        this.vwDividerAutoStart = view.findViewById<View>(R.id.divider_autostart)
        // Goes through the overridden setContentView, so the inflated view ends up inside the
        // sheet container and not as the window's root.
        setContentView(view)
        // Runs after the lateinit views above are bound, because each refresh reads and toggles
        // its check animation.
        refreshOverlay()
        refreshUsage()
        refreshAutoStart()
        val ctx = this.activity
        // the auto-start row is shown only if one of the candidate intents resolves to an activity
        var intent: Intent? = null
        // Each element is cast to Intent, so a non-Intent element throws ClassCastException. The
        // first candidate that matches at least one default-category activity wins and ends the
        // loop.
        for (candidate in LazyUtils.create(ActionFactory(1)).value as List<*>) {
            val matches: List<ResolveInfo> =
                ctx.packageManager.queryIntentActivities(candidate as Intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (matches.isNotEmpty()) {
                intent = candidate
                break
            }
        }
        // The chosen intent is used only for this null check. With no match, the three auto-start
        // views keep the visibility the layout gives them.
        if (intent != null) {
            show(btnAllowAutoStart)
            show(labelAutoStart)
            show(vwDividerAutoStart)
        }
        // ClickDispatcher indexes 0, 1 and 2 go to the overlay, usage and auto-start buttons in
        // that order, each set with setThrottledClickListener.
        val overlayClick = ClickDispatcher(this,  0)
        setThrottledClickListener(overlayClick, btnAllowOver)
        val usageClick = ClickDispatcher(this,  1)
        setThrottledClickListener(usageClick, btnAllowUsageAccess)
        val autoStartClick = ClickDispatcher(this,  2)
        setThrottledClickListener(autoStartClick, btnAllowAutoStart)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = getWindow()
        if (window != null) {
            // drawsBehindBars is true only when edge-to-edge is enabled and the navigation bar colour is
            // translucent. For example, alpha 128 gives true, so the views stop fitting system
            // windows and draw behind the bars.
            val drawsBehindBars = this.usesLightNavigation && Color.alpha(window.getNavigationBarColor()) < 255
            // With an opaque navigation bar colour (alpha 255), drawsBehindBars is false, so both
            // the root and the coordinator fit system windows.
            rootView?.fitsSystemWindows = !drawsBehindBars
            coordinator?.fitsSystemWindows = !drawsBehindBars
            Utils.setLightStatusBar(window, !drawsBehindBars)
            edgeHelper?.applyTo(window)
        }
        // The dismiss helper's callback is attached only while cancelable; setCancelable applies
        // the same rule once a window exists.
        val helper = dismissHelper
        if (helper != null) {
            val handler = helper.handler
            if (this.cancelable) {
                handler?.attach(helper.callback, helper.view, false)
            } else {
                handler?.detach(helper.view)
            }
        }
    }

    public override fun onDetachedFromWindow() {
        edgeHelper?.applyTo(null)
        val helper = dismissHelper
        if (helper != null) helper.handler?.detach(helper.view)
    }

    public override fun onStart() {
        super.onStart()
        val behavior = sheetBehavior
        // A sheet left hidden, for example after being swiped away, is reset to collapsed so the
        // dialog shows its content when started again.
        if (behavior != null && behavior.state == BottomSheetBehavior.STATE_HIDDEN) behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    public override fun setCancelable(newValue: Boolean) {
        // super runs before the early return, so the dialog's own flag is updated even when this
        // class's field already matches.
        super.setCancelable(newValue)
        if (this.cancelable == newValue) return
        this.cancelable = newValue
        val behavior = sheetBehavior
        behavior?.isHideable = newValue
        if (getWindow() != null) {
            val helper = dismissHelper
            if (helper != null) {
                val handler = helper.handler
                if (newValue) {
                    handler?.attach(helper.callback, helper.view, false)
                } else {
                    handler?.detach(helper.view)
                }
            }
        }
    }

    public override fun setCanceledOnTouchOutside(newValue: Boolean) {
        super.setCanceledOnTouchOutside(newValue)
        // Enabling outside-touch cancel sets the cancelable field directly, so unlike
        // setCancelable it leaves sheetBehavior.isHideable and the dismiss helper unchanged.
        if (newValue && !this.cancelable) this.cancelable = true
        this.canceledOnTouch = newValue
        this.touchOutsideSet = true
    }

    /**
     * All three overloads wrap their content through attachContent and hand rootView to the
     * dialog, so the sheet frame becomes the window's content.
     */
    override fun setContentView(layoutResId: Int) {
        super.setContentView(attachContent(view = null, layout = layoutResId, params = null))
    }

    override fun setContentView(view: View) {
        super.setContentView(attachContent(view = view, layout = 0, params = null))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(attachContent(view = view, layout = 0, params = params))
    }

    /**
     * Picks the child as follows. setContentView(layoutId) passes view null and a nonzero layout,
     * so the layout is inflated with coord as parent for its params but not attached.
     * setContentView(v) passes layout 0, so v is used as given. The container is emptied before
     * the child is added, so it holds only that child.
     */
    private fun attachContent(view: View?, layout: Int, params: ViewGroup.LayoutParams?): FrameLayout {
        ensureSheet()
        val coord = rootView!!.findViewById<CoordinatorLayout>(R.id.coordinator)
        val container = contentContainer
        val child = if (layout != 0 && view == null) {
            layoutInflater.inflate(layout, coord, false)
        } else {
            view
        }
        // The insets listener on the container is installed only when the theme's
        // edgeToEdgeEnabled attribute is set.
        if (usesLightNavigation) {
            val deferred = DeferredRunnable(this, 22)
            ViewCompat.setOnApplyWindowInsetsListener(container!!, deferred)
        }
        container!!.removeAllViews()
        if (params == null) container.addView(child) else container.addView(child, params)
        coord.findViewById<View>(R.id.touch_outside)
            .setOnClickListener(DismissClickListener(this, 1))
        ViewCompat.setAccessibilityDelegate(container, DismissAccessibilityDelegate(this,  0))
        container.setOnTouchListener(TouchConsumer(0))
        return rootView!!
    }

    private fun setupWindow(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = getWindow()
        if (window != null) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the transparent status bar colour take
            // effect, and setLayout(-1, -1) makes the window match its parent in both directions.
            window.setStatusBarColor(Color.TRANSPARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setLayout(-1, -1)
        }
    }

    /**
     * A check animation is shown and played only when the check is currently GONE, so refreshing
     * while the permission is still granted does not replay it. A missing permission hides the
     * check. These private refresh methods are called only from onCreate, so the checks show the
     * state at creation.
     */
    private fun refreshOverlay() {
        val ctx = this.activity
        if (Settings.canDrawOverlays(ctx)) {
            if (ltvOver.getVisibility() == View.GONE) {
                show(ltvOver)
                ltvOver.playAnimation()
            }
        } else {
            hide(ltvOver)
        }
    }

    private fun refreshUsage() {
        val ctx = this.activity
        val appOpsManager = ctx.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // From Android Q the mode comes from AppOpsCompat.checkOp. Earlier versions query
        // OPSTR_GET_USAGE_STATS with checkOpNoThrow, which returns a mode instead of throwing.
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            AppOpsCompat.checkOp(
                appOpsManager,
                Process.myUid(),
                ctx.getPackageName()
            )
        else
            appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                ctx.getPackageName()
            )
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, for example, is treated as not
        // granted and hides the check.
        val granted = mode == AppOpsManager.MODE_ALLOWED
        if (granted) {
            if (ltvUsage.getVisibility() == View.GONE) {
                show(ltvUsage)
                ltvUsage.playAnimation()
            }
        } else {
            hide(ltvUsage)
        }
    }

    private fun refreshAutoStart() {
        // This check follows AppHelper.hasRequestedAutoStart, not a system permission query.
        if (AppHelper.hasRequestedAutoStart(this.activity)) {
            if (ltvAuto.getVisibility() == View.GONE) {
                show(ltvAuto)
                ltvAuto.playAnimation()
            }
        } else {
            hide(ltvAuto)
        }
    }

    init {
        // Runs before the property initializers declared below it, since Kotlin runs initializers
        // and init blocks in declaration order; window features must be requested before content
        // is set.
        delegate.requestWindowFeature(1)
    }

    /**
     * True when the theme sets edgeToEdgeEnabled and false when the attribute is absent; the
     * TypedArray is recycled after the read.
     */
    private val usesLightNavigation = context.theme.obtainStyledAttributes(intArrayOf(R.attr.edgeToEdgeEnabled)).run { getBoolean(0, false).also { recycle() } }
    private val activity  =  ctx

    /**
     * Set once by ensureSheet; rootView also serves as its already-built flag.
     */
    private var rootView: FrameLayout? = null
    private var coordinator: CoordinatorLayout? = null
    private var contentContainer: FrameLayout? = null
    private var cancelable = true
    private var canceledOnTouch = true
    private var touchOutsideSet = false
    private var edgeHelper: WindowEdgeHelper? = null
    private var dismissHelper: MaterialBackOrchestrator? = null
    private val sheetCallback: SheetCallback = SheetCallback(this)
}
