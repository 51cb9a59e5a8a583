package com.mc.cpyr.mrhtq.ui.future

import android.app.Activity
import android.view.View

import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator

import com.alibaba.android.arouter.facade.annotation.Route
import com.mc.cpyr.weather.model.widget.PullCoverLayout
import com.tz.gg.pipe.h5.H5Play

import core.common.kit.base.data.resource.Resource
import core.common.kit.base.log.vlog.LogLevel
import core.common.kit.base.log.vlog.VLog
import core.feed.msg.top.TopMsgSource
import core.feed.news.weather.card.msg.WeatherMsgSource
import core.feed.route.page.PageLauncher
import core.feed.ui.base.fragment.WebFeedEmbedPresenter
import core.pipe.feed.cover.pull.PullCoverHelper
import core.pipe.feed.service.router.RouteServices
import core.weather.app.common.ui.card.MsgCard
import core.weather.app.common.ui.city.CityInfo
import core.weather.app.common.ui.data.ad.AdConfig
import core.weather.app.common.ui.data.location.LocationRepository
import core.weather.app.common.ui.stat.EventTracker
import core.weather.app.future.R
import core.weather.app.future.databinding.FragmentFutureWeatherHomeBinding
import core.weather.app.future.model.WeatherData
import core.weather.app.future.ui.list.controller.FutureListController
import core.weather.app.future.vm.WeatherViewModel
import core.weather.app.future.vm.WeatherViewModelFactory

/**
 * 未来十五天
 */
@Route(path = "/weather/future/fragment")
class Future15DayWeatherFragment :
    WebFeedEmbedPresenter<FragmentFutureWeatherHomeBinding, WeatherViewModel>() {


    private val locationModel by lazy {
        FutureListController(this)
    }

    init {
        ArrayList<Any>()
    }

    /**
     * Built on first use because requireContext() throws before the fragment is attached. Holds
     * one top card, then five weather cards, each with its own WeatherMsgSource.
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

    override fun createViewModel(): WeatherViewModel {
        // Scoped to the activity, so every fragment in that activity using this factory shares one
        // WeatherViewModel.
        return ViewModelProvider(requireActivity(), WeatherViewModelFactory()).get(
            WeatherViewModel::class.java)
    }

    override fun initViews() {
        (binding.epoxyList.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
        binding.cityLayout.setOnClickListener {
            PageLauncher.launch(
                requireContext(),
                "/weather/city/fragment"
            )
        }

        // Read once during view setup, so a later change in AdConfig shows only after the views
        // are rebuilt.
        binding.ivTopAdsRight.visibility =
            if (AdConfig.isAdClosed()) View.GONE else View.VISIBLE
        binding.ivTopAdsRight.setOnClickListener {
            EventTracker.onTopAdClick()
            openH5Play()
        }

        setupPullCover()

    }


    override fun observeViewModels() {
        // Loading shows a placeholder city name, Failure clears the city info, and Success binds
        // the located city.
        LocationRepository.getLocationState().observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    binding.setCityInfo(CityInfo().apply {
                        setName("定位中...")
                    })
                }

                is Resource.Failure -> {
                    binding.setCityInfo(null)
                }

                is Resource.Success -> {
                    binding.setCityInfo(
                        it.data
                    )
                }
            }

        }
        viewModel.weatherData().observe(viewLifecycleOwner) {
            initWeatherState()
        }

        // Both weather streams go through the same state check.
        viewModel.forecastData().observe(viewLifecycleOwner) {
            initWeatherState()
        }

        viewModel.refreshing().observe(this) {
            if (it)
                showLoading("刷新中")
            else hideLoading()
        }


    }


    fun setupPullCover() {
        PullCoverHelper(null, requireActivity(), false, false).let { pull ->
            pull.loadFragment()
                .subscribe {
                    if (LogLevel.isEnabled(1)) VLog.d("生成了fragment")
                    // The fragment from the pull cover goes into R.id.fragment_weather_future
                    // through the parent's fragment manager.
                    parentFragmentManager.beginTransaction().apply {
                        add(
                            R.id.fragment_weather_future,
                            it
                        )
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        // Lets the add go ahead even if the fragment arrives after state was
                        // saved. The transaction can then be lost on restore.
                        commitAllowingStateLoss()
                    }
                }

        }
        binding.pullCoverLayout.setOnPullCoverListener(object :
            PullCoverLayout.OnPullCoverListener {
            override fun onPull(oldMode: Int, mode: Int) {

            }

            override fun onModeChanged(mode: PullCoverLayout.Mode) {
                // The toolbar becomes INVISIBLE rather than GONE, so it keeps its space while the
                // cover header shows.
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
        binding.ivBack.setOnClickListener {
            binding.pullCoverLayout.setMode(
                PullCoverLayout.Mode.NORMAL
            )
        }
    }


    fun openH5Play() {
        // Nothing opens when there is no activity or the "/h5/play" route returns null.
        activity.takeIf {
            it is Activity
        }?.let {
            val h5Play = RouteServices.get("/h5/play") as H5Play?
            h5Play?.open(requireContext())
        }
    }

    fun initWeatherState() {
        // Acts only while no weather data has arrived yet.
        if (viewModel.weatherData().value == null) {
            val state = WeatherData()
            state.setHourlyList(emptyList())
            state.setDailyList(emptyList())
            state.setAlertList(emptyList())
        }

    }

    fun buildWeatherMsgItem(): MsgCard {
        return MsgCard(
            requireContext(),
            "weather_msg",
            WeatherMsgSource(),
            this
        )

    }


}
