// Stand-in for the text-change range of the text-diff helper merged into AppHelper.
package diff

data class TextDiff(val start: Int, val addedLength: Int, val removedLength: Int)
