// Stand-ins for DivKit's indicator schema (DivIndicator, its shapes, placements and sizes) and its
// layout data.
package schema

import expressions.ValueExpression

class LayoutData(@JvmField val json: org.json.JSONObject? = null)

enum class SizeUnit { DP, SP, PX }

enum class AnimationKind { SCALE, WORM, SLIDER }

class Stroke(@JvmField val color: ValueExpression?, @JvmField val unit: ValueExpression?, @JvmField val width: ValueExpression?)

class RoundedRectSpec(
    @JvmField val backgroundColor: ValueExpression?,
    @JvmField val cornerRadius: FixedSize,
    @JvmField val itemHeight: FixedSize,
    @JvmField val itemWidth: FixedSize,
    @JvmField val stroke: Stroke?,
)

/**
 * The unit is a plain enum value in this stub, while DivKit's DivFixedSize holds it as an
 * expression that defaults to DP.
 */
class FixedSize(@JvmField val unit: SizeUnit, @JvmField val value: ValueExpression)

class CircleSpec(@JvmField val radius: FixedSize)

sealed class ShapeSpec

class RoundedRectShapeSpec(@JvmField val shape: RoundedRectSpec) : ShapeSpec()

class CircleShapeSpec(@JvmField val circle: CircleSpec) : ShapeSpec()

sealed class PlacementSpec

class DefaultPlacementParams(@JvmField val spaceBetweenCenters: FixedSize)

class DefaultPlacementSpec(@JvmField val params: DefaultPlacementParams) : PlacementSpec()

class StretchParams(@JvmField val itemSpacing: FixedSize, @JvmField val maxVisibleItems: ValueExpression)

class StretchPlacementSpec(@JvmField val params: StretchParams) : PlacementSpec()

class IndicatorSpec(
    @JvmField val activeItemSize: ValueExpression,
    @JvmField val minimumItemSize: ValueExpression,
    @JvmField val inactiveItemColor: ValueExpression,
    @JvmField val activeItemColor: ValueExpression,
    @JvmField val activeShape: RoundedRectSpec?,
    @JvmField val inactiveShape: RoundedRectSpec?,
    @JvmField val inactiveMinimumShape: RoundedRectSpec?,
    @JvmField val shape: ShapeSpec,
    @JvmField val animation: ValueExpression,
    @JvmField val itemsPlacement: PlacementSpec?,
    @JvmField val spaceBetweenCenters: FixedSize,
)
