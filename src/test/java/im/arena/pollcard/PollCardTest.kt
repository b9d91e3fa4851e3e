/*
 * Robolectric tests that drive a PollCard through its builder calls and read back its children,
 * which are three TextViews followed by the option RecyclerView. They check the header texts and
 * their visibility, the row texts and bold style, the vote callbacks, saved state and a Parcel
 * round trip of an option.
 */
package im.arena.pollcard

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication

@RunWith(RobolectricTestRunner::class)
class PollCardTest {
	private val card = PollCard(getApplication())
	private val options = listOf(PollCardOptions("Pizza", 0, 55f), PollCardOptions("Soup", null, 30f), PollCardOptions("Tacos", null, 15f, true))

	// Title, finished label and total vote, or "null" if hidden.
	private fun texts() = (0..2).map { (card.getChildAt(it) as TextView).takeIf { it.visibility == View.VISIBLE }?.text.toString() }

	/**
	 * Lays the list out at 480 by 480 so the RecyclerView creates its rows, since it has no
	 * children until it is laid out.
	 */
	private fun rows() = (card.getChildAt(3) as RecyclerView).run {
		layout(0, 0, 480, 480)
		(0 until childCount).map { getChildAt(it) as TextView }
	}

	@Test
	fun showsPoll() {
		card.title("").expireAt(null).build()
		assertEquals(listOf("null", "Poll finished", "null"), texts())
		card.title("Lunch?").totalVote(1500).expireAt(Long.MAX_VALUE).items(options).build()
		assertEquals(listOf("Lunch?", "null", "1.5K votes"), texts())
		assertEquals(listOf("Pizza 55%", "Soup 30%", "Tacos 15%"), rows().map { it.text.toString() })
		assertEquals(listOf(true, false, false), rows().map { it.typeface?.style == Typeface.BOLD })
	}

	@Test
	fun reportsVotes() {
		val votes = mutableListOf<Int>()
		card.items(options).click { votes += it }.build()
		// The rows are clicked in the order Tacos, Soup, Pizza. Tacos is finished, so only 1 and
		// then 0 arrive, and the direct onVoted(1) call adds the last 1.
		rows().reversed().forEach { it.performClick() }
		card.onVoted(1)
		assertEquals(listOf(1, 0, 1), votes)
	}

	@Test
	fun keepsTitleAndTotalVote() {
		val state = SparseArray<Parcelable>()
		// Both cards get id 1 because hierarchy state is saved and restored by view id, so a
		// mismatched id would restore nothing.
		PollCard(getApplication()).title("Lunch?").totalVote(1).apply { id = 1; saveHierarchyState(state) }
		card.apply { id = 1; restoreHierarchyState(state) }
		assertEquals(listOf("Lunch?", "Poll finished", "1 vote"), texts())
	}

	@Test
	fun passesOptionsInParcel() {
		val parcel = Parcel.obtain().apply { writeParcelable(options[2], 0); setDataPosition(0) }
		assertEquals(options[2], parcel.readParcelable(null, PollCardOptions::class.java))
	}
}
