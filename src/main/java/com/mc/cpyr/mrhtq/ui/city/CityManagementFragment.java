/*
 * Runs the city management screen, where one RecyclerView switches between a normal adapter and an
 * edit adapter that are built lazily and refilled together by updateCityList. The rebuild runs
 * whenever CityRepository's city list or located city LiveData changes. In normal mode, tapping a
 * row makes that city current and finishes the activity, and the last row starts picking a city to
 * add. In edit mode, tapping a saved city removes it and tapping the location row clears it. The
 * settings and done buttons, or a long press on any row, switch modes. loadData starts a location
 * request whose result is written back to the repository and reaches the lists through the
 * observers.
 */
package com.mc.cpyr.mrhtq.ui.city;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import app.common.lib.core.base.adapter.MultiItemAdapter;
import app.base.common.core.arch.resource.Resource;
import app.framework.mvvm.base.BaseItemBinder;
import app.framework.mvvm.base.fragment.BaseVmFragment;
import app.module.weather.city.R;
import app.module.weather.city.databinding.FragmentWeatherCityBinding;
import app.module.weather.city.ui.list.binder.AddCityBinder;
import app.module.weather.city.ui.list.binder.AddCityItem;
import app.module.weather.city.ui.list.binder.CityBinder;
import app.module.weather.city.ui.list.binder.EditCityBinder;
import app.module.weather.city.ui.list.binder.EditLocationCityBinder;
import app.module.weather.city.ui.list.binder.LocationCityBinder;
import app.module.weather.city.ui.list.binder.LocationCityItem;
import app.module.weather.city.viewmodel.CityViewModel;
import app.module.weather.city.viewmodel.CityViewModelFactory;
import app.util.ui.widget.toast.ToastUtils;
import app.module.weather.common.ext.AppModule;
import app.module.weather.common.statusbar.StatusBarUtil;
import app.city.repository.CityRepository;
import app.city.feature.data.source.model.CityInfo;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fragment reached through an ARouter path; it uses the weather city layout binding with
 * CityViewModel and handles the two toolbar buttons itself as their click listener.
 */
@Route(path = "/weather/city/fragment")
public final class CityManagementFragment extends BaseVmFragment<
        FragmentWeatherCityBinding,
        CityViewModel
> implements View.OnClickListener {

    /**
     * Each adapter is created once, on its first getter call; switching modes swaps between these
     * two instances, so both keep the items from the last updateCityList.
     */
    public final Lazy normalAdapter = LazyKt.lazy(new NormalCityModelFactory());
    public final Lazy editAdapter = LazyKt.lazy(new EditCityModelFactory());
    /**
     * Subscription of the running location request; null or disposed means no request is active,
     * which requestLocation checks before starting another one.
     */
    public Disposable dispose;
    /**
     * One-shot flag read by updateCityList, which scrolls to position 0 and resets it.
     */
    public boolean scrollToTop;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_city;
    }

    @Override
    public CityViewModel createViewModel() {
        // Scoped to this fragment's ViewModelStore, so the same CityViewModel instance is returned
        // while that store lives.
        return new ViewModelProvider(this, new CityViewModelFactory())
                .get(CityViewModel.class);
    }

    @Override
    public void initView() {
        Activity activity = getActivity();
        if (activity != null) activity.setTitle("城市管理");

        initRecyclerView();
        initListener();
        StatusBarUtil.setLightMode(requireActivity(), true);
    }

    public final void initRecyclerView() {
        RecyclerView list = getBinding().recyclerView;
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The screen starts in normal mode; the edit adapter is not created until
        // switchEditMode(true) first asks for it.
        list.setAdapter(getNormalAdapter());

        AppModule.setupList(list);
    }

    public final void initListener() {

        getBinding().toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // getActivity is null once the fragment is detached; the check makes the back tap
                // a no-op then instead of a crash.
                Object context = getActivity();
                if (!(context instanceof Activity)) {
                    context = null;
                }
                if (context != null) {
                    ((Activity) context).finish();
                }
            }
        });

        // Both buttons go to this fragment's onClick, which tells them apart by view id.
        getBinding().settingBtn.setOnClickListener(this);
        getBinding().doneBtn.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Only location is requested here; the lists are filled by the LiveData observers
        // registered in initObserver.
        requestLocation();
    }

    // 编辑模式使用可删除城市的列表
    public final void switchEditMode(boolean editing) {
        // Swapping the adapter changes which binders render the rows, while the data already set
        // on each adapter stays in place.
        RecyclerView list = getBinding().recyclerView;
        if (editing) {
            list.setAdapter(getEditAdapter());
        } else {
            list.setAdapter(getNormalAdapter());
        }
        updateButtons(editing);
    }

    public final void updateButtons(boolean editing) {
        // INVISIBLE keeps each button's space in the layout, so swapping the two buttons does not
        // shift the other views.
        if (editing) {
            getBinding().settingBtn.setVisibility(View.INVISIBLE);
            getBinding().doneBtn.setVisibility(View.VISIBLE);
        } else {
            getBinding().settingBtn.setVisibility(View.VISIBLE);
            getBinding().doneBtn.setVisibility(View.INVISIBLE);
        }
    }

    public final void setDispose(Disposable disposable) {
        this.dispose = disposable;
    }

    /**
     * Rebuilds both lists from the current values held by CityRepository. Any value that is missing
     * or not successful falls back to empty data.
     */
    public final void updateCityList() {

        // A default CityInfo stands in when there is no successful located city, so the location
        // row is still shown, carrying that object's default fields.
        CityInfo cityInfo = new CityInfo();
        ArrayList<CityInfo> allCityList = new ArrayList<>();

        CityRepository manager = CityRepository.INSTANCE;
        Resource<CityInfo> located = manager.getLocatedCityData().getValue();
        if (located != null && located.getIsSuccess()) {
            cityInfo = located.getData();
        }

        Resource<CityInfo> current = manager.getCurrentCityData().getValue();
        CityInfo currentCity = null;
        // currentCity stays null when the current city Resource is missing or failed, and then no
        // city's current flag is changed.
        if (current != null && current.getIsSuccess()) {
            currentCity = current.getData();
        }

        Resource<List<CityInfo>> all = manager.getCityListData().getValue();
        if (all != null && all.getIsSuccess()) {
            allCityList.addAll(all.getData());
            if (currentCity != null) {
                // Matching is by code, so each city whose code equals the current city's code is
                // flagged and every other city is cleared.
                for (CityInfo city : allCityList) {
                    // The list holds the same CityInfo objects that CityRepository returned, so this
                    // flag is set on those objects.
                    city.setCurrent(Intrinsics.areEqual(city.getCode(), currentCity.getCode()));
                }
            }
        }

        // 定位城市 + 城市列表 + 添加城市
        ArrayList normalItems = new ArrayList();
        // A separate LocationCityItem gets copies of the four fields, so the location row is not
        // the repository's own object.
        CityInfo item = new LocationCityItem();
        item.setName(cityInfo.getName());
        item.setCode(cityInfo.getCode());
        item.setProvince(cityInfo.getProvince());
        item.setDistrict(cityInfo.getDistrict());
        normalItems.add(item);
        normalItems.addAll(allCityList);
        // Only the normal list ends with the add-city row; with 2 saved cities it has 4 rows and
        // the edit list has 3.
        normalItems.add(new AddCityItem());
        getNormalAdapter().setItems(normalItems);
        // 管理城市
        ArrayList editItems = new ArrayList();
        // A second item is built for the edit list, so the two adapters never share the location
        // row object.
        item = new LocationCityItem();
        item.setName(cityInfo.getName());
        item.setCode(cityInfo.getCode());
        item.setProvince(cityInfo.getProvince());
        item.setDistrict(cityInfo.getDistrict());
        editItems.add(item);
        // Saved cities start at row 1 here, which matches the position - 1 that
        // CityItemClickListener uses when it removes one.
        editItems.addAll(allCityList);
        getEditAdapter().setItems(editItems);
        // 列表滚动到顶
        if (this.scrollToTop) {
            getBinding().recyclerView.scrollToPosition(0);
            this.scrollToTop = false;
        }
    }

    @Override
    public void initObserver() {
        // Observing with the view lifecycle owner stops updates when the view is destroyed, and
        // LiveData delivers any value it already holds once the view starts, so the lists fill
        // without a separate first call.
        super.initObserver();
        CityRepository manager = CityRepository.INSTANCE;
        // A change to the current city alone is not observed; its flags are refreshed only when
        // one of these two sources fires.
        manager.getCityListData().observe(getViewLifecycleOwner(), new Observer<Resource<List<CityInfo>>>() {
            @Override
            public final void onChanged(Resource<List<CityInfo>> list) {
                updateCityList();
            }
        });
        manager.getLocatedCityData().observe(getViewLifecycleOwner(), new Observer<Resource<CityInfo>>() {
            @Override
            public final void onChanged(Resource<CityInfo> resource) {
                updateCityList();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Boxing lets a null view fall through both checks; settingBtn enters edit mode, doneBtn
        // leaves it, and any other id does nothing.
        Integer viewId = view != null ? view.getId() : null;
        if (viewId == null || viewId != R.id.settingBtn) {
            if (viewId != null && viewId == R.id.doneBtn) {
                switchEditMode(false);
            }
        } else {
            switchEditMode(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void requestLocation() {
        Disposable disposable = this.dispose;
        // A missing subscription counts as disposed, so the first call always proceeds and later
        // calls wait until doFinally clears the field.
        boolean isDisposed = disposable != null ? disposable.isDisposed() : true;
        if (!isDisposed) return;
        CityRepository manager = CityRepository.INSTANCE;
        Context context = requireContext();
        // The stream goes through the base class's lifecycleTransformer, then onto the main thread
        // for the toast and LiveData write, and doFinally clears dispose on completion, error or
        // cancellation so a later request can start.
        Flowable<CityInfo> locationSource = manager.locateCity(context)
                .compose(this.<CityInfo>lifecycleTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        CityManagementFragment.this.setDispose(null);
                    }
                });
        // subscribeBy takes onError, onComplete and onNext in that order: errors show a toast,
        // completion does nothing, and each city goes to LocationResultHandler, whose write to the
        // located city triggers the observer above.
        this.dispose = SubscribersKt.subscribeBy(locationSource, new LocationErrorHandler(), () -> Unit.INSTANCE,
                LocationResultHandler.INSTANCE);
    }

    public final MultiItemAdapter getEditAdapter() {
        // The first call runs EditCityModelFactory; the cast is needed because Lazy is used
        // without a type argument.
        return (MultiItemAdapter) editAdapter.getValue();
    }

    public final MultiItemAdapter getNormalAdapter() {
        return (MultiItemAdapter) normalAdapter.getValue();
    }

    /**
     * onError callback for the location stream; the generic invoke casts the argument and returns
     * Unit as Function1 requires.
     */
    private final class LocationErrorHandler extends Lambda implements Function1 {
        LocationErrorHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object error) {
            invoke((Throwable) error);
            return Unit.INSTANCE;
        }

        public final void invoke(Throwable error) {
            ToastUtils.show("获取位置信息失败，请检查网络/GPS。");
        }
    }

    /**
     * Builds the normal-mode adapter with three binders registered by item class: location row,
     * saved city and add-city row.
     */
    private final class NormalCityModelFactory
            extends Lambda<MultiItemAdapter>
            implements Function0<MultiItemAdapter> {
        public NormalCityModelFactory() {
            super(0);
        }

        @Override
        public final MultiItemAdapter invoke() {
            MultiItemAdapter adapter = new MultiItemAdapter();
            BaseItemBinder binder = new LocationCityBinder();
            binder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<LocationCityItem>() {
                @Override
                public void onItemClick(View view, int position, LocationCityItem item) {
                    // An empty name marks the placeholder location row from updateCityList, so a
                    // tap retries location instead of selecting an empty city.
                    if (item.getName().length() == 0) {
                        requestLocation();
                        return;
                    }
                    CityRepository manager = CityRepository.INSTANCE;
                    // Selecting the location row makes it the current city in CityRepository and
                    // then closes the hosting activity.
                    manager.setCurrentCity(item);
                    Resource<CityInfo> current = manager.getCurrentCityData().getValue();
                    if (current != null && current.getIsSuccess()) {
                        CityInfo it = current.getData();
                        if (it != null) {
                            it.getName();
                        }
                    }
                    requireActivity().finish();
                }
            });
            // A long press on any row type enters edit mode and returns true to consume the event.
            binder.setOnItemLongClickListener(new BaseItemBinder.OnItemLongClickListener<LocationCityItem>() {
                @Override
                public boolean onItemLongClick(View view, int position, LocationCityItem item) {
                    CityManagementFragment.this.switchEditMode(true);
                    return true;
                }
            });
            adapter.register(LocationCityItem.class, binder);
            binder = new CityBinder();
            binder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<CityInfo>() {
                @Override
                public void onItemClick(View view, int position, CityInfo item) {
                    CityRepository manager = CityRepository.INSTANCE;
                    // A saved city becomes current in the same way as the location row, and the
                    // activity finishes.
                    manager.setCurrentCity(item);
                    Resource<CityInfo> current = manager.getCurrentCityData().getValue();
                    if (current != null && current.getIsSuccess()) {
                        CityInfo it = current.getData();
                        if (it != null) {
                            it.getName();
                        }
                    }
                    requireActivity().finish();
                }
            });
            binder.setOnItemLongClickListener(new BaseItemBinder.OnItemLongClickListener<CityInfo>() {
                @Override
                public boolean onItemLongClick(View view, int position, CityInfo item) {
                    CityManagementFragment.this.switchEditMode(true);
                    return true;
                }
            });
            adapter.register(CityInfo.class, binder);
            binder = new AddCityBinder();
            binder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<AddCityItem>() {
                @Override
                public void onItemClick(View view, int position, AddCityItem item) {
                    // getContext is null once the fragment is detached, and then the tap does
                    // nothing.
                    Context it = getContext();
                    if (it != null) {
                        CityRepository manager = CityRepository.INSTANCE;
                        // Function1 handed to startLocation; when it gets a city, that city
                        // becomes current and the activity closes.
                        final class CitySelectedCallback extends Lambda implements Function1 {
                            public CitySelectedCallback() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object city) {
                                onCitySelected((CityInfo) city);
                                return Unit.INSTANCE;
                            }

                            public final void onCitySelected(CityInfo city) {
                                CityRepository.INSTANCE.setCurrentCity(city);
                                requireActivity().finish();
                            }
                        }
                        manager.startLocation(it, new CitySelectedCallback());
                    }
                }
            });
            adapter.register(AddCityItem.class, binder);
            return adapter;
        }
    }

    /**
     * Builds the edit-mode adapter, which registers only the location and saved-city binders, so
     * no add-city row can be rendered.
     */
    private final class EditCityModelFactory
            extends Lambda<MultiItemAdapter>
            implements Function0<MultiItemAdapter> {
        public EditCityModelFactory() {
            super(0);
        }

        @Override
        public final MultiItemAdapter invoke() {
            MultiItemAdapter adapter = new MultiItemAdapter();
            BaseItemBinder binder = new EditLocationCityBinder();
            binder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<LocationCityItem>() {
                @Override
                public void onItemClick(View view, int position, LocationCityItem item) {
                    // An empty location row retries location; a filled one is replaced by a
                    // default CityInfo, which the located city observer turns back into an empty
                    // row.
                    if (item.getName().length() == 0) {
                        requestLocation();
                    } else {
                        CityRepository.INSTANCE.setLocatedCity(new CityInfo());
                    }
                }
            });
            binder.setOnItemLongClickListener(new BaseItemBinder.OnItemLongClickListener<LocationCityItem>() {
                @Override
                public boolean onItemLongClick(View view, int position, LocationCityItem item) {
                    CityManagementFragment.this.switchEditMode(true);
                    return true;
                }
            });
            adapter.register(LocationCityItem.class, binder);
            binder = new EditCityBinder();
            // Removal goes through CityItemClickListener, which skips the city whose name matches
            // the current city.
            binder.setOnItemClickListener(new CityItemClickListener());
            binder.setOnItemLongClickListener(new BaseItemBinder.OnItemLongClickListener<CityInfo>() {
                @Override
                public boolean onItemLongClick(View view, int position, CityInfo item) {
                    CityManagementFragment.this.switchEditMode(true);
                    return true;
                }
            });
            adapter.register(CityInfo.class, binder);
            return adapter;
        }
    }
}
