// Stand-in for the maker's commons library, which no registry serves: the View extensions PollCard calls.
package im.arena.commons

import android.view.View

public fun View.visible() {
	visibility = View.VISIBLE
}

public fun View.gone() {
	visibility = View.GONE
}
