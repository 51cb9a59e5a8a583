/*
 * Converts dp and sp to pixels with the device's display metrics; dpInt truncates the result
 * instead of rounding it.
 */
package base.util.density

import android.content.Context
import android.util.TypedValue

/** Conversions of dp and sp to pixels. */
object DensityUtil {
    @JvmStatic
    fun dp(context: Context, value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

    /**
     * For example, at density 2.75, 56dp gives 154px and 90dp gives 247.5px, which is truncated to
     * 247.
     */
    @JvmStatic
    fun dpInt(context: Context, value: Int): Int = dp(context, value.toFloat()).toInt()

    @JvmStatic
    fun sp(context: Context, value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), context.resources.displayMetrics)
}
