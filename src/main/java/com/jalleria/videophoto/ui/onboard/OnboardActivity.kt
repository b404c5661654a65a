/*
 * Hosts the onboarding pages in a ViewPager2, one fragment per title string. The view lookups and
 * the fragment list are lazy values, created on their first read in setupViews. The page-change
 * callback (PageChangeDispatcher kind 1) and the next button (ActionDispatcher kind 7) both
 * receive this activity, and the button also receives the fragment list.
 */
package com.jalleria.videophoto.ui.onboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.core.LazyUtils
import app.dialog.ActionDispatcher
import app.indicator.PageChangeDispatcher
import app.lists.OnboardPresenter
import app.ui.ActivityView
import app.ui.BaseActivity
import app.ui.ProgressPresenter
import com.jalleria.videophoto.R

/** The onboarding pages; "next" walks through them and the last one opens login. */
class OnboardActivity : BaseActivity() {

    val viewPagerOnboard = LazyUtils.lazyValue { findViewById<ViewPager2>(R.id.viewPagerOnboard) }

    /** The heading and page indicator that PageChangeDispatcher kind 1 sets per page. */
    @JvmField
    val titleLazy = LazyUtils.lazyValue { findViewById<TextView>(R.id.lblOnboardHeading) }

    @JvmField
    val indicatorLazy = LazyUtils.lazyValue { findViewById<View>(R.id.viewOnboardIndicator) }

    /**
     * Three titles make three pages; each fragment gets its string resource id under "title", and
     * its page shows that string.
     */
    val fragments = LazyUtils.lazyValue {
        arrayListOf(R.string.onboard_title_1, R.string.onboard_title_2, R.string.onboard_title_3)
            .map { OnboardPageFragment().apply { arguments = bundleOf("title" to it) } }
            .toCollection(ArrayList())
    }

    override val contentLayoutId: Int?
        get() = R.layout.activity_onboard

    override fun createPresenter(): ProgressPresenter = OnboardPresenter(this)

    override fun createView(): ActivityView = this

    override fun setupViews() {
        initToolbarBase()
        (viewPagerOnboard.value as ViewPager2).adapter = object : FragmentStateAdapter(this) {
            // The page count follows the list, so adding a title adds a page.
            override fun getItemCount() = fragments.value.size
            override fun createFragment(position: Int): Fragment = fragments.value[position]
        }
        (viewPagerOnboard.value as ViewPager2).registerOnPageChangeCallback(PageChangeDispatcher(this, 1))
        findViewById<TextView>(R.id.btnNext).setOnClickListener { ActionDispatcher(7, this, fragments).invoke(it) }
    }

    /** One onboarding page: its title. */
    class OnboardPageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_onboard_page, container, false).apply {
                // requireArguments throws for a fragment made without its bundle; every page here
                // is created with one.
                findViewById<TextView>(R.id.title).setText(requireArguments().getInt("title"))
            }
    }
}
