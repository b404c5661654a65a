package app.widget

import androidx.viewpager.widget.ViewPager

/** The pager's page-change callback: ViewPager's own listener type. */
typealias PageChangeListener = ViewPager.OnPageChangeListener
