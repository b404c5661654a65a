/*
 * Builds and shows the app's styled dialogs. One factory gives each dialog a titleless window with
 * the shared background, animation and width. Each show method then fills a layout, attaches
 * throttled click callbacks to its buttons and shows the dialog, doing nothing when the context is
 * null. The button callbacks receive the dialog plus any state they share, such as the Ref box
 * that carries a picked folder from the list to the yes button. formatDate stands apart and turns
 * epoch seconds, given in several forms, into text.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compat.resetTextInput
import app.compat.setThrottledClickListener
import app.compat.show
import app.functions.BinaryCallback
import app.functions.Callback
import app.functions.ValueProvider
import app.lists.ItemAdapter
import app.model.FolderItem
import app.model.MediaItem
import app.core.LazyUtils
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

object DialogHelper {

    /**
     * Treats date as Unix epoch seconds and multiplies by 1000 for Date's milliseconds, so the
     * String "90" or the Int 90 both become 90000 ms. Double and Float lose their fraction through
     * toLong. A null value, any other type, or a String that fails to parse keeps the current
     * time, so a formatted string is always returned.
     */
    fun formatDate(date: Any?, outputFormat: String): String {
        val locale = Locale.getDefault() // Ваша текущая локаль
        val dateFormat = SimpleDateFormat(outputFormat, locale)
        var dateValue = Date()
        if (date != null) {
            try {
                dateValue = when (date) {
                    is String -> Date(date.toLong() * 1000) // Преобразуем секунды из String в миллисекунды
                    is Long -> Date(date * 1000)
                    is Double -> Date(date.toLong() * 1000)
                    is Float -> Date(date.toLong() * 1000)
                    is Int -> Date(date.toLong() * 1000)
                    else -> {
                        Date()
                    }
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        return dateFormat.format(dateValue)
    }


    /**
     * Dialogs are titleless, use the shared background colour and DialogAnimation, and are
     * dialog_width wide and as tall as their content. cancelable controls whether back and outside
     * touches can close them.
     */
    fun createDialog(context: Context?, layoutResId: Int, cancelable: Boolean): Dialog {
        val dialog = Dialog(context)
        // requestWindowFeature has to come before setContentView, because Android throws once the
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window?.setBackgroundDrawableResource(R.color.dialog_background)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.setContentView(layoutResId)

        // Устанавливаем ширину диалога из ресурса размеров
        dialog.window?.setLayout(
            if (context != null) context.resources.getDimension(R.dimen.dialog_width).toInt() else 0,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog.setCancelable(cancelable)
        return dialog
    }

    /**
     * Lists folders. The tapped folder is kept in a shared box, and the yes button hands it to
     * callback.
     */
    fun showFolderDialog(
        context: Context?,
        folders: ArrayList<MediaItem>,
        titleResId: Int,
        callback: Callback?
    ) {
        // Используем безопасный вызов и let для контекста
        context?.let { ctx ->
            val dialog = createDialog(
                ctx,
                R.layout.dialog_select_folder,
                true
            )

            val recyclerView = dialog.findViewById<RecyclerView>(R.id.folders_destination)
            // Fixed size lets RecyclerView skip re-measuring itself when the adapter's items
            // change.
            recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
            }

            val titleTextView = dialog.findViewById<TextView>(R.id.dialog_title)
            val cancelText = dialog.findViewById<TextView>(R.id.cancel_textview)
            val yesText = dialog.findViewById<TextView>(R.id.yes_textview)

            val arrowAnim = dialog.findViewById<LottieAnimationView>(R.id.open_vault_lottie)
            val checkAnim = dialog.findViewById<LottieAnimationView>(R.id.check_vault_lottie)


            // The arrow hint is suppressed when offsetRecently is 1 or more, or when the
            // did_show_click_folder flag is true. It plays only when both fail, for example
            // offsetRecently 0 with the flag unset.
            val showLockHit = if (LazyUtils.getInstance().recentManager.offsetRecently < 1) {
                val isFirstTime = LazyUtils.getInstance().preferences.getBoolean("did_show_click_folder", false)
                if (isFirstTime) {
                    true
                } else {
                    false
                }
            } else {
                true
            }


            if (!showLockHit) {
                // Only a GONE arrow is shown and started; a visible one is left as it is.
                if (arrowAnim.visibility == View.GONE) {
                    arrowAnim.show()
                    arrowAnim.playAnimation()
                }
            }
            titleTextView.text = ctx.getString(titleResId)

            // Mutable box starting with a null element. Every action below holds the same box, so
            // the folder picked by one is seen by the others.
            val handler = Ref.ObjectRef<MediaItem?>()

            // The row click handler and the yes handler below both get handler and checkAnim,
            // which ties the list selection to the confirm button.
            val adapter = ItemAdapter(
                ctx,
                folders,
                ClickDispatcher(handler, yesText, arrowAnim, ctx, checkAnim)
            )

            recyclerView.adapter = adapter

            // Mode 2 ClickDispatcher receives the dialog, the box and the caller's callback, so
            // the picked folder is read when yes is tapped.
            setThrottledClickListener(ClickDispatcher(dialog, handler, checkAnim, callback, ctx, 2), yesText)
            // The cancel action gets the same box along with the dialog.
            setThrottledClickListener(ActionDispatcher(0, dialog, handler), cancelText)
            // Shows only if not already visible; every builder here ends with the same guard.
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }



    /**
     * title, message, textOk and textCancel each take a string resource ID (Int) or a
     * CharSequence; any other type shows as empty text. A null or blank textCancel hides the
     * cancel button and leaves a one-button dialog.
     */
    fun showMessageDialog(
        context: Context?,
        title: Any? = null,
        message: Any?, // Текст для сообщения может быть как ID строки, так и сам текст
        textOk: Any = context?.getString(R.string.ok) ?: "", // Значение по умолчанию — "OK", если контекст не null
        textCancel: Any? = null,
        listener: ValueProvider? = null, // Значение по умолчанию — null
        cancelable: Boolean = true // Значение по умолчанию — true
    ) {
        // Используем `let` для обработки нулевого контекста
        context?.let { ctx ->

            val dialog = createDialog(ctx, R.layout.layout_msg_dialog, cancelable)
            val titleTextView = dialog.findViewById<TextView>(R.id.dialog_title)
            val messageTextView = dialog.findViewById<TextView>(R.id.message)
            val yesTextView = dialog.findViewById<TextView>(R.id.yes_textview)
            val cancelTextView = dialog.findViewById<TextView>(R.id.cancel_textview)

            // Устанавливаем заголовок, если он указан
            title?.let {
                // The title view is made visible only when a title is given; otherwise it keeps
                // the layout's visibility.
                titleTextView.show()
                titleTextView.text = when (it) {
                    is Int -> ctx.getString(it) // Если это ID строки, получаем текст
                    is CharSequence -> it
                    else -> ""
                }
            }

            // Устанавливаем сообщение
            messageTextView.text = when (message) {
                is Int -> ctx.getString(message)
                is CharSequence -> message
                else -> ""
            }

            // Настраиваем текст кнопки "OK"
            yesTextView.text = when (textOk) {
                is Int -> ctx.getString(textOk)
                is CharSequence -> textOk
                else -> ""
            }

            // Назначаем обработчик нажатия на кнопку "OK"
            setThrottledClickListener(DialogButtonAction(dialog, listener, 0), yesTextView)

            // Управляем видимостью и текстом кнопки "Cancel"
            val cancelTextValue = when (textCancel) {
                is Int -> ctx.getString(textCancel)
                is CharSequence -> textCancel
                else -> ""
            }

            // Если текст кнопки "Cancel" пустой или состоит из пробелов, скрываем кнопку
            if (cancelTextValue.isEmpty() || cancelTextValue.isBlank()) {
                // A whitespace-only label such as "  " also hides the button.
                cancelTextView.visibility = View.GONE
            } else {
                // Если текст кнопки "Cancel" не пустой, показываем кнопку и устанавливаем текст
                cancelTextView.text = cancelTextValue
                // Check 3 reaches DialogButtonAction's fallback branch, and with a null listener
                // that branch only dismisses, so cancel never calls listener.
                setThrottledClickListener(DialogButtonAction(dialog, null, 3), cancelTextView)
            }

            // Показываем диалоговое окно, если оно не отображается
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }


    /**
     * A list of texts to pick from; a tap closes the dialog and hands the picked text to [onPick].
     * Nothing happens when context is null.
     */
    fun showListDialog(context: Context?, items: List<String>, titleResId: Int, onPick: (String) -> Unit) {
        context?.let { ctx ->
            val dialog = createDialog(ctx, R.layout.dialog_list, true)
            dialog.findViewById<TextView>(R.id.dialog_title).text = ctx.getString(titleResId)
            dialog.findViewById<ListView>(R.id.list_items).apply {
                adapter = ArrayAdapter(ctx, android.R.layout.simple_list_item_1, items)
                // Dismisses first, then passes items[position]. position indexes the same list
                // given to the ArrayAdapter, so it stays in range.
                setOnItemClickListener { _, _, position, _ ->
                    dialog.dismiss()
                    onPick(items[position])
                }
            }
            // Cancel only closes the dialog, so onPick is not called.
            setThrottledClickListener(DismissDialogAction(dialog, 2), dialog.findViewById(R.id.cancel_textview))
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * Rename prompt prefilled with the item's name. For a file with a subtitle, the text from the
     * last dot onward is dropped and the subtitle is shown under the field: "clip.mp4" becomes
     * "clip", while a name without a dot stays whole.
     */
    fun showEditDialog(
        context: Context?,
        item: MediaItem,
        callback: BinaryCallback?
    ) {
        context?.let { ctx ->

            val dialog = createDialog(ctx, R.layout.layout_prompt_dialog, true)
            val editText = dialog.findViewById<AppCompatEditText>(R.id.edit_text)
            val subText = dialog.findViewById<TextView>(R.id.message_text_hint)
            val yesText = dialog.findViewById<TextView>(R.id.yes_textview)
            val cancelText = dialog.findViewById<TextView>(R.id.cancel_textview)



            editText.setText(item.name)

            if (item.isFolder) {
                editText.hint = ctx.getString(R.string.folder_name_cap)
                editText.setText(item.name)
            } else {
                editText.hint = ctx.getString(R.string.file_name_cap)
                when (item.subtitle) {
                    null -> {
                        editText.setText(item.name)

                    }
                    else -> {
                        editText.setText(item.name.substringBeforeLast("."))
                        subText.show()
                        subText.text = item.subtitle

                    }
                }
            }



            // Focus is requested so typing goes straight into the name field.
            editText.requestFocus()
            editText.resetTextInput()

            // Mode 0 ClickDispatcher is given the EditText itself rather than its current text,
            // along with callback and item.
            setThrottledClickListener(ClickDispatcher(dialog, editText, callback, item, ctx, 0), yesText)
            setThrottledClickListener(DismissDialogAction(dialog, 2), cancelText)


            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }
}
