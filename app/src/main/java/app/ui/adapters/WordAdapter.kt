/*
 * Lists words numbered from 1. Each row shows a checked box and the correct frame when
 * was_reviewed is 1, and an unchecked box and the incorrect frame otherwise. A tap on a row goes
 * through WordItemClickListener to the WordClickListener given to the adapter, with the row's
 * position.
 */
package app.ui.adapters

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.Word
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class WordAdapter(val activity: Activity, val items: ArrayList<Word>, val onItemClickedListener: WordClickListener) : RecyclerView.Adapter<WordAdapter.WordViewHolder>() {

    class WordViewHolder(itemView: View ) : RecyclerView.ViewHolder(itemView)

    /**
     * Receives the adapter position of the tapped row, counted from 0, not the number shown.
     */
    interface WordClickListener{
        fun onItemClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        return WordViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_word,parent,false)
        )
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {

        val view = holder.itemView

        val word = items[position]

        // Shown numbers start at 1: position 0 gives "1 . " followed by the word.
        val n = "" + (position + 1).toString()

        view.findViewById<TextView>(R.id.txtTitle).text = "$n" + " . " + word.word

        // Any value other than 1 counts as not reviewed. Both branches set the image and the
        // background, so a recycled row keeps neither from its last word.
        if (word.was_reviewed == 1) {
            view.findViewById<ImageView>(R.id.imgDownload).setImageResource(R.drawable.ic_check_box_on)
            view.findViewById<View>(R.id.frame).background = activity.resources.getDrawable(R.drawable.shape_word_correct)

        } else {
            view.findViewById<ImageView>(R.id.imgDownload).setImageResource(R.drawable.ic_check_box_off)
            view.findViewById<View>(R.id.frame).background = activity.resources.getDrawable(R.drawable.shape_word_incorrect)

        }


        // The position is taken at bind time and is reported as it stands when the row is tapped.
        view.findViewById<View>(R.id.layoutMain).setOnClickListener(WordItemClickListener(this, position))
    }

    override fun getItemCount(): Int {return items.size}
}
