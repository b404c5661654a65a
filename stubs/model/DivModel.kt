// Stand-ins for DivKit's div model: layout nodes (a collection with its value expression, a keyed
// item), an action with its URL, and the enums the binders map.
package model

import expressions.ValueExpression

open class LayoutNode

class CollectionNode(@JvmField val properties: Properties) : LayoutNode() {
    class Properties(@JvmField val valueExpression: ValueExpression)
}

class KeyedItem(@JvmField val keyExpression: ValueExpression)

class ActionModel(@JvmField val url: ValueExpression?)

enum class KeyboardType { SINGLE_LINE_TEXT, MULTI_LINE_TEXT, EMAIL, URI, NUMBER, PHONE, PASSWORD }

enum class LayoutOrientation { HORIZONTAL, VERTICAL, OVERLAP }

enum class ScaleMode { FILL, NO_SCALE, FIT }

enum class VisibilityMode { VISIBLE, INVISIBLE, GONE }
