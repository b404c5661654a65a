// Stand-ins for DivKit's stored value kinds and their type names (values.ValueType).
package storedvalues

import stored.StoredValue

typealias ValueType = values.ValueType

class StringValue(name: String, private val v: String) : StoredValue(name) { override fun getValue(): Any = v }
class IntegerValue(name: String, private val v: Long) : StoredValue(name) { override fun getValue(): Any = v }
class BooleanValue(name: String, private val v: Boolean) : StoredValue(name) { override fun getValue(): Any = v }
class NumberValue(name: String, private val v: Double) : StoredValue(name) { override fun getValue(): Any = v }
class ColorValue(name: String, private val v: Int) : StoredValue(name) { override fun getValue(): Any = v }
class UrlValue(name: String, private val v: String) : StoredValue(name) { override fun getValue(): Any = v }
