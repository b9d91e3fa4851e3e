/*
 * Inflates poll_card into the given parent, then finds its title, finished label, total vote text
 * and option list by id.
 */
package im.arena.pollcard.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.arena.pollcard.R

// View binding of layout/poll_card.xml, written by hand.
public class PollCardBinding private constructor(root: ViewGroup) {
	public val pollCardTextViewTitle: TextView = root.requireViewById(R.id.poll_card_text_view_title)
	public val pollCardTextViewFinish: TextView = root.requireViewById(R.id.poll_card_text_view_finish)
	public val pollCardTextViewTotalVote: TextView = root.requireViewById(R.id.poll_card_text_view_total_vote)
	public val pollCardRecyclerViewPoll: RecyclerView = root.requireViewById(R.id.poll_card_recycler_view_poll)

	public companion object {
		// Because parent is non-null, inflate attaches the layout to it and returns parent itself,
		// so the ids are looked up under parent. requireViewById throws if any of them is missing.
		public fun inflate(inflater: LayoutInflater, parent: ViewGroup): PollCardBinding =
			PollCardBinding(inflater.inflate(R.layout.poll_card, parent) as ViewGroup)
	}
}
