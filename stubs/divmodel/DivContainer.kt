// Stand-in for the DivKit model classes that DivContainer.fromJson reads: each element type keeps
// the JSON object it was read from (its CREATOR reads it), each enum reads its JSON string, and
// T1_2 (DivContainer) keeps the fields read together with its defaults and validators.
package divmodel

import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.json.ParsingEnvironment as Env
import org.json.JSONObject

typealias Creator<T> = (Env, JSONObject) -> T

/**
 * Unlike DivKit's creators, these ignore the environment and parse no fields, so a malformed
 * object is never rejected here.
 */
open class DivElement(@JvmField val json: JSONObject)

class O_2(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val l: Creator<O_2> = { _, j -> O_2(j) } }
}

class U_2(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val n: Creator<U_2> = { _, j -> U_2(j) } }
}

class L0(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val s: Creator<L0> = { _, j -> L0(j) } }
}

class c1_2(json: JSONObject) : DivElement(json)
class L1_2(json: JSONObject) : DivElement(json)
class E1_2(json: JSONObject) : DivElement(json)
class W0_2(json: JSONObject) : DivElement(json)
class b3_2(json: JSONObject) : DivElement(json)
class y6_2(json: JSONObject) : DivElement(json)

/** Creators of the element types that DivKit keeps in one merged holder. */
object o_2 {
    @JvmField val w: Creator<c1_2> = { _, j -> c1_2(j) }
    @JvmField val y: Creator<DivElement> = { _, j -> DivElement(j) }
    @JvmField val E: Creator<L1_2> = { _, j -> L1_2(j) }
    @JvmField val f: Creator<DivElement> = { _, j -> DivElement(j) }
    @JvmField val C: Creator<E1_2> = { _, j -> E1_2(j) }
    @JvmField val u: Creator<W0_2> = { _, j -> W0_2(j) }
}

class v1_2(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val i: Creator<v1_2> = { _, j -> v1_2(j) } }
}

class y2_2(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val s: Creator<y2_2> = { _, j -> y2_2(j) } }
}

class X1_2(json: JSONObject) : DivElement(json) {
    companion object {
        @JvmField val u: Creator<X1_2> = { _, j -> X1_2(j) }
        @JvmField val E: Creator<b3_2> = { _, j -> b3_2(j) }
    }
}

object u6_2 {
    @JvmField val f: Creator<y6_2> = { _, j -> y6_2(j) }
}

class S1_2(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val j: Creator<S1_2> = { _, j -> S1_2(j) } }
}

class E2_2(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val u: Creator<E2_2> = { _, j -> E2_2(j) } }
}

class f8_2(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val l: Creator<f8_2> = { _, j -> f8_2(j) } }
}

class i8_2(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val g: Creator<i8_2> = { _, j -> i8_2(j) } }
}

class g8_2(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val l: Creator<g8_2> = { _, j -> g8_2(j) } }
}

class m9_2(json: JSONObject) : DivElement(json) {
    companion object { @JvmField val s: Creator<m9_2> = { _, j -> m9_2(j) } }
}

enum class G0_2(private val value: String) {
    LEFT("left"), CENTER("center"), RIGHT("right");
    companion object { @JvmField val FROM_STRING: (String) -> G0_2? = { s -> entries.firstOrNull { it.value == s } } }
}

enum class I0_2(private val value: String) {
    TOP("top"), CENTER("center"), BOTTOM("bottom");
    companion object { @JvmField val FROM_STRING: (String) -> I0_2? = { s -> entries.firstOrNull { it.value == s } } }
}

enum class b2(private val value: String) {
    START("start"), CENTER("center"), END("end"), SPACE_BETWEEN("space-between");
    companion object { @JvmField val FROM_STRING: (String) -> b2? = { s -> entries.firstOrNull { it.value == s } } }
}

enum class d2_2(private val value: String) {
    TOP("top"), CENTER("center"), BOTTOM("bottom"), SPACE_BETWEEN("space-between");
    companion object { @JvmField val FROM_STRING: (String) -> d2_2? = { s -> entries.firstOrNull { it.value == s } } }
}

enum class P1_2(private val value: String) {
    NO_WRAP("no_wrap"), WRAP("wrap");
    companion object { @JvmField val FROM_STRING: (String) -> P1_2? = { s -> entries.firstOrNull { it.value == s } } }
}

enum class R1_2(private val value: String) {
    VERTICAL("vertical"), HORIZONTAL("horizontal"), OVERLAP("overlap");
    companion object { @JvmField val FROM_STRING: (String) -> R1_2? = { s -> entries.firstOrNull { it.value == s } } }
}

enum class n8_2(private val value: String) {
    DATA_CHANGE("data_change"), STATE_CHANGE("state_change"), VISIBILITY_CHANGE("visibility_change");
    companion object { @JvmField val FROM_STRING: (String) -> n8_2? = { s -> entries.firstOrNull { it.value == s } } }
}

enum class l9_2(private val value: String) {
    VISIBLE("visible"), INVISIBLE("invisible"), GONE("gone");
    companion object { @JvmField val FROM_STRING: (String) -> l9_2? = { s -> entries.firstOrNull { it.value == s } } }
}

/** DivContainer: the fields in the order fromJson passes them. */
class T1_2(vararg fields: Any?) {
    @JvmField
    val fields: List<Any?> = fields.toList()

    /**
     * These defaults are bare values, while DivKit's DivContainer wraps its expression defaults in
     * Expression.constant.
     */
    companion object {
        @JvmField val S = L0(JSONObject().put("name", "fade"))
        @JvmField val T = 1.0
        @JvmField val U = true
        @JvmField val V = b2.START
        @JvmField val W = d2_2.TOP
        @JvmField val X = y6_2(JSONObject().put("type", "wrap_content"))
        @JvmField val Y = P1_2.NO_WRAP
        @JvmField val Z = R1_2.VERTICAL
        @JvmField val a0 = l9_2.VISIBLE
        @JvmField val b0 = y6_2(JSONObject().put("type", "match_parent"))
        @JvmField val c0 = TYPE_HELPER_STRING
        @JvmField val d0 = TYPE_HELPER_STRING
        @JvmField val e0 = TYPE_HELPER_STRING
        @JvmField val f0 = TYPE_HELPER_STRING
        @JvmField val g0 = TYPE_HELPER_STRING
        @JvmField val h0 = TYPE_HELPER_STRING
        @JvmField val i0 = TYPE_HELPER_STRING
        @JvmField val j0 = ValueValidator { (it as Double) in 0.0..1.0 }
        @JvmField val k0 = ValueValidator { (it as Long) >= 0 }
        @JvmField val l0 = ValueValidator { (it as Long) >= 0 }
        @JvmField val m0 = ListValidator { it.isNotEmpty() }
    }
}
