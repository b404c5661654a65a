/*
 * Gathers small helpers that keep no state of their own: string building over StringBuilder, bit
 * masks and integer or float arithmetic, subscription bookkeeping on an ExpressionSubscriber, Exif
 * flash tagging and template lookup. Helpers that take a StringBuilder append to the caller's
 * builder in place and return its whole text, so the builder keeps the added text. addSubscription
 * and closeSubscriptions work on the same holder list: the first adds to it, the second closes
 * each entry and empties it.
 */
package app.dispatch

import android.hardware.camera2.CaptureResult
import android.support.v4.media.session.JsonSummary
import androidx.camera.core.impl.CameraCaptureMetaData.FlashState
import androidx.camera.core.impl.CameraCaptureResult
import div.core.Disposable
import divcore.DivLoadCallback
import divmodel.DivNode
import events.EventSink
import expressions.ExpressionSubscriber
import jsonsource.JsonObjectSource
import org.json.JSONObject
import parsing.JsonTemplate
import parsing.ParsingException
import parsing.ParsingExceptionReason
import support.ExifBuilder
import templates.TemplateProvider
import tracking.Logger
import tracking.TrackedEvent

object MiscUtils {

    fun logWithPrefix(activityHash: Int, callback: String, value: String?) {
        // The second argument is callback followed by the hash, e.g. "onCreate" and 42 give
        // "onCreate42".
        Logger.log(value, StringBuilder(callback).append(activityHash).toString())
    }

    fun formatIntPair(a: Int, b: Int, prefix: String, suffix: String?): String {
        // The suffix sits between the numbers: a=3, b=7, prefix "x", suffix ":" give "x3:7".
        return StringBuilder(prefix).append(a).append(suffix).append(b).toString()
    }

    fun concatTwo(a: String?, b: String?): StringBuilder = StringBuilder().append(a).append(b)

    fun formatLong(value: Long, prefix: String?): String {
        // A null prefix makes the StringBuilder constructor throw NullPointerException, whereas
        // append writes a null as "null".
        return StringBuilder(prefix).append(value).toString()
    }

    fun concatThree(a: String, b: String?, c: String?): String {
        return StringBuilder(a).append(b).append(c).toString()
    }

    fun concatWithLong(prefix: String?, suffix: String?, value: Long): StringBuilder {
        // The value comes before the suffix: prefix "t=", value 5, suffix "ms" give "t=5ms". A
        // null prefix throws, as in formatLong.
        return StringBuilder(prefix).append(value).append(suffix)
    }

    fun newBuilderWith(initial: String?): StringBuilder = StringBuilder().append(initial)

    @JvmStatic
    fun appendIntChar(sb: StringBuilder, value: Int, suffix: Char): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    fun newBuilderWithInt(value: Int, prefix: String?, suffix: String?): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    fun appendTwo(sb: StringBuilder, a: String?, b: String?): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    fun appendLongString(sb: StringBuilder, value: Long, suffix: String?): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    fun appendBool(sb: StringBuilder, value: Boolean, suffix: String?): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    fun appendObject(sb: StringBuilder, suffix: String?, obj: Any?): String {
        sb.append(obj)
        sb.append(suffix)
        return sb.toString()
    }

    fun appendList(sb: StringBuilder, list: List<*>?, suffix: String?): String {
        sb.append(list)
        sb.append(suffix)
        return sb.toString()
    }

    fun buildMixed(prefix: String?, intVal: Int, midA: String?, intVal2: Int, suffix: String?): StringBuilder {
        return StringBuilder(prefix).append(intVal).append(midA).append(intVal2).append(suffix)
    }

    fun addSubscription(holder: ExpressionSubscriber, subscription: Disposable?) {
        // Null and the shared Disposable.NULL are not added.
        if (subscription != null && subscription !== Disposable.NULL) {
            holder.subscriptions.add(subscription)
        }
    }

    fun closeSubscriptions(holder: ExpressionSubscriber) {
        // Each subscription is closed before the list is cleared; if a close throws, the clear is
        // skipped and the list keeps every entry.
        for (sub in holder.subscriptions) {
            sub.close()
        }
        holder.subscriptions.clear()
    }

    fun maskFlag40(flags: Int): Int {
        // Keeps only the 0x40 bit: 0x41 gives 0x40, 0x01 gives 0.
        return flags and 0x40
    }

    fun maskFlags180(flags: Int): Int {
        // The mask covers the 0x80 and 0x100 bits: 0x1FF gives 0x180, 0x7F gives 0.
        return flags and 0x180
    }

    fun lerp(a: Float, b: Float, t: Float, base: Float): Float {
        // Adds the difference of a and b, scaled by t, to base: a=10, b=4, t=0.5, base=1 give 4.
        return base + (a - b) * t
    }

    fun addFlashExif(exifData: CameraCaptureResult, exifConsumer: ExifBuilder) {
        val flashState = exifData.flashState
        // An UNKNOWN flash state writes nothing.
        if (flashState != FlashState.UNKNOWN) {
            // Map flash state to Exif flag.
            val flag: Int
            when (flashState) {
                FlashState.READY -> flag = 0
                FlashState.NONE -> flag = 32
                FlashState.FIRED -> flag = 1
                else -> {
                    // Any other state logs a warning and returns before writing any attribute.
                    DebugLog.warn("ExifData", "Unknown flash state: $flashState")
                    return
                }
            }
            val attributes = exifConsumer.attributes
            // Only FIRED gives a flag with the low bit set, so LightSource is written only then;
            // Flash is written for READY, NONE and FIRED.
            if ((flag and 0x1) == 1) {
                exifConsumer.setAttribute("LightSource", "4", attributes)
            }
            exifConsumer.setAttribute("Flash", "$flag", attributes)
        }
    }

    fun dispatchEvent(listener: EventSink, event: TrackedEvent, type: Int) {
        listener.onEvent(type, event)
    }

    fun validateCallback(div: DivNode, callBack: DivLoadCallback) {
        // No-op.
    }

    fun concatCharFirst(c: Char, a: String?, b: String?): String {
        // The character goes last: c='!', a="hi", b="yo" give "hiyo!". A null a throws in the
        // StringBuilder constructor.
        return StringBuilder(a).append(b).append(c).toString()
    }

    fun getTemplate(templates: TemplateProvider, templateId: String, json: JSONObject): JsonTemplate {
        // A missing template is an exception, not a null result; it carries the json source and a
        // summary of it.
        val template = templates[templateId]
        if (template == null) {
            throw ParsingException(
                ParsingExceptionReason.MISSING_TEMPLATE,
                "Template '$templateId' is missing!",
                null,
                JsonObjectSource(json),
                JsonSummary.summarize(json),
                4
            )
        }
        return template
    }

    /**
     * Kotlin's nullable string concatenation writes null as "null", so a null a and "x" give
     * "nullx".
     */
    fun concatPlain(a: String?, b: String?): String = a + b

    fun scaleIndex(index: Int, span: Int, count: Int, offset: Int): Int {
        // Integer division truncates toward zero: index 10, span 3, count 2, offset 1 give 7/2+1 =
        // 4.
        return (index - span) / count + offset
    }

    fun combineFlags(a: Int, b: Int, c: Int): Int {
        // The 128 bit is always set: 1, 2 and 4 give 135.
        return a or b or c or 128
    }

    fun hashOffset(offset: Int, multiplier: Int, text: String): Int {
        // Both the addition and the multiplication wrap silently on Int overflow.
        return (text.hashCode() + offset) * multiplier
    }

    fun concatPlainThree(a: String?, b: String?, c: String?): String {
        return a + b + c
    }

    fun throwIfNotNull(value: Any?) {
        // Any non-null value throws ClassCastException; null returns normally.
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * Always returns null.
     */
    fun getCaptureResult(): CaptureResult? = null
}
