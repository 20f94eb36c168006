package app.util

import android.content.Context
import kotlin.math.roundToInt

/**
 * Converts density-independent pixels to pixels by the context's display density.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
