/*
 * Shows a fifteen-day forecast screen built on a data-binding layout and a view model shared with
 * the host activity. The city header follows the current city resource from CityRepository. Each
 * daily forecast emission goes to an Epoxy list controller, and the combined view model state
 * drives a loading indicator. A news feed fragment is added into a container of the layout. A
 * pull-cover layout swaps the normal toolbar for a cover top bar while its mode is COVER.
 */
package com.mc.cpyr.mrhtq.ui.future

import android.app.Activity
import android.view.View

import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator

import com.alibaba.android.arouter.facade.annotation.Route
import com.mc.cpyr.weather.model.widget.PullCoverLayout
import com.tz.gg.pipe.h5.H5Play

import app.base.common.core.arch.resource.Resource
import app.base.common.core.log.vlog.LogLevel
import app.base.common.core.log.vlog.VLog
import core.feed.msg.top.TopMsgSource
import core.feed.news.weather.card.msg.WeatherMsgSource
import app.router.Router
import app.framework.mvvm.base.fragment.LoadingVmFragment
import app.news.feed.NewsFeedFactory
import core.weather.app.common.ui.card.MsgCard
import app.city.feature.data.source.model.CityInfo
import app.common.frame.base.data.check.ConfigCheck
import app.common.frame.base.ui.config.Settings
import app.city.repository.CityRepository
import core.weather.app.common.ui.stat.EventTracker
import core.weather.app.future.R
import core.weather.app.future.databinding.FragmentFutureWeatherHomeBinding
import core.weather.app.future.model.WeatherData
import core.weather.app.future.ui.list.controller.FutureListController
import app.weather.viewmodel.WeatherViewModel
import app.weather.viewmodel.WeatherViewModelFactory

/**
 * 未来十五天
 */
@Route(path = "/weather/future/fragment")
class Future15DayWeatherFragment :
    LoadingVmFragment<FragmentFutureWeatherHomeBinding, WeatherViewModel>() {


    /**
     * Created on first use with this fragment as owner. initViews installs it as the list adapter,
     * and every dailyForecast emission replaces its data.
     */
    private val listController by lazy {
        FutureListController(this)
    }

    /**
     * Built lazily, so requireContext() throws if this is first read while the fragment is
     * detached. It holds one top message card followed by five separate weather message cards.
     */
    private val cardItems by lazy {
        listOf(
            MsgCard(
                requireContext(),
                "top_msg",
                TopMsgSource(),
                this
            ),
            buildWeatherMsgItem(),
            buildWeatherMsgItem(),
            buildWeatherMsgItem(),
            buildWeatherMsgItem(),
            buildWeatherMsgItem()
        )
    }

    override fun getLayoutId() = R.layout.fragment_future_weather_home

    /**
     * Scoping the provider to requireActivity() lets every fragment of the same activity share one
     * WeatherViewModel and its LiveData.
     */
    override fun createViewModel(): WeatherViewModel {
        return ViewModelProvider(requireActivity(), WeatherViewModelFactory()).get(
            WeatherViewModel::class.java)
    }

    /**
     * Turning off change animations keeps rows from cross-fading each time the controller rebinds
     * them with new forecast data.
     */
    override fun initViews() {
        (binding.epoxyList.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
        binding.cityLayout.setOnClickListener {
            Router.navigate(
                requireContext(),
                "/weather/city/fragment"
            )
        }

        // Read once during view setup, so a later change of the ad switch shows only after the views
        // are rebuilt.
        binding.ivTopAdsRight.visibility =
            if (!ConfigCheck.isEnabled(Settings.current())) View.GONE else View.VISIBLE
        // The click event is recorded before the H5 page is opened.
        binding.ivTopAdsRight.setOnClickListener {
            EventTracker.onTopAdClick()
            openH5Play()
        }

        // The Epoxy controller is used directly as the RecyclerView adapter.
        binding.epoxyList.adapter = listController
        setupPullCover()

    }


    override fun observeViewModels() {
        // Loading shows a placeholder city name, Error clears the city info, and Success binds
        // the located city.
        CityRepository.INSTANCE.currentCityData.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    binding.setCityInfo(CityInfo().apply {
                        setName("定位中...")
                    })
                }

                is Resource.Error -> {
                    binding.setCityInfo(null)
                }

                is Resource.Success -> {
                    binding.setCityInfo(
                        it.data
                    )
                }
            }

        }
        // Each current weather emission re-runs initWeatherState, whatever its value.
        viewModel.currentWeatherLive.observe(viewLifecycleOwner) {
            initWeatherState()
        }

        // The controller gets the whole forecast list each time, so the previous list is replaced
        // rather than merged.
        viewModel.dailyForecast.observe(viewLifecycleOwner) {
            listController.setData(it)
            initWeatherState()
        }

        // Only an isLoading state shows the "刷新中" indicator; any other state hides it.
        viewModel.combinedStates.observe(viewLifecycleOwner) {
            if (it.isLoading)
                showLoading("刷新中")
            else hideLoading()
        }


    }


    fun setupPullCover() {
        // Every fragment that createFeed emits is added to the fragment_weather_future container
        // through the parent fragment manager. commitAllowingStateLoss lets a commit that arrives
        // after state saving go through instead of throwing.
        NewsFeedFactory(null, requireActivity(), false, false).let { pull ->
            pull.createFeed()
                .subscribe {
                    // Logging happens only when level 1 is enabled.
                    if (LogLevel.isEnabled(1)) VLog.d("生成了fragment")
                    parentFragmentManager.beginTransaction().apply {
                        add(
                            R.id.fragment_weather_future,
                            it
                        )
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        commitAllowingStateLoss()
                    }
                }

        }
        binding.pullCoverLayout.setOnPullCoverListener(object :
            PullCoverLayout.OnPullCoverListener {
            override fun onPull(oldMode: Int, mode: Int) {

            }

            // In COVER mode the toolbar becomes INVISIBLE, so it keeps its space, while
            // newTopLayout shows and a cover event is recorded. Every other mode reverses this.
            override fun onModeChanged(mode: PullCoverLayout.Mode) {
                if (mode == PullCoverLayout.Mode.COVER) {
                    binding.newTopLayout.visibility = View.VISIBLE
                    binding.toolBar.visibility = View.INVISIBLE
                    EventTracker.onCoverShown()
                } else {
                    binding.newTopLayout.visibility = View.GONE
                    binding.toolBar.visibility = View.VISIBLE
                }
            }

        })
        // The back button inside the cover sets the layout back to NORMAL mode.
        binding.ivBack.setOnClickListener {
            binding.pullCoverLayout.setMode(
                PullCoverLayout.Mode.NORMAL
            )
        }
    }


    fun openH5Play() {
        // Continues only while the fragment has a host activity. If the "/h5/play" route yields
        // null, nothing opens.
        activity.takeIf {
            it is Activity
        }?.let {
            val h5Play = Router.navigation("/h5/play") as H5Play?
            h5Play?.open(requireContext())
        }
    }

    /**
     * Acts only when no current weather value is present. It then builds a WeatherData whose
     * hourly, daily and alert lists are all empty.
     */
    fun initWeatherState() {
        if (viewModel.currentWeatherLive.value == null) {
            val state = WeatherData()
            state.setHourlyList(emptyList())
            state.setDailyList(emptyList())
            state.setAlertList(emptyList())
        }

    }

    /**
     * Each call creates a new card with the "weather_msg" key and its own WeatherMsgSource.
     */
    fun buildWeatherMsgItem(): MsgCard {
        return MsgCard(
            requireContext(),
            "weather_msg",
            WeatherMsgSource(),
            this
        )

    }


}
