/*
 * Shows the current-weather card: a realtime reading, today's and tomorrow's forecast, a
 * minute-level tip, and a spoken weather summary. Callers fill it through setRealData, setDaysData
 * and setHoursData, which store their inputs in fields and update the bound views.
 * buildWeatherText combines those three fields with the current city from CityRepository.
 * setupListeners wires both buttons and initializes TTSManager. The constructor has already
 * registered the progress listener that starts and stops SpeechPlaybackHelper around each
 * utterance.
 */
package com.mc.cpyr.mrhtq.ui.home.view

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.mc.cpyr.mrhtq.widget.TTSManager
import com.qq.media.speech.SpeechPlaybackHelper

import java.util.Date

import app.base.common.core.log.vlog.VLog
import app.util.ui.widget.toast.ToastUtils
import app.weather.main.data.remote.model.MinuteResponse
import app.city.repository.CityRepository
import com.weather.lib.base.data.stats.EventTracker
import com.weather.lib.ui.R
import com.weather.lib.ui.databinding.MrhtqItemWeatherNowBinding
import com.weather.lib.ui.common.DateUtils
import app.weather.forecast.HourlyWeather
import app.weather.forecast.WeatherResult
import app.weather.forecast.DailyList
import com.weather.lib.ui.common.displayText
import com.weather.lib.ui.common.textOrDefault
import com.weather.lib.ui.common.updateAQI
import com.weather.lib.ui.common.updateDayOfWeek
import com.weather.lib.ui.common.updateWeatherIcon

class HomeItemRealView : RelativeLayout {

    private val binding: MrhtqItemWeatherNowBinding
    /**
     * Latest realtime reading from setRealData; supplies the wind and air quality in the spoken
     * text.
     */
    private var realData: HourlyWeather? = null
    /**
     * Hourly list from setHoursData; its first and last entries give the start and end weather
     * names.
     */
    private var hoursData: DailyList? = null
    /**
     * Today's daily entry from setDaysData; supplies the spoken minimum and maximum temperatures.
     */
    private var dayData: HourlyWeather? = null

    /**
     * Passes defStyle 0 so inflation and listener setup live only in the three-argument
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, 0
    ) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // 初始化布局
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to root makes the inflated layout this view's child; binding is a val, so it
        // must be assigned here.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.mrhtq_item_weather_now, this, true)
        // Registered at construction so playback callbacks exist before any speakWeather call.
        initTtsListener()
    }

    /**
     * 获取最高和最低气温
     */
    private fun getTemperature(): Pair<Int, Int>? {
        //处理温度
        if (hoursData == null || hoursData?.hourlyList?.isEmpty() == true) {
            return null
        }
        var maxTemp = 0
        // Seeds the minimum with the first entry so any lower value replaces it. parseInt throws
        // NumberFormatException if a temperature's text is not an integer.
        var minTemp = Integer.parseInt(hoursData?.hourlyList!![0].temperature.toString())
        hoursData?.hourlyList?.forEach {
            var tmp = Integer.parseInt(it.temperature.toString())
            if (tmp > maxTemp) {
                maxTemp = tmp
            }
            if (tmp < minTemp) {
                minTemp = tmp
            }
        }
        // Minimum comes first. For example, temperatures 5, 3, 8 give (3, 8).
        return minTemp to maxTemp
    }

    /**
     * 获得天气变化
     */
    private fun getWeaterName(): Pair<String, String>? {
        // A null or empty list returns null, which makes buildWeatherText return an empty string.
        if (hoursData == null || hoursData?.hourlyList?.isEmpty() == true) {
            return null
        }
        val startWeather = hoursData!!.hourlyList!![0].weatherName.toString()
        // With a one-entry list, start and end are the same name, so it is spoken only once.
        val endWeather = hoursData!!.hourlyList!![hoursData!!.hourlyList!!.size - 1].weatherName
            .toString()
        return startWeather to endWeather
    }

    // 获取卡片布局底部坐标
    fun getCardViewBottom(): Int {
        // Card bottom in pixels relative to this view; it is 0 until layout has run.
        return binding.mrhtqCardLayout.bottom
    }

    fun buildWeatherText(): String {
        val weaterName = getWeaterName()
        // Any missing input yields an empty string, which speakWeather reports with a toast.
        if (dayData == null || realData == null || CityRepository.INSTANCE.currentCityData
                .value == null || hoursData == null || weaterName == null
        ) return ""
        // Assumes the current city value carries non-null data; otherwise this throws.
        val cityName = CityRepository.INSTANCE.currentCityData.value!!.data!!.cityName

        // Hour of day, 0 to 23, taken from the "HH" pattern.
        val currentHour = Integer.parseInt(
            DateUtils.formatDate(Date(System.currentTimeMillis()), "HH")
        )

        val text = StringBuffer()
        text.append("下面为您播报天气内容,")
        // Hours 19 to 23 use the tonight-to-tomorrow wording; hour 18 still uses the today
        // wording.
        if (currentHour < 0 || currentHour > 18) {
            text.append("今晚白天至明日白天")
        } else {
            text.append("今天白天至夜晚")
        }
        text.append("${cityName}最低温度${dayData!!.tempMin}度,最高温度${dayData!!.tempMax}度,")
        // Equal start and end names are spoken once; different names are joined as first转second.
        if (weaterName.first == weaterName.second) {
            text.append("天气${weaterName.first},")
        } else {
            text.append("天气${weaterName.first}转${weaterName.second},")
        }
        text.append("${realData!!.windDirection}${realData!!.windLevel}级,空气质量${realData!!.airQuality}")
        return text.toString()
    }

    fun setupListeners(lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager) {
        binding.mrhtqVideoBtn.setOnClickListener {
            EventTracker.onVideoClick()
            openVideoPage(fragmentManager)
        }
        binding.mrhtqSpeakBtn.setOnClickListener {
            EventTracker.onSpeakClick()
            speakWeather()
        }
        // 初始化 TTS
        TTSManager.getInstance().init(context, lifecycleOwner)
        // 统一监听 Lifecycle 事件
        lifecycleOwner.getLifecycle().addObserver(object : LifecycleEventObserver {
            // Only ON_STOP is handled, so speech stops when the owner stops; all other events are
            // only logged.
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                VLog.d("当前生命周期-->$event")
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        SpeechPlaybackHelper.stop(context)
                    }
                    else -> {}
                }
            }
        })
    }

    fun openVideoPage(fragmentManager: FragmentManager) {
        // Navigates by route path; the fragment manager passed in is not used.
        ARouter.getInstance().build("/weather/video/activity").navigation()
    }

    fun speakWeather() {
        val speekText = buildWeatherText()
        // A non-empty text means every input was present.
        if (speekText.length > 0) {
            // 安全播放天气播报
            TTSManager.getInstance().speakSafely(speekText) { error ->
                ToastUtils.show(error)
            }
        } else {
            ToastUtils.show("语音播报遇到些问题")

        }
    }


    fun setDaysData(daysData: WeatherResult) {
        // Requires dailyList to be non-null with at least two entries, otherwise this throws.
        // Index 0 is today and index 1 is tomorrow.
        val todayData = daysData.dailyList!![0]
        val tomorrowData = daysData.dailyList!![1]
        // Only today's entry is kept for speech; tomorrow's is used just for display.
        dayData = todayData
        // 设置文本内容
        binding.mrhtqTempRangTv.text =
            "${todayData.tempMin}°/${todayData.tempMax}°"
        binding.mrhtqTempRangTv2.text =
            "${tomorrowData.tempMin}°/${tomorrowData.tempMax}°"
        binding.mrhtqWeatherNowNameTv.text = todayData.weatherName
        binding.mrhtqWeatherNowNameTv2.text = tomorrowData.weatherName

        updateWeatherIcon(
            binding.mrhtqNowWeatherIv,
            todayData
        )
        updateWeatherIcon(
            binding.mrhtqNowWeatherIv2,
            tomorrowData
        )
        // Only today's entry gets a weekday label here.
        updateDayOfWeek(
            binding.mrhtqTextview2,
            todayData
        )
    }

    fun setHoursData(hoursData: DailyList) {
        // Stored for speech only; nothing is displayed from it.
        this.hoursData = hoursData
    }

    fun setMinuteData(data: MinuteResponse) {
        // Replaces the tip text with the minute forecast description.
        binding.tipView.text = data.description.toString()
    }

    fun setRealData(realData: HourlyWeather) {
        this.realData = realData
        // Prefixes a space and falls back to "--" when air quality has no value.
        binding.mrhtqExcellentTv.text = " ${
            textOrDefault(
                realData.airQuality, "--"
            )
        }"
        binding.mrhtqNowTempTv.text = displayText(realData.temperature) + "°"
        binding.mrhtqWeatherNameTv.text = displayText(realData.weatherName)
        binding.mrhtqWinTv.text = displayText(realData.windDirection)
        // Wind level is shown raw with the 级 unit, without the displayText fallback.
        binding.mrhtqWinLvTv.text = "${realData.windLevel}级"
        binding.mrhtqHumidityTv.text = displayText(realData.humidity)

        // 更新空气质量指示器
        updateAQI(binding.mrhtqCardLayout, realData)
    }

    fun initTtsListener() {
        // Registered on the shared TTSManager instance. Start pairs with stop on both completion
        // and error, so the playback helper is released either way.
        TTSManager.getInstance().setProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                // 音频播放开始
                VLog.d("播报-onStart->")
                // Marks playback as active for the speech helper while the utterance plays.
                SpeechPlaybackHelper.start(context)
            }

            override fun onDone(utteranceId: String?) {
                // 音频播放完成
                VLog.d("播报-onDone->")
                SpeechPlaybackHelper.stop(context)
            }

            override fun onError(utteranceId: String?) {
                // 播放出错
                VLog.d("播报-onError->")
                SpeechPlaybackHelper.stop(context)
            }
        })
    }
}
