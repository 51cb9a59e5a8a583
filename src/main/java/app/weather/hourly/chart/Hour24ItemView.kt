/*
 * Builds one 56dp-wide column of the 24-hour chart from four stacked rows: a 90dp temperature
 * view, two empty frames of 32dp and 22dp, and a 24dp hour label. setData writes the hour into the
 * label and passes the hour's temperature and the day's range to the temperature view. That view
 * recomputes its point whenever its data or its size changes. tempX and tempY give the temperature
 * view's offset inside the column, and its point gives the position within that view.
 */
package app.weather.hourly.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import base.util.density.DensityUtil

/**
 * One hour of the 24-hour chart: its temperature point, the rows where the chart draws the icon
 * and the wind badge, and the hour. Hour24ChartView draws the curve, icons and badges over it.
 */
class Hour24ItemView(context: Context) : LinearLayout(context) {
    class Binding(val hourTempView: HourTempView, val iconLayout: FrameLayout, val windLayout: FrameLayout, val timeTv: TextView)

    val mBinding: Binding
    /**
     * These are the temperature view's offset within this column, not the drawn point; add
     * HourTempView.point to get the point's position in the column.
     */
    val tempX get() = mBinding.hourTempView.x
    val tempY get() = mBinding.hourTempView.y

    init {
        orientation = VERTICAL
        val width = DensityUtil.dpInt(context, 56)
        // Each call adds a row at the column width and the given height in dp, so rows stack top
        // to bottom in call order.
        fun row(view: View, dp: Int) = view.also { addView(it, LayoutParams(width, DensityUtil.dpInt(context, dp))) }
        mBinding = Binding(
            row(HourTempView(context), 90) as HourTempView,
            row(FrameLayout(context), 32) as FrameLayout,
            row(FrameLayout(context), 22) as FrameLayout,
            row(TextView(context).apply {
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#5B5D5F"))
            }, 24) as TextView
        )
    }

    fun setData(data: HourItemData) {
        val weather = data.weatherDisplay
        mBinding.timeTv.text = weather.hour
        // The current temperature is truncated to an Int, while the minimum and maximum are passed
        // unchanged.
        mBinding.hourTempView.setTemperature(weather.temperature.toInt(), weather.minTemperature, weather.maxTemperature)
    }

    /** The temperature's point, placed by where it lies between the day's minimum and maximum, with its value above it. */
    class HourTempView(context: Context) : View(context) {
        val point = PointF()
        private var temperature = 0
        private var min = 0
        private var max = 0
        private val pad = DensityUtil.dp(context, 24f)
        private val textPaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#212121")
            textSize = DensityUtil.sp(context, 12)
            textAlign = Paint.Align.CENTER
        }

        fun setTemperature(temperature: Int, min: Int, max: Int) {
            this.temperature = temperature
            this.min = min
            this.max = max
            place()
            invalidate()
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The point depends on width and height, so a temperature set before layout is placed
            // again once the view has its size.
            place()
        }

        private fun place() {
            // share is 0 at the maximum and 1 at the minimum. For example, min 10, max 20 and
            // temperature 15 give 0.5. When max is not above min, the point goes to the middle.
            val share = if (max > min) (max - temperature) / (max - min).toFloat() else 0.5f
            // y runs from pad down to height minus pad/2. For example, a height of 90dp with a pad
            // of 24dp and share 0.5 gives 24 + 0.5 × 54 = 51dp.
            point.set(width / 2f, pad + share * (height - pad * 1.5f))
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // The value is drawn 8dp above the point and centred on it by the paint's alignment;
            // the top pad leaves room for the text.
            canvas.drawText("$temperature°", point.x, point.y - DensityUtil.dp(context, 8f), textPaint)
        }
    }
}
