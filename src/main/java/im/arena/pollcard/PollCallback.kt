/*
 * Single-method callback that reports the position of a voted poll option.
 */
package im.arena.pollcard

public fun interface PollCallback {
	public fun onVoted(position: Int)
}
