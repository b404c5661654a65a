package app.metrics

/**
 * Text and placement of a LabelDrawable: the label, its size and colour, the horizontal padding
 * and vertical offset added when drawing, and the top bound used for the intrinsic height.
 */
data class LabelMetrics(
    val text: String?,
    val textSize: Float,
    val textColor: Int,
    val horizontalPadding: Float,
    val verticalOffset: Float,
    val top: Float
)
