// Stand-in for a DivKit view that keeps keyed tags.
package views

interface TaggableView {
    fun setTag(key: Int, tag: Any?)
}
