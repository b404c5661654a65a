// Stand-in for DivKit's tabs binder: the selected tab it last bound.
package tabs

class TabsBinder {
    @JvmField
    var selectedTab: Long = 0
}
