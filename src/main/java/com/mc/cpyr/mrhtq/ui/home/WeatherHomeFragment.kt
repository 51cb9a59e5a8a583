/*
 * Home weather screen. It observes the current city from CityRepository, fills in the city's
 * coordinates through CityLocationMapper and asks the activity-scoped WeatherViewModel to load
 * weather. The live current, daily, hourly and minute data are then rendered into the bound card
 * views. Loading starts in loadData, which checks location permission on API 23+ and otherwise
 * starts auto-location; once permissionRequested is set, each onResume resets the city and
 * retries. Scrolling fades the top bar and swaps the icon and status-bar themes, and a news feed
 * fragment is attached after the first layout pass.
 */
package com.mc.cpyr.mrhtq.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.ad.render.NewsRender
import com.common.ad.render.TitleRender
import app.framework.mvvm.base.fragment.BaseVmFragment
import app.router.Router
import com.common.route.nav.NewsConfig
import app.base.common.core.arch.resource.Resource
import com.core.lib.base.arch.task.SafeRunnable
import app.base.common.util.android.context.AppContext
import com.core.lib.base.arch.ui.LifecycleTaskRunner
import com.core.lib.base.arch.ui.LoadingHost
import app.util.ui.widget.toast.ToastUtils
import app.base.common.core.log.vlog.VLog.e as trackE
import app.base.common.core.log.vlog.VLog.d as trackLog
import app.base.common.core.storage.kv.KvLite
import app.module.weather.common.statusbar.StatusBarUtil
import com.mc.cpyr.mrhtq.R
import com.mc.cpyr.mrhtq.databinding.MrhtqFragmentWeatherHomeBinding
import app.location.dialog.LocationDialogFragment
import com.mc.cpyr.mrhtq.dialog.common.PermissionTipDialog
import app.weather.freshmanredpack.FreshmanRedpackDialog
import app.weather.share.WeatherShareDialog
import com.mc.cpyr.mrhtq.helper.HomeRefresher
import com.mc.cpyr.mrhtq.helper.award.TYPE_FRESHMAN_AWARD
import app.weather.viewmodel.WeatherViewModel
import app.weather.viewmodel.WeatherViewModelFactory
import com.mc.cpyr.mrhtq.work.RefreshScheduler
import app.city.feature.data.source.model.CityInfo
import app.main.home.data.AuditFlags
import app.city.repository.CityRepository
import app.weather.main.data.remote.repository.WeatherManager
import com.mc.cpyr.weather.model.stat.StatTracker
import com.mc.cpyr.weather.model.widget.CoverState
import com.mc.cpyr.weather.model.widget.InfoCard
import com.mc.cpyr.weather.model.widget.OnScrollEventListener
import app.news.feed.NewsFeedFactory
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tz.gg.pipe.h5.H5Play
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.launch
import org.jetbrains.anko.dip

/**
 * 天气主页
 */
@Route(path = "/weather/home/fragment")
class WeatherHomeFragment : BaseVmFragment<MrhtqFragmentWeatherHomeBinding, WeatherViewModel>(),
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Two news cards, built lazily because requireContext and requireActivity throw before the
     * fragment is attached. bindAdapter and refreshCards index into this list and refresh it.
     */
    private val newsCards by lazy {
        listOf(
            InfoCard(
                requireContext(),
                "news_msg",
                NewsRender(),
                requireActivity()
            )
            ,
            InfoCard(
                requireContext(),
                "news_msg",
                NewsRender(),
                requireActivity()
            )
        )
    }
    /**
     * Three title cards. bindAdapter uses indices 0, 1 and 2 for the hourly, daily and life
     * sections, so the list must keep at least three entries.
     */
    private val titleCards by lazy {
        listOf(
            InfoCard(
                requireContext(),
                "title_msg",
                TitleRender(),
                requireActivity()
            ),
            InfoCard(
                requireContext(),
                "title_msg",
                TitleRender(),
                requireActivity()
            ),
            InfoCard(requireContext(), "title_msg", TitleRender(), requireActivity())
        )
    }
    private val taskRunner by lazy {
        LifecycleTaskRunner(this)
    }
    /**
     * True while the dark top-bar icons are shown. The scroll listener uses it so the dark
     * resources are set only when alpha moves above 0.5 from the light side.
     */
    var darkMode = false

    /**
     * The ViewModel is scoped to the activity, so every fragment of that activity requesting it
     * this way gets the same WeatherViewModel instance.
     */
    override fun createViewModel(): WeatherViewModel {
        return ViewModelProvider(requireActivity(), WeatherViewModelFactory()).get(WeatherViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.mrhtq_fragment_weather_home
    }


    override fun initView() {
        updateTopIcons()

        setClickOn()
        bindScrollView()
        bindAdapter()
        refreshCards()
    }

    /**
     * Set once the permission flow has run, either through the tip dialog or because permission
     * was already granted. After that, every resume resets the city and requests auto-location
     * again.
     */
    var permissionRequested: Boolean = false
    override fun initObserver() {
        super.initObserver()
        trackLog("---homeFragmentinit--Observer-")
        lifecycle.addObserver(LifecycleLogObserver())
        showNewsFragment()
        initRealWeatherView()
        initAwardView()
        // While loading, a placeholder city shows the locating text. An error clears the binding.
        // Success binds the city and starts weather resolution, and assumes the success result
        // carries non-null data.
        CityRepository
            .INSTANCE.currentCityData.observe(this) { result ->
                if (result is Resource.Loading) {
                    mBinding.setCityInfo(CityInfo().also { it.name = "定位中..." })
                } else if (result is Resource.Error) {
                    mBinding.setCityInfo(null)
                } else if (result is Resource.Success) {
                    trackLog("vito currentCity:${result.data}")
                    mBinding.setCityInfo(result.data)
                    bindCityInfo(result.data!!)
                }
            }


        // The refresh spinner mirrors the combined load state. After each successful load, the
        // refresh scheduler is called with the context and 1L.
        viewModel.combinedStates.observe(this) {
            if (it.isSuccess()) {
                mBinding.refreshing.isRefreshing = false
                RefreshScheduler
                    .schedule(requireContext(), 1L)
            } else if (it.isError()) {
                mBinding.refreshing.isRefreshing = false
            } else if (it.isLoading()) {
                mBinding.refreshing.isRefreshing = true
            }
        }

        viewModel.currentWeatherLive
            .observe(this, Observer { realData ->
                if (realData != null) {
                    mBinding.homeItemReal.setRealData(realData)
                    mBinding.homeRealInfo.bindRealWeather(realData)
                }
            })
        viewModel.dailyForecast
            .observe(this, Observer { days ->
                if (days != null) {
                    mBinding.homeItemReal.setDaysData(days)
                    mBinding.homeItemDays.setData(days)
                    // The life section uses only the first day, so dailyList must be non-empty
                    // whenever it is present.
                    mBinding.homeItemLife.setData(days.dailyList?.get(0))
                }
            })
        viewModel.hourlyForecast
            .observe(this, Observer { hours ->
                if (hours != null) {
                    // The hourly list must be non-empty whenever it is present, because its first
                    // entry is passed as the current hour and get(0) would otherwise throw.
                    mBinding.homeItemHours.bindHours(hours, hours.hourlyList?.get(0))
                    mBinding.homeItemReal.setHoursData(hours)
                }
            })
        val weatherManager = WeatherManager.INSTANCE
        weatherManager.minuteLive
            .observe(this, Observer {
                if (it.isSuccess() && it.data != null) {
                    // data is read through a property, so the null check does not smart-cast it
                    // and the non-null assertion is still required.
                    mBinding.homeItemReal.setMinuteData(it.data!!)
                }
            })

    }


    private fun initRealWeatherView() {
        mBinding.homeItemReal.setupListeners(this, parentFragmentManager)

    }

    private fun setClickOn() {
        mBinding.homeTopRedIv.setOnClickListener(this)
        mBinding.homeTopSettingIv.setOnClickListener(this)
        mBinding.homeTopLocationLayout.setOnClickListener(this)
        mBinding.homeTopShareIv.setOnClickListener(this)
        mBinding.topNewsBar.newTopBack.setOnClickListener(this)
        mBinding.refreshing.setOnRefreshListener(this)



        // The share icon stays visible only when the app runs under this exact package name; any
        // other package hides it.
        if (!requireContext().packageName.equals("com.mc.mrhtq.tq")) {
            mBinding.homeTopShareIv.visibility = View.GONE
        }
    }

    private fun updateTopIcons() {
        mBinding.homeTopRedIv.visibility =
            if (AuditFlags.INSTANCE.isAuditOn()) View.GONE else View.VISIBLE
        mBinding.refreshing.setColorSchemeColors(
            ContextCompat.getColor(AppContext.get(), R.color.primaryColor)
        )
    }

    private fun bindScrollView() {
        mBinding.coverScrollView.apply {
            setOnScrollEventListener(object : OnScrollEventListener() {

                @SuppressLint("ResourceAsColor")
                override fun onScroll(h: Int, out: Int) {
                    // Alpha rises linearly with the scroll offset, divided by 290dp plus the
                    // bottom of the real-weather card. For example, with 290dp at 870px and a card
                    // bottom of 630px, an offset of 900 gives 0.6 and switches to the dark icons.
                    val alpha = out / (requireContext().dip(290) + mBinding.homeItemReal.getCardViewBottom()).toFloat()
                    mBinding.topBgView.alpha = alpha
                    trackLog("alpha--->${alpha}")
                    if (alpha > 0.5f){ // 深色
                        if (!darkMode) { // 当前日间模式
                            mBinding.homeTopShareIv.setImageResource(R.drawable.mrhtq_ic_title_share_black)
                            mBinding.homeTopSettingIv.setImageResource(R.drawable.mrhtq_ic_setup_black)
                            mBinding.homeTopLocationIv.setImageResource(R.drawable.ic_title_location_black)

                            // 文字颜色改反色--->深色可能需要适配
                            mBinding.selectedLocation.setTextColor(this@WeatherHomeFragment.resources.getColor(R.color.black))
                            darkMode = true
                            statusBarLight = false
                            StatusBarUtil.setLightMode(requireActivity(), true)
                        }
                    } else {
                        // darkMode and statusBarLight both start false, so the first scroll below
                        // the threshold applies the light icons once. After that, each branch runs
                        // only when the other branch was the last to set the flags.
                        if (!statusBarLight) {
                            mBinding.selectedLocation.setTextColor(this@WeatherHomeFragment.resources.getColor(R.color.white))
                            mBinding.homeTopShareIv.setImageResource(R.drawable.mrhtq_ic_title_share)
                            mBinding.homeTopSettingIv.setImageResource(R.drawable.mrhtq_icon_weather_setting)
                            mBinding.homeTopLocationIv.setImageResource(R.drawable.ic_title_location)
                            StatusBarUtil.setLightMode(requireActivity(), false)
                            statusBarLight = true
                            darkMode = false
                        }
                    }
                }

                // In COVER state the weather top bar is swapped for the news bar, whose back
                // button scrolls the cover view to the top (see onClick). States other than
                // DEFAULT and COVER leave both bars unchanged.
                override fun onState(state: CoverState) {
                    when (state) {
                        CoverState.DEFAULT -> {
                            mBinding.homeTopBar.visibility = View.VISIBLE
                            mBinding.topNewsBar.newTopLayout.visibility = View.GONE
                        }
                        CoverState.COVER -> {
                            mBinding.homeTopBar.visibility = View.GONE
                            mBinding.topNewsBar.newTopLayout.visibility = View.VISIBLE

                        }
                        else -> {}
                    }
                }

            })
        }
    }

    /**
     * Set by the light branch of the scroll listener, which also uses it as its guard against
     * reapplying the light resources.
     */
    var statusBarLight = false

    /**
     * 新人奖励是否已检查过
     */
    var awardChecked = false

    private fun bindAdapter() {
        mBinding.homeItemHours.bindCard(titleCards[0])
        mBinding.homeItemDays.bindCard(titleCards[1])
        mBinding.homeItemLife.bindCard(titleCards[2])
        mBinding.homeNewsCard1.bindCard(newsCards[0])
        mBinding.homeNewsCard2.bindCard(newsCards[1])
    }

    private fun refreshCards() {
        newsCards.forEach { it.refresh() }
        titleCards.forEach { it.refresh() }
    }


    override fun onClick(v: View?) {
        // Views are matched by equality against the bound instances. A click from any other view
        // does nothing.
        when (v) {
            mBinding.topNewsBar.newTopBack -> {
                mBinding.coverScrollView.scrollToTop()
            }
            mBinding.homeTopSettingIv -> {
                openAbout()
            }
            mBinding.homeTopRedIv -> {
                openH5Play()
                StatTracker.newsMcTop()
            }
            mBinding.homeTopLocationLayout -> {
                StatTracker.onCityClick()
                Router.navigate(
                    requireContext(),
                    "/weather/city/fragment"
                )
            }
            mBinding.homeTopShareIv -> {
                shareWeather()
            }
        }
    }

    private fun shareWeather() {
        StatTracker.onShareClick()

        // Sharing needs both the live current weather and today's forecast. The current-weather
        // object is updated in place with today's max and min before the dialog receives it. If
        // either value is missing, nothing is shown.
        val realWeather = viewModel.currentWeatherLive.value
        val todayWeather = viewModel.dailyForecast.value?.dailyList?.get(0)
        if (realWeather != null && todayWeather != null) {
            realWeather.tempMax = todayWeather.tempMax
            realWeather.tempMin = todayWeather.tempMin
            WeatherShareDialog(realWeather).show(parentFragmentManager, "ShareFragment")
        }
    }

    /**
     * The route is resolved only while the fragment has an activity. If the router returns null,
     * nothing is started.
     */
    private fun openH5Play() {
        (activity as? Activity)?.apply {
            (Router.navigation("/h5/play") as H5Play?)
                    ?.start(requireContext())
        }
    }

    private fun openAbout() {
        Router.openInContainer(
            requireContext(),
            "/open/activity/container_title",
            "/open/fragment/about"
        )
    }

    override fun onResume() {
        super.onResume()
        trackLog("onResume...")
        mBinding.refreshing.isRefreshing = false
        // The coroutine runs in lifecycleScope, so it is cancelled when the fragment's lifecycle
        // is destroyed. The city is reset before auto-location is requested again.
        if (permissionRequested) {
            lifecycleScope.launch {
                viewModel.resetCity()
                requestAutoLocation()
            }
        }
    }

    private fun showNewsFragment() {
        // Posted to the refresh layout so it runs after layout, when refreshing.height has been
        // measured and can size the news container.
        mBinding.refreshing.post {
            val newsFragment = NewsFeedFactory(null, requireActivity(), false, false)
            // On failure, cover mode is turned off. On success, cover mode follows NewsConfig and
            // the feed fragment replaces the news container.
            newsFragment.createFeed().subscribeBy(onError = {
                it.printStackTrace()
                trackE("资讯fragment加载异常-->${it.message}")
                mBinding.coverScrollView.setCoverEnabled(false)
            }) {
                mBinding.coverScrollView.setCoverEnabled(!NewsConfig.isCoverDisabled())
                trackE("资讯fragment加载正常--覆盖模式-->${!NewsConfig.isCoverDisabled()}")

                parentFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.mrhtq_home_news,
                        it
                    )
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    // commitAllowingStateLoss lets the replace go through even if the callback
                    // arrives after state was saved, where commit would throw.
                    commitAllowingStateLoss()
                }
                mBinding.mrhtqHomeNews.apply {
                    val params = layoutParams
                    params.height = mBinding.refreshing.height
                    layoutParams = params
                }
            }
        }
    }



    override fun loadData() {
        // The permission check is deferred through the lifecycle task runner, while the home
        // refresh below runs immediately. Runtime permissions exist only from API 23, so older
        // versions go straight to auto-location.
        taskRunner.post(Runnable {
            if (Build.VERSION.SDK_INT >= 23) {
                checkLocationPermission()
            } else {
                autoLocate()
            }
        })
        refreshRunnable.run()
    }

    private val refreshRunnable: Runnable = object : SafeRunnable() {
        override fun safeRun() {
            HomeRefresher.refresh(requireContext())
        }
    }


    /**
     * The location dialog's emitted Int results are discarded, so this call only starts the dialog
     * flow.
     */
    private fun requestAutoLocation() {
        trackLog("尝试自动定位---")
        LocationDialogFragment()
                .start(parentFragmentManager)
                .subscribeBy(onNext = IgnoreIntHandler())
    }

    private fun initAwardView() {
        // Under audit the award view is hidden and setup is skipped; otherwise it is shown and set
        // up with this fragment and the activity.
        if (AuditFlags.INSTANCE.isAuditOn()) {
            mBinding.mrhtqWeatherAwardView.visibility = View.GONE
        } else {
            mBinding.mrhtqWeatherAwardView.visibility = View.VISIBLE
            mBinding.mrhtqWeatherAwardView.setup(this, parentFragmentManager, requireActivity())
        }
    }

    private fun showFreshManAward() {
        // The dialog branch needs the literal to contain "11" and the stored freshman flag to be
        // true, which is the default. The flag is cleared before showing, so the dialog is offered
        // at most once while the stored value stays false. The award view starts after the dialog
        // emits, or directly in the other case.
        if ("{\"aos\":0, \"acs\":0, \"dataP\":[{\"type\":100, \"vest\":6}, {\"type\":500}],\"dataN\":[{\"type\":102}]}".contains("11") && KvLite.INSTANCE.getBoolean(TYPE_FRESHMAN_AWARD, true)) {
            KvLite.INSTANCE.putBoolean(TYPE_FRESHMAN_AWARD, false)
            FreshmanRedpackDialog.newInstance().showForResult(parentFragmentManager, "FreshManDialog")
                .subscribeBy(onNext = {
                    mBinding.mrhtqWeatherAwardView.start(requireActivity().lifecycleScope)
                })
        }
        else mBinding.mrhtqWeatherAwardView.start(requireActivity().lifecycleScope)
    }

    /**
     * Wraps the city in the activity's loading transformer when the activity is a LoadingHost,
     * fills in any missing coordinates, and delivers the result to the view model on the main
     * thread.
     */
    @SuppressLint("CheckResult")
    private fun bindCityInfo(cityInfo: CityInfo) {
        Observable.just(cityInfo).run {
            activity.let { if (it is LoadingHost) compose(it.loadingTransformer()) else this }
        }
            .flatMap(CityLocationMapper(cityInfo))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<CityInfo> {
                viewModel.loadWeather(it)
                // awardChecked limits the freshman-award check to the first successful city bind
                // of this fragment instance.
                if (!awardChecked) {
                    showFreshManAward()
                    awardChecked = true
                }
            }, Consumer<Throwable> {
                // Any failure in the chain, geocoding included, shows a toast, reports the failed
                // location to the view model and stops the spinner.
                ToastUtils.show(
                    "定位获取失败,请检查网络是否开启"
                )
                viewModel.onLocateFailed()
                mBinding.refreshing.isRefreshing = false
            })
    }




    /**
     * Pull-to-refresh reloads the cards and rebinds the current city if one loaded successfully.
     * Otherwise it stops the spinner and offers manual location; the tag lookup prevents a second
     * dialog from stacking on an open one.
     */
    override fun onRefresh() {
        val currentCity = CityRepository.INSTANCE.currentCityData.value
        trackLog("-----主页刷新-->$currentCity")
        refreshCards()
        if (currentCity != null && currentCity.isSuccess()) {
            bindCityInfo(currentCity.data!!)
        } else {
            mBinding.refreshing.isRefreshing = false
            with(requireActivity()) {
                if (supportFragmentManager.findFragmentByTag("manualGps") == null)
                    LocationDialogFragment().show(
                        supportFragmentManager,
                        "manualGps"
                    )
            }
        }
    }


    private fun checkLocationPermission() {
        activity?.let {
            // Without permission, a tip dialog comes first. Agreeing requests the system
            // permission with a no-op result handler, and declining opens the city page. Either
            // way permissionRequested is set, so the next onResume retries location.
            if (it.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionTipDialog { granted ->
                    if (granted) {
                        StatTracker.onPermissionAgree()
                        requestPermissionsWithResult(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            Consumer { }
                        )
                    } else Router.navigate(requireContext(), "/weather/city/fragment")
                    permissionRequested = true
                }.show(
                    it.supportFragmentManager,
                    "PermissionTipFragment"
                )
            } else {
                // With permission already granted, auto-location starts immediately.
                requestAutoLocation()
                trackLog("已申请到权限...")
                permissionRequested = true
            }
        }
    }

    private fun autoLocate() {
        requestAutoLocation()
    }

    /**
     * The handler always receives the number of requested permissions, whether they were already
     * granted, are granted now, are denied or fail; for one permission it receives 1. Nothing runs
     * when the fragment has no activity.
     */
    private fun requestPermissionsWithResult(
        permissions: Array<String>,
        handler: Consumer<Int>
    ) {
        activity?.let {
            val rxPermission = RxPermissions(it)
            // Skips the system request and its statistic when every permission is already granted.
            if (permissions.all { permission -> rxPermission.isGranted(permission) }) {
                handler.accept(permissions.size)
                return
            }
            StatTracker.onPermissionRequest()
            rxPermission.request(*permissions)
                .subscribeBy(
                    onError = PermissionErrorHandler(handler, permissions),
                    onNext = PermissionResultHandler(handler, permissions)
                )
        }
    }
}
