/*
 * Poll card view that inflates its layout into itself and lists the poll options in a RecyclerView
 * through a PollCardAdapter. Callers chain setters that only store values, then call build() to
 * apply the title, the finished label, the total vote text and the option list. Title and total
 * vote are kept in the saved Bundle, and restoring state rebuilds the card. click() hands the
 * callback to the adapter and also stores it so that onVoted() can forward to it.
 */
package im.arena.pollcard

import android.content.Context
import android.icu.text.CompactDecimalFormat
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import im.arena.commons.gone
import im.arena.commons.visible
import im.arena.pollcard.databinding.PollCardBinding
import java.util.Locale

@Keep
public class PollCard @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(
	context,
	attributeSet,
	defStyleAttr
), PollCallback {
	
	/**
	 * Inflating with this as the parent attaches the layout directly to the card.
	 */
	private val pollCardBinding = PollCardBinding.inflate(LayoutInflater.from(context), this)

	private var title: String? = null

	private var totalVote: Int = 0
	
	/**
	 * Milliseconds compared with System.currentTimeMillis(), so the default 0 makes every current
	 * time count as finished.
	 */
	private var expireAt: Long = 0

	private var pollCardOptions: List<PollCardOptions> = emptyList()

	private var pollCallback: PollCallback? = null

	private val pollCardAdapter = PollCardAdapter()
	
	public companion object {
		private const val INSTANCE_STATE_KEY = "instanceState"
		private const val INSTANCE_STATE_TITLE = "instanceStateTitle"
		private const val INSTANCE_STATE_TOTAL_VOTE = "instanceStateTotalVote"
	}
	
	init {
		setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
		layoutParams = LayoutParams(
			LayoutParams.MATCH_PARENT,
			LayoutParams.WRAP_CONTENT
		)
		pollCardBinding.pollCardRecyclerViewPoll.apply {
			layoutManager = LinearLayoutManager(context)
			adapter = pollCardAdapter
		}
	}
	
	@Suppress("DEPRECATION")
	override fun onSaveInstanceState(): Bundle {
		// Only title and total vote are written next to the superclass state; expireAt and the
		// options are not saved.
		return Bundle().apply {
			putParcelable(INSTANCE_STATE_KEY, super.onSaveInstanceState())
			putString(INSTANCE_STATE_TITLE, title)
			putInt(INSTANCE_STATE_TOTAL_VOTE, totalVote)
		}
	}
	
	@Suppress("DEPRECATION")
	override fun onRestoreInstanceState(state: Parcelable?) {
		// A state that is not a Bundle skips restoring fields and the superclass, but build()
		// still runs with the current values.
		val bundle = state as? Bundle
		if (bundle != null) {
			title = bundle.getString(INSTANCE_STATE_TITLE)
			totalVote = bundle.getInt(INSTANCE_STATE_TOTAL_VOTE)
			super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE_KEY))
		}
		build()
	}
	
	/**
	 * Forwards to the callback set by click(); does nothing before one is set.
	 */
	override fun onVoted(position: Int) {
		pollCallback?.onVoted(position)
	}
	
	public fun items(pollCardOptions: List<PollCardOptions>): PollCard {
		this.pollCardOptions = pollCardOptions
		return this
	}
	
	public fun click(pollCallback: PollCallback): PollCard {
		this.pollCallback = pollCallback
		// The adapter receives the caller's callback itself, not this card.
		pollCardAdapter.setPollCallback(pollCallback)
		return this
	}
	
	public fun totalVote(totalVote: Int): PollCard {
		this.totalVote = totalVote
		return this
	}
	
	public fun title(title: String?): PollCard {
		this.title = title
		return this
	}
	
	public fun expireAt(expireAt: Long?): PollCard {
		// Null becomes 0, which makes build() show the finished label.
		this.expireAt = expireAt ?: 0
		return this
	}
	
	/**
	 * Must be called after the setters for their values to appear; each call re-applies every view
	 * from the current fields.
	 */
	public fun build() {
		if (title.isNullOrEmpty().not()) {
			pollCardBinding.pollCardTextViewTitle.apply {
				text = this@PollCard.title
				visible()
			}
		} else {
			pollCardBinding.pollCardTextViewTitle.gone()
		}
		
		// Strictly greater, so a poll whose expireAt equals the current millisecond is still open.
		val isPollFinish = System.currentTimeMillis() > expireAt
		if (isPollFinish) {
			pollCardBinding.pollCardTextViewFinish.visible()
		} else {
			pollCardBinding.pollCardTextViewFinish.gone()
		}
		
		// Zero or negative totals hide the text. For example, 1500 formats as "1.5K" in English
		// short compact style, while the plural form is chosen by the raw count 1500.
		if (totalVote > 0) {
			pollCardBinding.pollCardTextViewTotalVote.apply {
				text = context.resources.getQuantityString(
					R.plurals.poll_card_text_view_total_vote,
					totalVote,
					CompactDecimalFormat.getInstance(Locale.ENGLISH, CompactDecimalFormat.CompactStyle.SHORT).format(totalVote)
				)
				visible()
			}
		} else {
			pollCardBinding.pollCardTextViewTotalVote.gone()
		}

		// Submits the stored list as it is, which is empty unless items() was called.
		pollCardAdapter.submitList(pollCardOptions)
	}
}
