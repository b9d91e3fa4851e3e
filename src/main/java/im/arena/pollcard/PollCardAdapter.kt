/*
 * Shows each poll option as one TextView row with its title and rounded percentage, and passes
 * taps on open options to a PollCallback. submitList replaces the whole list and rebinds every
 * row. The callback can be set at any time, and taps made before it is set are dropped.
 */
package im.arena.pollcard

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

internal class PollCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private var pollCardOptions = emptyList<PollCardOptions>()

	private var pollCallback: PollCallback? = null

	fun submitList(pollCardOptions: List<PollCardOptions>) {
		this.pollCardOptions = pollCardOptions
		notifyDataSetChanged()
	}

	fun setPollCallback(pollCallback: PollCallback) {
		this.pollCallback = pollCallback
	}

	override fun getItemCount() = pollCardOptions.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
		layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
	}) {}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder.itemView as TextView).run {
		val option = pollCardOptions[position]
		// A null title leaves a leading space, and a percentage of 54.6f rounds to show as "55%".
		text = "${option.title.orEmpty()} ${option.percentage.roundToInt()}%"
		setTypeface(null, if (option.indexVote == position) Typeface.BOLD else Typeface.NORMAL)
		setOnClickListener { if (option.isFinished.not()) pollCallback?.onVoted(position) }
	}
}
