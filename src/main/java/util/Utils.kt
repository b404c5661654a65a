package util

import com.google.android.exoplayer2.text.ttml.TtmlStyle
import com.yandex.div.internal.parser.ANY_TO_BOOLEAN
import com.yandex.div.internal.parser.JsonParser
import com.yandex.div.internal.parser.NUMBER_TO_DOUBLE
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_BOOLEAN
import com.yandex.div.internal.parser.TYPE_HELPER_DOUBLE
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.json.ParsingException
import com.yandex.div.json.ParsingExceptionReason
import transitions.ImageCopier
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.Transition
import com.google.android.material.datepicker.H_2
import config.DatabaseOptions
import divmodel.E1_2
import divmodel.E2_2
import divmodel.G0_2
import divmodel.I0_2
import divmodel.L0
import divmodel.L1_2
import divmodel.O_2
import divmodel.P1_2
import divmodel.R1_2
import divmodel.S1_2
import divmodel.T1_2
import divmodel.U_2
import divmodel.W0_2
import divmodel.X1_2
import divmodel.b2
import divmodel.b3_2
import divmodel.c1_2
import divmodel.d2_2
import divmodel.f8_2
import divmodel.g8_2
import divmodel.i8_2
import divmodel.l9_2
import divmodel.m9_2
import divmodel.n8_2
import divmodel.o_2
import divmodel.u6_2
import divmodel.v1_2
import divmodel.y2_2
import divmodel.y6_2
import entity.FileRecord
import divview.LoadableImageView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import failures.ResultFailure
import app.model.MediaItem
import org.json.JSONObject

/**
 * Provides various utility functions commonly used in the application.
 */
abstract class Utils : Decoder, CompositeDecoder {

    companion object {

        /**
         * Retrieves the icon for a given media file.
         * @param item the media file to retrieve the icon for
         * @return the item's own preview for videos and images, else a drawable resource ID by file type
         */
        @JvmStatic
        fun getFileIcon(item: MediaItem): Any {
            return when {
                // The result is either the item's own thumbnail or an Int drawable resource ID, so
                // callers must handle both types.
                isVideoFile(item) || isImageFile(item) -> item.getThumbnail()
                isAudioFile(item) -> 2131231252
                else -> {
                    // Extensions are compared with their leading dot and ignoring case. A null or
                    // unlisted extension gets the generic icon.
                    val s = item.getExtension()
                    when {
                        s?.equals(".pdf", true) == true -> 2131231281
                        s?.equals(".doc", true) == true || s?.equals(".docx", true) == true -> 2131231237
                        s?.equals(".xls", true) == true || s?.equals(".xlsx", true) == true || s?.equals(".xlt", true) == true || s?.equals(
                            ".xlsb", true
                        ) == true || s?.equals(".xlsm", true) == true -> 2131231317

                        s?.equals(".ppt", true) == true || s?.equals(".pptx", true) == true || s?.equals(
                            ".pptm", true
                        ) == true -> 2131231290
                        s?.equals(".txt", true) == true -> 2131231312
                        s?.equals(".csv", true) == true -> 2131231232
                        s?.equals(".zip", true) == true || s?.equals(".rar", true) == true || s?.equals(".zipx", true) == true -> 2131231318
                        else -> 2131231249
                    }
                }
            }
        }

        /**
         * Determines if the given media file is a video file.
         * @param item the media file to check
         * @return true if the file is a video file, false otherwise
         */
        @JvmStatic
        fun isVideoFile(item: MediaItem) = item.mimeType?.startsWith("video", true) ?: false

        /**
         * Determines if the given media file is an audio file.
         * @param item the media file to check
         * @return true if the file is an audio file, false otherwise
         */
        @JvmStatic
        fun isAudioFile(item: MediaItem) = item.mimeType?.startsWith("audio", true) ?: false

        /**
         * Determines if the given media file is an image file.
         * @param item the media file to check
         * @return true if the file is an image file, false otherwise
         */
        @JvmStatic
        fun isImageFile(item: MediaItem) = item.mimeType?.startsWith("image", true) ?: false

        /**
         * Determines if the given media file is a media file (video, audio, or image).
         * @param item the media file to check
         * @return true if the file is a media file, false otherwise
         */
        @JvmStatic
        fun isMediaFile(item: MediaItem) = isVideoFile(item) || isAudioFile(item) || isImageFile(item)

        /**
         * Determines if the given media file can be previewed by the application.
         * @param item the media file to check
         * @return true if the file's lowercase extension is in the preview list, false otherwise
         */
        @JvmStatic
        fun isPreviewable(item: MediaItem): Boolean {
            // The extension is lowercased before the lookup, so the preview list must hold
            // lowercase entries. A null extension is looked up as null.
            return DatabaseOptions.previewExtensions.contains(item.getExtension()?.lowercase())
        }

        /**
         * Determines if the given exception's reason is a missing variable, an invalid value or a type mismatch.
         * @param e the exception to check
         * @return true for one of those reasons, false otherwise
         */
        @JvmStatic
        fun isErrorState(e: ParsingException) = when (e.reason) {
            // Only these three reasons count as an error state; every other value of reason gives
            // false.
            ParsingExceptionReason.MISSING_VARIABLE,
            ParsingExceptionReason.INVALID_VALUE,
            ParsingExceptionReason.TYPE_MISMATCH,
            -> true

            else -> false
        }

        /**
         * Formats a date range as a pair of strings, adding the year only where it is needed.
         *
         * @return the formatted start and end, each null when its input is null
         */
        @JvmStatic
        fun formatDateRange(startMillis: Long?, endMillis: Long?): androidx.core.util.Pair<String?, String?> {
            return when {
                startMillis == null && endMillis == null -> {
                    androidx.core.util.Pair(null, null)
                }

                startMillis == null -> {
                    // endMillis cannot be null here because the first branch already took the case
                    // where both are null.
                    androidx.core.util.Pair(null, formatDate(endMillis!!))
                }

                endMillis == null -> {
                    androidx.core.util.Pair(formatDate(startMillis), null)
                }

                else -> {
                    // Both are valid
                    val startCalendar: Calendar = H_2.i(null)
                    startCalendar.timeInMillis = startMillis

                    val endCalendar: Calendar = H_2.i(null)
                    endCalendar.timeInMillis = endMillis

                    // If both dates fall in one year, the year is written once, on the end date,
                    // and only when that year is not the current one. Dates in different years
                    // both get a year.
                    if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
                        val currentYear = H_2.h()[Calendar.YEAR]
                        if (startCalendar.get(Calendar.YEAR) == currentYear) {
                            // Same year as this one.
                            androidx.core.util.Pair(
                                formatDateMonthDay(startMillis, Locale.getDefault()),
                                formatDateMonthDay(endMillis, Locale.getDefault()),
                            )
                        } else {
                            // Same year, not the same one as this one.
                            androidx.core.util.Pair(
                                formatDateMonthDay(startMillis, Locale.getDefault()),
                                formatDateWithYear(endMillis, Locale.getDefault()),
                            )
                        }
                    } else {
                        // Different years.
                        androidx.core.util.Pair(
                            formatDateWithYear(startMillis, Locale.getDefault()),
                            formatDateWithYear(endMillis, Locale.getDefault()),
                        )
                    }
                }
            }
        }

        // Returns a formatted date String, given a milliseconds value: 'Month day' for dates from
        // the current year or 'Month day, year' for other years.
        @JvmStatic
        fun formatDate(millis: Long): String {
            val currentYear = H_2.h()[Calendar.YEAR]
            val calendar = H_2.i(null)
            calendar.timeInMillis = millis
            return if (currentYear == calendar[Calendar.YEAR]) {
                formatDateMonthDay(millis, Locale.getDefault())
            } else {
                formatDateWithYear(millis, Locale.getDefault())
            }
        }

        // Returns a formatted date String, given a milliseconds value, in 'Month day' format. This
        // format is also referred to as skeleton 'MMMd'.
        @JvmStatic
        fun formatDateMonthDay(millis: Long, locale: Locale): String {
            // From API 24 (N) the skeleton is localized directly. Older releases derive the
            // pattern by removing the year from the MEDIUM date pattern.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                H_2.c("MMMd", locale).format(Date(millis))
            } else {
                val format = H_2.g(DateFormat.MEDIUM, locale) as SimpleDateFormat
                var pattern = format.toPattern()

                // A position equal to the pattern length means no year letter was found, and the
                // MEDIUM pattern is then used unchanged.
                val yearPosition = H_2.b(1, 0, pattern, "yY")
                if (yearPosition < pattern.length) {
                    // Cut the year together with the separator in front of it.
                    val monthDayPosition = H_2.b(1, yearPosition, pattern, "EMd")
                    val yearSeparator = if (monthDayPosition < pattern.length) "EMd," else "EMd"
                    // The +1 starts the cut just after the last separator letter before the year,
                    // so the text between the date part and the year is removed as well.
                    val yearStart = H_2.b(-1, yearPosition, pattern, yearSeparator) + 1
                    // replace swaps every occurrence of that substring, not just the first one.
                    // trim then drops leading and trailing characters up to and including the
                    // space character.
                    pattern = pattern.replace(pattern.substring(yearStart, monthDayPosition), " ")
                        .trim { it <= ' ' }
                }

                format.applyPattern(pattern)
                format.format(Date(millis))
            }
        }

        // Returns a formatted date String, given a milliseconds value, in 'Month day, year' format.
        // This format is also referred to as skeleton 'yMMMd'.
        @JvmStatic
        fun formatDateWithYear(millis: Long, locale: Locale): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                H_2.c("yMMMd", locale).format(Date(millis))
            } else {
                H_2.g(DateFormat.MEDIUM, locale).format(Date(millis))
            }
        }


        /**
         * Reads the shared component from the app's singleton.
         */
        @JvmStatic
        fun getImageLoader(): g4.e_2 {
            return com.bumptech.glide.manager.d_2.j().B
        }


        @JvmStatic
        fun roundToInt(value: Double): Int {
            // NaN fails with IllegalArgumentException instead of being rounded.
            require(!value.isNaN()) { "Cannot round NaN value." }

            return when {
                // Values beyond the Int range clamp to its ends, so 3e9 gives Int.MAX_VALUE. Ties
                // round up, so 2.5 gives 3 and -2.5 gives -2.
                value > Int.MAX_VALUE -> Int.MAX_VALUE
                value < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> value.roundToInt()
            }
        }


        @JvmStatic
        fun roundToLong(value: Double): Long {
            // NaN fails with IllegalArgumentException. Kotlin's roundToLong clamps values outside
            // the Long range to its ends.
            require(!value.isNaN()) { "Cannot round NaN value." }

            return when {
                else -> value.roundToLong()
            }
        }

        @JvmStatic
        fun roundFloat(number: Float): Int {
            // NaN fails with IllegalArgumentException. Ties round up, so 1.5f gives 2.
            require(!number.isNaN()) { "Cannot round NaN value." }
            return number.roundToInt()
        }

        /**
         * On API 30 and above hands the flag to the platform helper. Below that, clears the
         * layout flags (stable, hide navigation, fullscreen) of the decor view when [lightIcons]
         * is true and sets them when it is false.
         **/
        @JvmStatic
        fun setLightStatusBar(window: Window, lightIcons: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                // From API 30 (R) the flag goes to the platform helper, and the decor view flags
                // are left alone.
                WindowCompat.setDecorFitsSystemWindows(window, lightIcons)
            else {
                val decorView = window.decorView
                // Bits other than the three layout flags are kept as they were.
                val vis = decorView.systemUiVisibility
                decorView.systemUiVisibility =
                    if (lightIcons) vis and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
                    else vis or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }


        @JvmStatic
        fun throwIfFailed(result: Any?) {
            // Only a ResultFailure failure result throws, and it rethrows the exception it wraps. Any other
            // value, including null, returns normally.
            if (result is ResultFailure) throw result.c
        }

        /**
         * Chains the styles stored under the given keys onto the given style.
         *
         * @param viewModel the style to chain onto, or null to start a new one
         * @return the resulting style
         */
        @JvmStatic
        fun mergeFromKeys(
            viewModel: TtmlStyle?,
            fromKeys: Array<String>?,
            hashtable: Map<String, TtmlStyle>,
        ): TtmlStyle? {
            var vm1: TtmlStyle? = null

            if (viewModel == null) {
                if (fromKeys == null) {
                    return null
                }

                if (fromKeys.size == 1) {
                    // With a null viewModel and a single key, the map's own entry is returned, not
                    // a new style. Any later change to the result also changes that entry, and a
                    // missing key returns null.
                    return hashtable[fromKeys[0]]
                }
                if (fromKeys.size > 1) {
                    // A new style is built and each key's entry is chained onto it in array order.
                    // A missing key passes null to chain.
                    vm1 = TtmlStyle()
                    for (key in fromKeys) {
                        vm1!!.chain(hashtable[key])
                    }

                    return vm1
                }
            } else {
                // in here, viewModel != null
                if (fromKeys != null && fromKeys.size == 1) {
                    vm1 = hashtable[fromKeys[0]]
                    viewModel.chain(vm1)
                    return viewModel
                }

                if (fromKeys != null && fromKeys.size > 1) {
                    for (key in fromKeys) {
                        vm1 = hashtable[key]
                        viewModel.chain(vm1)
                    }

                    return viewModel
                }
            }

            // Also reached when viewModel is null and fromKeys is empty, which returns null.
            return viewModel
        }

        /**
         * Wraps the given exception into a failure result.
         *
         * @param exception The exception to be wrapped.
         * @return A failure result containing the given exception.
         */
        @JvmStatic
        fun wrapError(exception: Throwable): ResultFailure = ResultFailure(exception)


        /**
         * Converts a <see cref="FileRecord"/> into a <see cref="MediaItem"/> object.
         */
        @JvmStatic
        fun fromDto(dto: FileRecord): MediaItem {
            val entity = MediaItem()
            entity.id = dto.rowid
            entity.name = dto.name.orEmpty()
            entity.mimeType = dto.mimeType
            entity.uniqueId = dto.encryptedName
            entity.folderId = dto.parentId
            // The folder the file came from is both its path and where a restore puts it back.
            entity.path = dto.originalFolder
            entity.backupPath = dto.originalFolder
            // Null size and duration become 0 and a null name becomes an empty string. These
            // defaults do not round-trip back to null.
            entity.size = dto.size ?: 0L
            entity.dateAdded = dto.addedDate ?: 0
            entity.dateModified = dto.modifiedDate ?: 0
            entity.duration = dto.duration ?: 0
            entity.title = dto.title
            entity.artist = dto.artist
            entity.content = dto.content
            entity.orientation = dto.orientation
            entity.resolution = dto.resolution
            entity.thumbnailPath = dto.cachePath
            entity.status = dto.encryptedType
            // Only the value 1 maps to true. Any other stored value, including 0 and 2, maps to
            // false.
            entity.isFolder = dto.directory == 1
            entity.isFavorite = dto.favorite == 1
            entity.note = dto.note
            return entity
        }


        /**
         * Converts a list of <see cref="MediaItem"/> objects to a list of <see cref="FileRecord"/> objects.
         */
        @JvmStatic
        fun toDtoList(entity: List<MediaItem>): ArrayList<FileRecord> {
            return ArrayList(entity.map {
                val collection = FileRecord()
                collection.rowid = it.id
                collection.name = it.name
                collection.mimeType = it.mimeType
                collection.encryptedName = it.uniqueId
                collection.parentId = it.folderId
                collection.originalFolder = it.backupPath ?: it.path
                collection.size = it.size
                collection.addedDate = it.dateAdded
                collection.modifiedDate = it.dateModified
                collection.duration = it.duration
                collection.title = it.title
                collection.artist = it.artist
                collection.content = it.content
                collection.orientation = it.orientation
                collection.resolution = it.resolution
                collection.cachePath = it.thumbnailPath
                collection.encryptedType = it.status
                // Booleans are written as 1 or 0, which fromDto reads back unchanged.
                collection.directory = if (it.isFolder) 1 else 0
                collection.favorite = if (it.isFavorite) 1 else 0
                collection.note = it.note
                return@map collection
            })
        }

        /**
         * Converts a list of <see cref="FileRecord"/> objects to a list of <see cref="MediaItem"/> objects.
         */
        @JvmStatic
        fun fromDtoList(dto: List<FileRecord>): ArrayList<MediaItem> = ArrayList(dto.map { fromDto(it) })


        /**
         * Sets an image change callback on a view and all its children, if applicable.
         *
         * @param v        The view on which the callback will be set.
         * @param callback The callback to be set on the view.
         */
        @JvmStatic
        fun setImageChangeCallback(v: View, callback: ImageCopier?) {
            when (v) {
                is LoadableImageView -> {
                    v.setImageChangeCallback(callback)
                }

                is ViewGroup -> {
                    var i = 0
                    while (i < v.childCount) {
                        // A child slot that is null inside childCount throws
                        // IndexOutOfBoundsException instead of being skipped. The index advances
                        // inside getChildAt, so the loop ends after childCount calls.
                        val child = v.getChildAt(i++) ?: throw IndexOutOfBoundsException()
                        setImageChangeCallback(child, callback)
                    }
                }

                else -> {
                    // Nothing.
                }
            }
        }


        /**
         * Copies the drawable from a View into an ImageView.
         *
         * @param src   The source View to copy the drawable from.
         * @param image The destination ImageView to copy the drawable into.
         */
        @JvmStatic
        fun copyDrawableToImage(src: View, image: ImageView) {
            // The fast path applies only when src is an ImageView holding a BitmapDrawable. The
            // destination then shows the same Bitmap instance, not a copy.
            val bitmap = (src as? ImageView)?.drawable?.let { drawable ->
                (drawable as? BitmapDrawable)?.bitmap

            }

            if (bitmap != null) {
                image.setImageBitmap(bitmap)
                return
            }

            val copyRunnable = ImageCopier(src, image)

            // Both sides of the condition reduce to ViewCompat.isLaidOut(src). When it holds, the copy runs
            // now; otherwise it waits for the next layout change of src.
            if (ViewCompat.isLaidOut(src) || ViewCompat.isLaidOut(src) && !src.isLayoutRequested) {
                copyRunnable.invoke()
            } else {
                src.addOnLayoutChangeListener(transitions.OneShotLayoutListener(copyRunnable, 1))
            }
        }



        @JvmStatic
        fun createTransitionImage(
            view: View, sceneRoot: ViewGroup, transition: Transition, location: IntArray,
        ): View {
            // We try to find a previously created view for this transition.
            val cachedView = view.getTag(2131362774) as? View
            if (cachedView != null) {
                return cachedView
            }

            val copiedView = ImageView(view.context)

            copiedView.scaleType = ImageView.ScaleType.CENTER_CROP
            copyDrawableToImage(view, copiedView)

            // The copy is measured and laid out at exactly the source size, so CENTER_CROP fills
            // the same box the source had.
            copiedView.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY),
            )
            copiedView.layout(0, 0, view.width, view.height)
            val swcrLocation = IntArray(2)
            sceneRoot.getLocationOnScreen(swcrLocation)
            // location is read as screen coordinates and turned into sceneRoot coordinates. With
            // location (300, 500) and sceneRoot on screen at (0, 80), the copy is offset by (300,
            // 420).
            copiedView.offsetLeftAndRight(location[0] - swcrLocation[0])
            copiedView.offsetTopAndBottom(location[1] - swcrLocation[1])

            // Store the copy in a tag so we will not create it twice.
            view.setTag(2131362774, copiedView)

            val overlay = sceneRoot.overlay
            // The source is hidden while its copy sits in the overlay, so only one of them is
            // visible on screen.
            view.visibility = View.INVISIBLE
            overlay.add(copiedView)

            transition.addListener(transitions.OverlayCopyCleanup(view, overlay, copiedView, 2))

            setImageChangeCallback(view, ImageCopier(copiedView, view))

            // A copy that is not attached drops the callback right away.
            if (!copiedView.isAttachedToWindow) {
                setImageChangeCallback(view, null)
            } else {
                copiedView.addOnAttachStateChangeListener(
                    transitions.CopyDetachListener(1, copiedView, view),
                )
            }

            return copiedView
        }

        /**
         * Returns a map serializer with string keys and the given value serializer.
         */
        @JvmStatic
        fun <T> stringKeyMapSerializer(valueSerializer: KSerializer<T>) = MapSerializer(String.serializer(), valueSerializer)

        /**
         * Appends [count] comma-separated "?" placeholders to [builder].
         */
        @JvmStatic
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            // A count of zero or less appends nothing. A count of 3 appends "?,?,?".
            if (count <= 0) {
                return
            }
            val list = ArrayList<String>(count)
            for (i in 0 until count) {
                list.add("?")
            }
            builder.append(list.joinToString(","))
        }

        /**
         * Returns the serializer itself when its descriptor is nullable, else wraps it.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T : Any> nullableSerializer(serializer: KSerializer<T>): KSerializer<T?> =
            if (!serializer.descriptor.isNullable) serializer.nullable else serializer as KSerializer<T?>

        @JvmStatic
        fun isPremium(): Boolean = com.bumptech.glide.manager.d_2.j().h.e()

        /**
         * Draws the given drawable into a bitmap of its intrinsic size.
         */
        @JvmStatic
        fun toBitmap(drawable: Drawable): Bitmap {
            // A drawable with no intrinsic size reports -1, and Bitmap.createBitmap rejects a
            // width or height of zero or less.
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            val bitmap: Bitmap
            if (drawable is BitmapDrawable) {
                if (drawable.bitmap == null) {
                    throw IllegalArgumentException("bitmap is null")
                }
                // When the sizes match, the drawable's own bitmap is returned, not a copy.
                bitmap = if (width == drawable.bitmap.width && height == drawable.bitmap.height) {
                    drawable.bitmap
                } else {
                    Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                }
            } else {
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // The drawable is drawn at the bitmap's size, and its previous bounds are put back
                // afterwards so the caller sees them unchanged.
                drawable.setBounds(0, 0, width, height)
                drawable.draw(Canvas(bitmap))
                drawable.setBounds(left, top, right, bottom)
            }
            return bitmap
        }

        /**
         * Reads a container element from JSON, falling back to the defaults kept on [T1_2].
         */
        @JvmStatic
        fun parseContainer(env: com.yandex.div.json.ParsingEnvironment, json: JSONObject): T1_2 {
            val logger = com.applovin.mediation.adapters.a_2.d(env, "env", json, "json")
            val accessibility = JsonParser.readOptional(json, "accessibility", O_2.l, logger, env) as O_2?
            val actionCreator = U_2.n
            // action, actions, doubletap_actions, longtap_actions and selected_actions all share
            // one creator.
            val action = JsonParser.readOptional(json, "action", actionCreator, logger, env) as U_2?
            val actionAnimation = JsonParser.readOptional(json, "action_animation", L0.s, logger, env) as L0? ?: T1_2.S
            val defaultValidator = JsonParser.ALWAYS_VALID
            val actions = JsonParser.readOptionalList(json, "actions", actionCreator, logger, env)
            val alignmentHorizontal = JsonParser.readOptionalExpression(
                json, "alignment_horizontal", G0_2.FROM_STRING, defaultValidator, logger, null, T1_2.c0
            )
            val alignmentVertical = JsonParser.readOptionalExpression(
                json, "alignment_vertical", I0_2.FROM_STRING, defaultValidator, logger, null, T1_2.d0
            )
            // Fields that end with an elvis fall back to the matching default on T1_2 when absent.
            // The others stay null.
            val alpha = JsonParser.readOptionalExpression(json, "alpha", NUMBER_TO_DOUBLE, T1_2.j0, logger, T1_2.T, TYPE_HELPER_DOUBLE) ?: T1_2.T
            val aspect = JsonParser.readOptional(json, "aspect", o_2.w, logger, env) as c1_2?
            val background = JsonParser.readOptionalList(json, "background", o_2.y, logger, env)
            val border = JsonParser.readOptional(json, "border", v1_2.i, logger, env) as v1_2?
            val clipToBounds = JsonParser.readOptionalExpression(
                json, "clip_to_bounds", ANY_TO_BOOLEAN, defaultValidator, logger, T1_2.U, TYPE_HELPER_BOOLEAN
            ) ?: T1_2.U
            // column_span and row_span have no default and stay null when absent.
            val columnSpan = JsonParser.readOptionalExpression(json, "column_span", NUMBER_TO_INT, T1_2.k0, logger, null, TYPE_HELPER_INT)
            val contentAlignmentHorizontal = JsonParser.readOptionalExpression(
                json, "content_alignment_horizontal", b2.FROM_STRING, defaultValidator, logger, T1_2.V, T1_2.e0
            ) ?: T1_2.V
            val contentAlignmentVertical = JsonParser.readOptionalExpression(
                json, "content_alignment_vertical", d2_2.FROM_STRING, defaultValidator, logger, T1_2.W, T1_2.f0
            ) ?: T1_2.W
            val disappearActions = JsonParser.readOptionalList(json, "disappear_actions", y2_2.s, logger, env)
            val doubletapActions = JsonParser.readOptionalList(json, "doubletap_actions", actionCreator, logger, env)
            val extensions = JsonParser.readOptionalList(json, "extensions", X1_2.u, logger, env)
            val focus = JsonParser.readOptional(json, "focus", X1_2.E, logger, env) as b3_2?
            val height = JsonParser.readOptional(json, "height", u6_2.f, logger, env) as y6_2? ?: T1_2.X
            val id = JsonParser.readOptional(json, "id", JsonParser.NO_CONVERSION, defaultValidator, logger) as String?
            val itemBuilder = JsonParser.readOptional(json, "item_builder", o_2.E, logger, env) as L1_2?
            val items = JsonParser.readOptionalList(json, "items", o_2.f, logger, env)
            val layoutMode = JsonParser.readOptionalExpression(
                json, "layout_mode", P1_2.FROM_STRING, defaultValidator, logger, T1_2.Y, T1_2.g0
            ) ?: T1_2.Y
            val lineSeparator = JsonParser.readOptional(json, "line_separator", S1_2.j, logger, env) as S1_2?
            val longtapActions = JsonParser.readOptionalList(json, "longtap_actions", actionCreator, logger, env)
            val margins = JsonParser.readOptional(json, "margins", E2_2.u, logger, env) as E2_2?
            val orientation = JsonParser.readOptionalExpression(
                json, "orientation", R1_2.FROM_STRING, defaultValidator, logger, T1_2.Z, T1_2.h0
            ) ?: T1_2.Z
            val paddings = JsonParser.readOptional(json, "paddings", E2_2.u, logger, env) as E2_2?
            val rowSpan = JsonParser.readOptionalExpression(json, "row_span", NUMBER_TO_INT, T1_2.l0, logger, null, TYPE_HELPER_INT)
            val selectedActions = JsonParser.readOptionalList(json, "selected_actions", actionCreator, logger, env)
            val separator = JsonParser.readOptional(json, "separator", S1_2.j, logger, env) as S1_2?
            val tooltips = JsonParser.readOptionalList(json, "tooltips", f8_2.l, logger, env)
            val transform = JsonParser.readOptional(json, "transform", i8_2.g, logger, env) as i8_2?
            val transitionChange = JsonParser.readOptional(json, "transition_change", o_2.C, logger, env) as E1_2?
            val transitionIn = JsonParser.readOptional(json, "transition_in", o_2.u, logger, env) as W0_2?
            val transitionOut = JsonParser.readOptional(json, "transition_out", o_2.u, logger, env) as W0_2?
            val transitionTriggers = JsonParser.readOptionalList(json, "transition_triggers", n8_2.FROM_STRING, T1_2.m0, logger)
            val variables = JsonParser.readOptionalList(json, "variables", g8_2.l, logger, env)
            val visibility = JsonParser.readOptionalExpression(
                json, "visibility", l9_2.FROM_STRING, defaultValidator, logger, T1_2.a0, T1_2.i0
            ) ?: T1_2.a0
            val visibilityAction = JsonParser.readOptional(json, "visibility_action", m9_2.s, logger, env) as m9_2?
            val visibilityActions = JsonParser.readOptionalList(json, "visibility_actions", m9_2.s, logger, env)
            val width = JsonParser.readOptional(json, "width", u6_2.f, logger, env) as y6_2? ?: T1_2.b0
            return T1_2(
                accessibility, action, actionAnimation, actions, alignmentHorizontal, alignmentVertical, alpha,
                aspect, background, border, clipToBounds, columnSpan, contentAlignmentHorizontal,
                contentAlignmentVertical, disappearActions, doubletapActions, extensions, focus, height, id,
                itemBuilder, items, layoutMode, lineSeparator, longtapActions, margins, orientation, paddings,
                rowSpan, selectedActions, separator, tooltips, transform, transitionChange, transitionIn,
                transitionOut, transitionTriggers, variables, visibility, visibilityAction, visibilityActions, width
            )
        }
    }

    override fun decodeFloat(): Float {
        throwUntypedError()
        // Only reached if an override of throwUntypedError returns normally; the base version
        // always throws. The same holds for decodeDouble, decodeBoolean, decodeChar, decodeEnum
        // and decodeString.
        throw NullPointerException()
    }

    /**
     * Per-element reads ignore the descriptor and index and forward to the matching plain read.
     */
    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = deserializer.deserialize(this)

    override fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T?): T =
        decodeSerializableValue(deserializer)

    override fun decodeDouble(): Double {
        throwUntypedError()
        throw NullPointerException()
    }

    /**
     * Throws for every value read that no subclass supports; the callers fail as well
     * if an override returns normally.
     */
    open fun throwUntypedError() {
        // Every untyped read in this class ends here, so a subclass must override each read it
        // supports rather than this hook alone.
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * Ending a structure does nothing, so there is no state to close.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * Beginning a structure returns this same decoder, so nested values are read through this
     * instance.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun decodeBoolean(): Boolean {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeChar(): Char {
        throwUntypedError()
        throw NullPointerException()
    }

    /**
     * Returns null without decoding only when the descriptor is not nullable and
     * decodeNotNullMark() is false. In this class decodeNotNullMark() always returns true, so the
     * value is always decoded unless a subclass overrides decodeNotNullMark().
     */
    override fun <T : Any> decodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T?>, previousValue: T?): T? =
        if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) null else decodeSerializableValue(deserializer)

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    // No-op hook.
    open fun onFragmentEvent(fragmentManager: FragmentManager, fragment: Fragment) {
    }

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    // No-op hook.
    open fun onFragmentViewEvent(fragmentManager: FragmentManager, fragment: Fragment, view: View) {
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeString(): String {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun decodeNotNullMark(): Boolean = true

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    /**
     * An inline element is decoded with the descriptor of the element at that index.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder = decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    abstract fun compareAndSetEntries(owner: AbstractResolvableFuture, expect: AbstractResolvableFuture.Listener?, update: AbstractResolvableFuture.Listener?): Boolean

    abstract fun compareAndSetValue(owner: AbstractResolvableFuture, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(owner: AbstractResolvableFuture, expect: AbstractResolvableFuture.Waiter?, update: AbstractResolvableFuture.Waiter?): Boolean

    abstract fun getEntries(owner: AbstractResolvableFuture): AbstractResolvableFuture.Listener?

    abstract fun getWaiters(owner: AbstractResolvableFuture): AbstractResolvableFuture.Waiter?

    abstract fun putNext(waiter: AbstractResolvableFuture.Waiter, next: AbstractResolvableFuture.Waiter?)

    abstract fun putThread(waiter: AbstractResolvableFuture.Waiter, thread: Thread?)

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short
}
