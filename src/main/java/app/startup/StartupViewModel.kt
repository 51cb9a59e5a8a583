/*
 * Runs startup steps: it waits a bounded time for the SDK configuration signal, picks how long to
 * wait for an ad, shows the "splash" ad, and starts the SDK. loadAgreeConfig wraps
 * postLoadAgreeConfig with a stopwatch and analytics events, then forwards the result to the
 * caller's callback. Both wait paths report true, so startup continues whether or not the
 * configuration arrived in time.
 */
package app.startup

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.common.frame.base.data.check.ConfigCheck
import app.common.frame.base.ui.arch.viewmodel.BaseViewModel
import app.common.frame.base.ui.config.Settings
import app.core.base.ad.sdk.AdManager
import app.core.base.ad.sdk.result.AdResult
import app.core.base.ad.sdk.result.model.ActionType
import app.core.base.ad.sdk.result.model.AdInfo
import app.core.base.callback.ResultCallback
import app.core.openlib.log.AppLogger
import app.core.openlib.stats.timer.AppStartTimer
import app.sdk.kit.core.Analytics
import app.sdk.kit.core.SdkManager
import app.sdk.kit.core.format.DurationFormat
import app.sdk.kit.util.StopWatch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class StartupViewModel : BaseViewModel() {
    /**
     * 等待配置加载，超时后也继续
     */
    fun postLoadAgreeConfig(
        timeoutMillis: Long = 1500L,
        consumer: ResultCallback<Boolean>
    ) {
        AppLogger.log("startup:StartupViewModel", "postLoadAgreeConfig: start")
        // The coroutine is tied to viewModelScope, so if the ViewModel is cleared before the wait
        // ends, the consumer is never called.
        viewModelScope.launch {
            // withTimeoutOrNull returns null on timeout, and the elvis turns that into true; a
            // completed await yields false. With the default 1500 ms and a signal that never
            // completes, isTimeout is true.
            val isTimeout = withTimeoutOrNull(timeoutMillis) {
                SdkManager.configSignal().await()
                false
            } ?: true
            AppLogger.log("startup:StartupViewModel", "postLoadAgreeConfig: isTimeout:$isTimeout")

            // 没超时与超时都直接进入
            consumer.onResult(true)
        }
    }

    /**
     * 获取配置广告等待的超时时间
     *
     * 未启用时为0秒；否则计时不足1秒时为10秒，其余为5秒
     */
    fun getTimeoutMillis(): Long {
        return if (!ConfigCheck.isEnabled(Settings.current())) {
            0L
        } else {
            // If the check is enabled and 800 ms have elapsed, the result is 10000 ms; at 1200 ms
            // it is 5000 ms.
            val elapsedMillis = AppStartTimer.get().elapsedMillis()
            if (elapsedMillis < 1000L) {
                10000L
            } else 5000L
        }
    }

    /**
     * 拉取启动页广告
     */
    fun showSplashAd(activity: FragmentActivity, consumer: ResultCallback<Boolean>) {
        AdManager.getInstance().showAd("splash", activity, activity,
            object : ResultCallback<AdResult<AdInfo>> {
                override fun onResult(adResult: AdResult<AdInfo>) {
                    AppLogger.log("startup:StartupViewModel", "showSplashAd: adResult:$adResult")
                    when (adResult.action) {
                        // Only ERROR and CLOSE finish the splash step; every other action is
                        // ignored, so the consumer waits until the ad fails or is closed.
                        ActionType.ERROR, ActionType.CLOSE -> consumer.onResult(true)
                        else -> {}
                    }
                }
            })
    }

    /**
     * 拉取配置信息，等待结果返回
     */
    fun loadAgreeConfig(consumer: ResultCallback<Boolean>) {
        Analytics.event("app_waiting_configuration")
        // The stopwatch is started before the wait, so the tracked duration includes any time up
        // to the timeout in postLoadAgreeConfig.
        val timer = StopWatch()
        timer.start()
        postLoadAgreeConfig(consumer = object : ResultCallback<Boolean> {
            override fun onResult(result: Boolean) {
                timer.stop()
                val waitCost = timer.elapsedMillis()
                Analytics.track(
                    "app_configuration_complete",
                    bundleOf("duration" to DurationFormat.format(waitCost))
                )
                AppLogger.log("startup:StartupViewModel", "loadAgreeConfig: waitCost:$waitCost")
                consumer.onResult(result)
            }
        })
    }

    fun initSdk() {
        SdkManager.init()
    }
}
