/*
 * Binds each language row from its item and keeps exactly one item selected. A tap rewrites every
 * item's flag, then the whole list rebinds so each radio button shows its item's new state.
 */
package ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R
import model.LanguageItem

/** The language list: a tap marks that row's item as the one selected and clears the others. */
class LanguageAdapter(private val context: Context, private val items: List<LanguageItem>) :
    RecyclerView.Adapter<LanguageAdapter.Holder>() {

    /**
     * Looks the three views up once per holder, so binding only sets their values.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById(R.id.imgFlag)
        val title: TextView = view.findViewById(R.id.tvLanguage)
        val check: RadioButton = view.findViewById(R.id.rbLanguage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.flag.setImageResource(item.flagRes)
        holder.title.text = item.title
        holder.check.isChecked = item.selected
        holder.itemView.setOnClickListener {
            // Identity, not equality, decides here, so two equal items cannot both end up
            // selected.
            items.forEach { it.selected = it === item }
            // Every row's radio button may change, so all rows are rebound rather than only the
            // tapped one.
            notifyDataSetChanged()
        }
    }
}
