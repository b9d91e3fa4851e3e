/*
 * Parcelable option row holding its title, vote index, percentage and finished flag, each with a
 * default.
 */
package im.arena.pollcard

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
public data class PollCardOptions(
	public val title: String? = null,
	public val indexVote: Int? = null,
	public val percentage: Float = 0f,
	public val isFinished: Boolean = false
) : Parcelable
