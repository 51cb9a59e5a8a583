package com.mc.cpyr.mrhtq.ui.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import app.weather.forecast.DailyList
import app.weather.forecast.HourlyWeather
import app.weather.forecast.WeatherResult
import app.weather.hourly.chart.HourItemBuilder
import com.mc.cpyr.mrhtq.R
import com.mc.cpyr.mrhtq.ui.home.view.hour24.Hour24ChartView
import com.mc.cpyr.weather.model.widget.InfoCard

/** A card of the weather home; bindCard puts the card slot of an InfoCard at its top. */
open class HomeCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    /** Draws this view as a white card: the weather cards are, the bare card slots are not. */
    protected fun asCard() {
        setBackgroundResource(R.drawable.home_card_bg)
        val pad = dp(12)
        setPadding(pad, pad, pad, pad)
    }

    fun bindCard(card: InfoCard) {
        (card.view.parent as? LinearLayout)?.removeView(card.view)
        addView(card.view, 0)
    }

    protected fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    protected fun line(text: String, size: Float = 14f) = TextView(context).also {
        it.text = text
        it.setTextColor(Color.parseColor("#212121"))
        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        it.setPadding(0, dp(4), 0, dp(4))
    }

    /** Holds the lines that setLines writes, below the card slot and the title. */
    private val body by lazy<LinearLayout> { LinearLayout(context).also { it.orientation = VERTICAL; addView(it) } }

    protected fun setLines(lines: List<String>) {
        body.removeAllViews()
        lines.forEach { body.addView(line(it)) }
    }
}

/** The hours card: the 24-hour chart of the hourly forecast. */
class HomeHoursCard(context: Context, attrs: AttributeSet?) : HomeCardView(context, attrs) {
    val chart: Hour24ChartView

    init {
        asCard()
        inflate(context, R.layout.mrhtq_home_hours, this)
        chart = findViewById<Hour24ChartView>(R.id.hour24_chart)!!
    }

    fun bindHours(hours: DailyList, current: HourlyWeather?) {
        val list = hours.hourlyList ?: return
        if (list.isEmpty()) return
        chart.setData(HourItemBuilder().buildHourItems(list, current))
    }
}

/** The days card: each day of the 15-day forecast with its weather and temperatures. */
class HomeDaysCard(context: Context, attrs: AttributeSet?) : HomeCardView(context, attrs) {
    init {
        asCard()
        addView(line("15日天气预报", 16f))
    }

    fun setData(days: WeatherResult) {
        setLines(days.dailyList.orEmpty().map {
            "${it.dayName ?: it.dateText}  ${it.weatherName}  ${it.tempMin}°/${it.tempMax}°"
        })
    }
}

/** The life card: the day's indexes for dressing, comfort, ultraviolet, car washing and colds. */
class HomeLifeCard(context: Context, attrs: AttributeSet?) : HomeCardView(context, attrs) {
    init {
        asCard()
        addView(line("生活指数", 16f))
    }

    fun setData(day: HourlyWeather?) {
        if (day == null) return
        setLines(
            listOf(
                "穿衣: ${day.dressing}", "舒适度: ${day.comfort}", "紫外线: ${day.ultraviolet}",
                "洗车: ${day.carWashing}", "感冒: ${day.coldRisk}"
            )
        )
    }
}
