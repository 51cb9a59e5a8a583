/*
 * Draws an hourly chart over a horizontally scrolling row of Hour24ItemView children, one per
 * HourItemData passed to setData. On each draw, drawCurve threads a cubic Bézier path through
 * every item's temperature point and fills a gradient below each segment. Wind badges and weather
 * icons are then drawn once per run of merged items, and an aim point with a tooltip is placed on
 * the curve last. Scrolling sets scrollProgress as the fraction of the scroll range covered, which
 * picks the aim point's distance along the curve and, through the path kept from the previous
 * draw, selectedIndex, whose item fills the tooltip.
 */
package com.mc.cpyr.mrhtq.ui.home.view.hour24

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.weather.hourly.chart.CubicData
import app.weather.hourly.chart.Hour24ItemView
import app.weather.hourly.chart.HourItemData
import base.util.density.DensityUtil

/**
 * Short alias used for the item layout params in setData.
 */
typealias L = LinearLayout.LayoutParams

/**
 * Holds one child, the LinearLayout built by setData; drawing casts its children to Hour24ItemView
 * and reads items by the same index, so the child list and items must stay in step.
 */
class Hour24ChartView(context: Context, attr: AttributeSet) : HorizontalScrollView(context, attr) {
    /**
     * Index of the item shown in the tooltip; recomputed from the scroll position in updateIndex
     * and clamped in setData.
     */
    private var selectedIndex = 0
    private var items: List<HourItemData> = arrayListOf()
    /**
     * Lazy, so strokeWidth reads lineStrokeWidth after init has set it to 2dp; an eager
     * initialiser here would run before init and read 0.
     */
    private val linePaint: Paint by lazy {
        Paint().apply {
            color = Color.parseColor("#0984FE")
            isAntiAlias = true//防止锯齿现象
            strokeWidth = lineStrokeWidth
            style = Paint.Style.STROKE//设置空心
        }
    }
    /**
     * Its colour is set per badge from the item's backgroundColor in drawWindBadge.
     */
    private val windBgPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private val windTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#5B5D5F")
            textSize = DensityUtil.sp(context, 11)
            textAlign = Paint.Align.CENTER
        }
    }
    private val airBgPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private val airTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#ffffff")
            textSize = DensityUtil.sp(context, 11)
            textAlign = Paint.Align.CENTER
        }
    }
    private val iconPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.RED
        }
    }
    /**
     * Its shader is replaced for every curve segment in drawCurve.
     */
    private val bgPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
        }
    }
    /**
     * Outline of the fill under the curve; reset at the start of each drawChart.
     */
    private val bgPath: Path by lazy {
        Path()
    }

    //折线覆盖到icon的空白间隔
    private val blankPaint: Paint by lazy {
        Paint().apply {
            color = Color.parseColor("#ffffff")
            isAntiAlias = true//防止锯齿现象
            strokeWidth = DensityUtil.dp(context, 1f)
            style = Paint.Style.STROKE//设置空心
        }
    }

    /**
     * Centre alignment is what drawCenteredText relies on for horizontal centring of the tooltip
     * texts.
     */
    private val tipTextPaint: Paint by lazy {
        Paint().apply {
            color = Color.parseColor("#ffffff")
            isAntiAlias = true//防止锯齿现象
            textSize = DensityUtil.sp(context, 11)
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * Fills the outer disc of the aim point and the tooltip body; aimPointPaint2 draws the white
     * centre over the disc.
     */
    private val aimPointPaint: Paint by lazy {
        Paint().apply {
            color = Color.parseColor("#0072FF")
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
    private val aimPointPaint2: Paint by lazy {
        Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    private var outerRadius = 0f
    private var innerRadius = 0f
    private var lineStrokeWidth = 0f
    /**
     * Inset on each side of a wind badge, leaving a gap between neighbouring badges.
     */
    private val rectInset = DensityUtil.dpInt(context, 2).toFloat()
    private val iconSize = DensityUtil.dpInt(context, 25).toFloat()
    private val tipWidth = DensityUtil.dpInt(context, 100).toFloat()
    private val tipHeight = DensityUtil.dpInt(context, 30).toFloat()
    private val tipPadding = DensityUtil.dp(context, 15f)
    private val tipIconSize = DensityUtil.dp(context, 15f)


    init {
        outerRadius = DensityUtil.dpInt(context, 5).toFloat()
        innerRadius = DensityUtil.dp(context, 2f)
        lineStrokeWidth = DensityUtil.dpInt(context, 2).toFloat()

        isHorizontalScrollBarEnabled = false
        setupScrollListener()
    }

    /**
     * Share of the horizontal scroll range covered, set by the scroll listener; drawAimPoint and
     * updateIndex multiply it by the curve length.
     */
    private var scrollProgress = 0f
    /**
     * Segment ending at each item index, from the previous point through both control points;
     * drawCurve never writes index 0 because that index only starts the path.
     */
    val cubicMap: HashMap<Int, CubicData> = hashMapOf()
    /**
     * Rebuilt on every drawChart and read by updateIndex between draws.
     */
    private var curvePath = Path()
    /**
     * Sliding window of four points (two before, current, next) used to build each segment; NaN
     * marks an unfilled slot, and resetPoints empties all of them after each pass.
     */
    private var curX: Float = Float.NaN
    private var curY: Float = Float.NaN
    private var prevX: Float = Float.NaN
    private var prevY: Float = Float.NaN
    private var prev2X: Float = Float.NaN
    private var prev2Y: Float = Float.NaN
    private var nextX: Float = Float.NaN
    private var nextY: Float = Float.NaN

    // share of the neighbour slope used for the bezier control points
    val tension: Float = 0.16f

    @SuppressLint("DrawAllocation")
    private fun drawChart(canvas: Canvas) {
        // Nothing is drawn until setData has added a container holding at least one item.
        if (childCount <= 0) return
        val container = getChildAt(0) as ViewGroup
        if ((container.childCount) <= 0) return
        curvePath.reset()
        bgPath.reset()
        val count = container.childCount
        // The curve goes first because it fills curvePath, which drawAimPoint measures; badges,
        // icons and the aim point are then painted over the curve and its fill.
        drawCurve(canvas, container)
        for (index in 0 until count) {// draw wind badges and icons
            drawWindBadges(canvas, index, container)
            drawIcons(canvas, index, container)
        }
        drawAimPoint(canvas, container)
    }

    private fun drawAimPoint(canvas: Canvas, container: ViewGroup) {
        // Progress 0 puts the point at the curve's start and 1 at its end; on a 1200px-long curve,
        // progress 0.25 places it 300px along the path, which is not 25% of the width where the
        // curve slopes.
        val pathMeasure = PathMeasure(curvePath, false)
        val length = pathMeasure.length
        val pos = floatArrayOf(0f, 0f)
        val tan = floatArrayOf(0f, 0f)
        pathMeasure.getPosTan(scrollProgress * length, pos, tan)
        canvas.drawCircle(pos[0], pos[1], outerRadius, aimPointPaint)
        canvas.drawCircle(pos[0], pos[1], innerRadius, aimPointPaint2)
        // The tooltip is anchored at the same position, so it follows the aim point as the user
        // scrolls.
        drawTipView(canvas, pos[0], pos[1], container)
    }

    private fun drawTipView(canvas: Canvas, x: Float, y: Float, container: ViewGroup) {
        // Tips flip once x is within four tip widths of the row's right end: for a 2400px
        // container and a 300px tip, maxWidth is 1200, so a point at x=1500 gets a tip spanning
        // 1200 to 1500.
        val maxWidth = container.width - tipWidth * 4
        // near the right end the tip is drawn to the left of the point
        val centerX = if (x < maxWidth) x else x - tipWidth
        log("drawTipView-->${maxWidth}---x-->$x")

        // The tip's bottom edge sits 5dp above the aim point.
        val tipY = y - tipHeight - DensityUtil.dpInt(context, 5)
        val rect = RectF(centerX, tipY, centerX + tipWidth, tipY + tipHeight)
        canvas.drawRoundRect(
            rect,
            tipPadding,
            tipPadding,
            aimPointPaint
        )

        // squares off the corner that points at the aim point
        if (x < maxWidth) {
            // With tipHeight 30dp and tipPadding 15dp, this square spans top+15dp to top+30dp, the
            // bottom edge, at the left side, covering the rounded bottom-left corner that sits
            // over the point.
            canvas.drawRect(
                RectF(
                    rect.left,
                    rect.top + tipPadding,
                    rect.left + tipPadding,
                    rect.top + tipPadding + tipPadding
                ),
                aimPointPaint
            )
        } else {
            // Here the square runs from top+tipPadding down to the bottom at the right side,
            // covering the bottom-right corner, which is next to the point when the tip is drawn
            // to its left.
            canvas.drawRect(
                RectF(
                    rect.left + rect.width() - tipPadding,
                    rect.top + tipPadding,
                    rect.right,
                    rect.bottom
                ),
                aimPointPaint
            )
        }

        drawTipTexts(canvas, rect)
    }

    private fun drawCurve(canvas: Canvas, container: ViewGroup) {
        var childCount = container.childCount
        for (index in 0 until childCount) {
            // Only the first pass reads the current point from the layout; later passes take it
            // from the previous pass's next point.
            if (curX.isNaN()) pointOf(index, container).let {
                curX = it.x
                curY = it.y
            }
            // On the first pass prev and prev2 both take the first point, so the segment into
            // index 1 gets p0 + (p1 - p0) * tension as its first control point.
            if (prevX.isNaN()) {
                if (index > 0) {
                    pointOf(index - 1, container).let {
                        prevX = it.x
                        prevY = it.y
                    }
                } else {
                    prevX = curX
                    prevY = curY
                }
            }
            if (prev2X.isNaN()) {
                if (index > 1) {
                    pointOf(index - 2, container).let {
                        prev2X = it.x
                        prev2Y = it.y
                    }
                } else {
                    prev2X = prevX
                    prev2Y = prevY
                }
            }

            // The final point is pushed right by the last item's width minus one aim-point
            // diameter, so the curve, and the aim point at progress 1, reaches near the row's
            // right end rather than stopping at the last temperature point.
            if (index < container.childCount - 1) {
                pointOf(index + 1, container).let {
                    if (index + 1 == container.childCount - 1) {
                        val lastItem = container.getChildAt(index + 1) as Hour24ItemView
                        nextX = it.x + lastItem.width - (outerRadius * 2)
                        nextY = it.y
                    } else {
                        nextX = it.x
                        nextY = it.y
                    }
                }
            } else {
                // At the last index next repeats the current point, which was already placed one
                // pass earlier.
                nextX = curX
                nextY = curY
            }


            // Index 0 only starts the path; each later index adds a segment from the previous
            // point to its own.
            if (index == 0) {
                curvePath.moveTo(
                    curX,
                    curY
                )
            } else {
                // Example with tension 0.16: prev2 (0,50), prev (100,50), cur (200,30), next
                // (300,30) give first control (132, 46.8) and second control (168, 33.2), bending
                // the segment along the slope of its neighbours.
                var firstX = prevX + (curX - prev2X) * tension
                var firstY = prevY + (curY - prev2Y) * tension
                var secondX = curX - (nextX - prevX) * tension
                var secondY = curY - (nextY - prevY) * tension
                curvePath.cubicTo(
                    firstX,
                    firstY,
                    secondX,
                    secondY,
                    curX,
                    curY
                )
                // Each draw overwrites the entry for the same index.
                cubicMap[index] = CubicData(prevX, prevY, firstX, firstY, secondX, secondY, curX, curY)
                cubicMap[index]?.let {
                    val view = (container.getChildAt(index) as Hour24ItemView)
                    // The fill reaches down to the y of this item's time label.
                    val y = view.mBinding.timeTv.y
                    // gradient fill between this segment and the time row
                    bgPath.moveTo(it.beforeX, it.beforeY)
                    bgPath.cubicTo(it.firstX, it.firstY, it.secondX, it.secondY, it.endX, it.endY)
                    bgPath.lineTo(it.endX, y)
                    bgPath.lineTo(it.beforeX, y)
                    bgPath.lineTo(it.beforeX, it.beforeY)
                    bgPaint.shader = LinearGradient(
                        it.beforeX, it.beforeY, it.beforeX, y,
                        Color.parseColor("#CAE2FF"), Color.parseColor("#FAFDFF"), Shader.TileMode.CLAMP
                    )
                    // bgPath is not reset inside the loop, so each drawPath covers every segment
                    // outlined so far, painted with the current segment's gradient.
                    canvas.drawPath(bgPath, bgPaint)
                }
            }
            // Shift the window one point forward; the next pass's current point is this pass's
            // next.
            prev2X = prevX
            prev2Y = prevY
            prevX = curX
            prevY = curY
            curX = nextX
            curY = nextY
            canvas.drawPath(curvePath, linePaint)
            canvas.save()
        }
        // Emptying the window makes the next draw read the first point from the layout again.
        resetPoints()
    }

    private fun drawIcons(canvas: Canvas, index: Int, container: ViewGroup) {
        val itemView = (container.getChildAt(index) as Hour24ItemView)

        // Item-local x of the icon area plus index times this item's width gives its x in the row.
        val iconPoint = PointF(
            itemView.mBinding.iconLayout.x + itemView.width * index,
            itemView.mBinding.iconLayout.y
        )

        val iconWidth = itemView.mBinding.iconLayout.width * 1f
        val iconHeight = itemView.mBinding.iconLayout.height * 1f
        val hourItemData = items[index]

        // Holds the first and last index of the run of items drawn as one icon; a lone item has
        // both ends equal.
        val iconRange = hourItemData.iconRange
        //单个元素
        if (iconRange.first == iconRange.second) {
            val iconRect = RectF(
                iconPoint.x,
                iconPoint.y,
                iconPoint.x + iconWidth,
                iconPoint.y + iconHeight
            )
            drawIcon(canvas, iconRect, hourItemData)

            // A white vertical line at the start of each run except index 0, from just below the
            // curve down to the time label, marks the boundary between runs.
            if (index != 0) {
                pointOf(index, container).let {
                    canvas.drawLine(
                        it.x,
                        it.y + lineStrokeWidth,
                        it.x,
                        itemView.mBinding.timeTv.y,
                        blankPaint
                    )
                }
            }

            return
        }

        //连续元素
        if (index == iconRange.first) {
            // i ends as the run's length, second - first + 1: a run (3, 5) gives 3, so the rect
            // spans three item widths and the icon is centred across them.
            var i = 0
            for (x in iconRange.first..iconRange.second) {
                i++
            }
            val iconRect = RectF(
                iconPoint.x,
                iconPoint.y,
                iconPoint.x + iconWidth * i,
                iconPoint.y + iconHeight
            )
            drawIcon(canvas, iconRect, hourItemData)
            if (index != 0) {
                pointOf(index, container).let {
                    canvas.drawLine(
                        it.x,
                        it.y + lineStrokeWidth,
                        it.x,
                        itemView.mBinding.timeTv.y,
                        blankPaint
                    )
                }
            }
            return
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun drawWindBadges(canvas: Canvas, index: Int, container: ViewGroup) {
        val itemView = (container.getChildAt(index) as Hour24ItemView)

        val windPoint = PointF(
            itemView.mBinding.windLayout.x + itemView.width * index,
            itemView.mBinding.windLayout.y
        )

        val windWidth = itemView.mBinding.windLayout.width * 1f
        val windHeight = itemView.mBinding.windLayout.height * 1f
        val hourItemData = items[index]

        // Same run rule as drawIcons: a lone item or the first of a run draws one badge, other
        // items draw none.
        val windRange = hourItemData.windRange
        //单个元素
        if (windRange.first == windRange.second) {
            // Inset by rectInset on both sides so adjacent badges do not touch.
            val iconRect = RectF(
                windPoint.x + rectInset,
                windPoint.y,
                windPoint.x + windWidth - rectInset,
                windPoint.y + windHeight
            )
            drawWindBadge(canvas, iconRect, hourItemData)
            return
        }

        //连续元素
        if (index == windRange.first) {
            // For windRange (0, 3) i is 4, and the badge spans four item widths minus rectInset at
            // each end.
            var i = 0
            for (x in windRange.first..windRange.second) {
                i++
            }
            val iconRect = RectF(
                windPoint.x + rectInset,
                windPoint.y,
                windPoint.x + windWidth * i - rectInset,
                windPoint.y + windHeight
            )
            drawWindBadge(canvas, iconRect, hourItemData)
            return
        }
    }

    private fun drawWindBadge(canvas: Canvas, iconRect: RectF, hourItemData: HourItemData) {
        windBgPaint.color = hourItemData.backgroundColor
        // A raw pixel radius, not scaled by density like the other sizes.
        val r = 10f
        canvas.drawRoundRect(iconRect, r, r, windBgPaint)
        // Text is the item's wind level followed by the 级 unit.
        drawCenteredText(canvas, "${hourItemData.weatherDisplay.windLevel}级", iconRect, windTextPaint)
        canvas.save()
    }

    private fun drawIconBubble(
        canvas: Canvas,
        iconRect: RectF,
        hourItemData: HourItemData
    ) {
        // Draws the item's icon at tipIconSize, centred in iconRect whatever that rect's size.
        val hourIcon = hourItemData.loadIcon(context)
        canvas.drawBitmap(
            hourIcon, null, RectF(
                iconRect.centerX() - tipIconSize / 2,
                iconRect.centerY() - tipIconSize / 2,
                iconRect.centerX() + tipIconSize / 2,
                iconRect.centerY() + tipIconSize / 2
            ), iconPaint
        )
    }

    private fun drawIcon(canvas: Canvas, iconRect: RectF, hourItemData: HourItemData) {
        // Same centring as drawIconBubble but at iconSize, so a merged run's single icon keeps its
        // size and only moves to the run's centre.
        val hourIcon = hourItemData.loadIcon(context)
        canvas.drawBitmap(
            hourIcon, null, RectF(
                iconRect.centerX() - iconSize / 2,
                iconRect.centerY() - iconSize / 2,
                iconRect.centerX() + iconSize / 2,
                iconRect.centerY() + iconSize / 2
            ), iconPaint
        )
    }

    private fun drawTipTexts(canvas: Canvas, rect: RectF) {
        // Uses the item picked by selectedIndex, so the tooltip describes the item under the aim
        // point as of the last scroll.
        val hourItemData = items[selectedIndex]
        if (hourItemData == null) return
        val rectWidth = rect.width()

        val temperature = "${hourItemData.weatherDisplay.temperature}°"
        val weatherDescriptionForNow = hourItemData.weatherDisplay.weatherName.toString()

        // An 18dp square at the tooltip's centre; the width left on either side holds the two
        // texts.
        val iconRect = RectF(
            rect.centerX() - DensityUtil.dpInt(context, 9),
            rect.centerY() - DensityUtil.dpInt(context, 9),
            rect.centerX() + DensityUtil.dpInt(context, 9),
            rect.centerY() + DensityUtil.dpInt(context, 9)
        )

        drawIconBubble(canvas, iconRect, hourItemData)

        // Temperature is centred between the tip's left edge plus half of tipPadding and the icon;
        // the weather name mirrors this on the right.
        drawCenteredText(
            canvas,
            temperature,
            RectF(rect.left + tipPadding / 2, rect.top, iconRect.left, rect.bottom),
            tipTextPaint
        )
        drawCenteredText(
            canvas,
            weatherDescriptionForNow,
            RectF(iconRect.right, rect.top, rect.right - tipPadding / 2, rect.bottom),
            tipTextPaint
        )
    }

    private fun drawCenteredText(canvas: Canvas, text: String, rect: RectF, paint: Paint) {
        // Horizontal centring comes from the paint's CENTER alignment, which every paint passed
        // here sets.
        val metrics = paint.fontMetrics
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        // baseline that centres the font box vertically in the rect
        val baseline = rect.centerY() - (metrics.bottom - metrics.top) / 2 - metrics.top
        // Example: font top -30, bottom 8 and rect centre 100 give baseline 111, placing the font
        // box from 81 to 119, centred on 100.
        canvas.drawText(
            text,
            rect.centerX(),
            baseline,
            paint
        )
    }

    private fun pointOf(index: Int, container: ViewGroup): PointF {
        val itemView = (container.getChildAt(index) as Hour24ItemView)
        // x multiplies index by this item's own width, so points line up with the layout only
        // while all items share one width; y does not depend on the index.
        return PointF(
            itemView.tempX + itemView.width * index + itemView.mBinding.hourTempView.point.x,
            itemView.tempY + itemView.mBinding.hourTempView.point.y
        )
    }

    private fun resetPoints() {
        curX = Float.NaN
        curY = Float.NaN
        prevX = Float.NaN
        prevY = Float.NaN
        prev2X = Float.NaN
        prev2Y = Float.NaN
        nextX = Float.NaN
        nextY = Float.NaN
    }


    fun setData(list: List<HourItemData>) {
        // Old item views are dropped first, so the view keeps a single container child.
        removeAllViews()
        this.items = list
        // A shorter list keeps the tip on its last item, so it is never read past its end.
        selectedIndex = selectedIndex.coerceAtMost(list.size - 1).coerceAtLeast(0)
        val container = LinearLayout(context)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container.orientation = LinearLayout.HORIZONTAL
        // One item view per entry in list order, so child index and items index name the same
        // hour.
        for (data in list) {
            val itemView = Hour24ItemView(context)
            itemView.setData(data)
            itemView.layoutParams = L(
                L.WRAP_CONTENT,
                L.WRAP_CONTENT
            )
            container.addView(itemView)
        }
        addView(container)
        invalidate()
    }

    private fun setupScrollListener() {
        setOnScrollChangeListener(object : OnScrollChangeListener {
            override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Scroll events before setData has added the container are ignored.
                val container = getChildAt(0) as? LinearLayout ?: return
                // Example: container 3000px, view 1000px, scrollX 500 gives progress 0.25.
                val maxScroll = container.width - width
                scrollProgress = scrollX / maxScroll.toFloat()
                // The index is derived before the redraw, from the curve of the previous draw.
                updateIndex(getChildAt(0) as LinearLayout)
                postInvalidate()
            }

        })

    }

    private fun updateIndex(container: ViewGroup): Int {
        val pathMeasure = PathMeasure(curvePath, false)
        val length = pathMeasure.length
        val pos = floatArrayOf(0f, 0f)
        val tan = floatArrayOf(0f, 0f)
        pathMeasure.getPosTan(scrollProgress * length, pos, tan)
        // Divides the aim point's x by the first item's width: x=750 with 300px items gives index
        // 2; the result is capped at the last item.
        selectedIndex = (pos[0] / container.getChildAt(0).width).toInt()
        if (selectedIndex > container.childCount - 1) selectedIndex = container.childCount - 1
        return selectedIndex
    }

    fun scrollToItem(index: Int) {
        val container = getChildAt(0) as? LinearLayout ?: return
        if (container.childCount == 0) return
        val itemView = container.getChildAt(0)
        // The width is read now but used after the one-second delay, so a call before layout, when
        // the width is 0, scrolls to 0.
        val itemWidth = itemView.width
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Brings the item's left edge to the view's left edge.
                smoothScrollTo(itemWidth * index,0)
            }
        }, 1000)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The chart is drawn after the scroll view's own content in this view's onDraw.
        drawChart(canvas)
    }

    companion object {
        /**
         * Writes under the Hour24View tag at info level.
         */
        private fun log(info: String) {
            Log.i("Hour24View", info)
        }
    }
}
