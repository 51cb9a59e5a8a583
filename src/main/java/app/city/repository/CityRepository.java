/*
 * Holds the located city, the current city and the list of added cities as static LiveData, and
 * mirrors each to the key-value store under its own key. Class initialization reads all three keys
 * and publishes the results through saver and error-handler singletons on the main thread.
 * Mutators update the LiveData first, then call the matching persist method, which reads the value
 * back and writes it. locateCity and startLocation derive a city from device location, as a
 * Flowable or through a one-shot map client callback.
 */
package app.city.repository;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.base.common.core.arch.resource.Resource;
import app.base.common.core.log.vlog.VLog;
import app.base.common.core.storage.kv.KvLite;
import app.city.feature.data.source.location.LocationRequester;
import app.city.feature.data.source.model.CityInfo;
import app.main.home.data.AuditFlags;
import app.platform.sdk.map.amap.callback.AmapLocateCallback;
import app.platform.sdk.map.amap.client.AmapLocationClient;
import app.platform.sdk.map.amap.model.AmapLocation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

/**
 * <pre>
 * desc：数据类
 * </pre>
 */
public final class CityRepository {

    /**
     * Declared before the static block, so INSTANCE is already set when that block calls its
     * methods.
     */
    public static final CityRepository INSTANCE = new CityRepository();

    /**
     * Starts as an Error resource, so readers see no located city until the stored value loads or
     * setLocatedCity runs.
     */
    public static final MutableLiveData<Resource<CityInfo>> locatedCity = new MutableLiveData<>(new Resource.Error<>("error", null, 2, null));

    public final LiveData<Resource<CityInfo>> getLocatedCityData() {
        return locatedCity;
    }

    /**
     * 从KV中读取定位的城市
     */
    public final Single<CityInfo> loadLocatedCity() {
        // observeOn moves delivery to the main thread, so callbacks may call
        // MutableLiveData.setValue, which Android allows only on that thread.
        return KvLite.INSTANCE.getAsync().getKv("city:located").map(CityInfoParser.INSTANCE).observeOn(AndroidSchedulers.mainThread());
    }

    public final void setLocatedCity(CityInfo cityInfo) {
        CityRepository.locatedCity.setValue(new Resource.Success<>(cityInfo));
        // Must follow the setValue above: persistLocatedCity reads the city back from locatedCity,
        // so swapping the two calls would write the previous value.
        persistLocatedCity();
    }

    /**
     * 从KV中读取城市列表，并写入cityList
     */
    public final void loadCityList() {
        Single<List<CityInfo>> flowableLoaded = KvLite.INSTANCE.getAsync().getKv("cities:added").map(CityListParser.INSTANCE).observeOn(AndroidSchedulers.mainThread());
        // subscribeBy takes the error callback first and the success callback second; the returned
        // Disposable is not kept.
        SubscribersKt.subscribeBy(flowableLoaded, CityListErrorHandler.INSTANCE, CityListSaver.INSTANCE);
    }

    /**
     * 从KV中读取当前的城市
     */
    public final Single<CityInfo> loadCurrentCity() {
        // Same read pattern as loadLocatedCity, for key "city:current"; observeCurrentCity
        // subscribes to it.
        return KvLite.INSTANCE.getAsync().getKv("city:current").map(CurrentCityParser.INSTANCE).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts as an Error resource until observeCurrentCity or setCurrentCity supplies a city.
     */
    public static final MutableLiveData<Resource<CityInfo>> currentCity = new MutableLiveData<>(new Resource.Error<>("error", null, 2, null));

    public final LiveData<Resource<CityInfo>> getCurrentCityData() {
        return currentCity;
    }

    /**
     * 城市管理器日志
     */
    public static final Lazy<VLog.ProvidedAction> logger = LazyKt.lazy(CityManagerFactory.INSTANCE);

    public final VLog.ProvidedAction getLogger() {

        // Each call returns the one logger that the lazy holder built on first access.
        return CityRepository.logger.getValue();
    }

    /**
     * Starts as an Error resource; addCityIfAbsent treats that state as an empty list to start
     * from.
     */
    public static final MutableLiveData<Resource<List<CityInfo>>> cityList = new MutableLiveData<>(new Resource.Error<>("error", null, 2, null));

    public final LiveData<Resource<List<CityInfo>>> getCityListData() {
        return cityList;
    }

    /**
     * 将城市添加到城市列表
     */
    public final void addCityIfAbsent(CityInfo cityInfo) {
        // Keeps codes unique: while cityList holds an Error resource, it is replaced by a
        // one-element list; otherwise the data is copied and cityInfo appended only when no entry
        // has an equal code. Example: codes [110100, 310100] plus 310100 leave the list unchanged
        // and skip persisting; plus 440100 give three entries, which are then written.
        ArrayList<CityInfo> cities = new ArrayList<>();
        Resource<List<CityInfo>> resource = cityList.getValue();
        Boolean load = null;
        if (resource != null) {
            load = resource.isError();
        }
        if (load) {
            cities.add(cityInfo);
            cityList.setValue(new Resource.Success<>(cities));
            persistCityList();
        } else {
            // A value with null data leaves the list untouched, and nothing is persisted.
            Resource<List<CityInfo>> temp = cityList.getValue();
            if (temp == null) {
                return;
            } else {
                List<CityInfo> cityInfos = temp.getData();
                if (cityInfos == null) {
                    return;
                } else {
                    // Works on a copy, so the list held by the LiveData is not changed in place
                    // and observers receive a new list object.
                    cities = new ArrayList<>(cityInfos);
                }
            }

            if (cities.isEmpty()) {
                cities.add(cityInfo);
                cityList.setValue(new Resource.Success<>(cities));
                persistCityList();
            } else {
                boolean result = false;
                for (CityInfo city : cities) {
                    // Intrinsics.areEqual compares null-tolerantly, so two null codes count as a
                    // match.
                    if (Intrinsics.areEqual(city.getCode(), cityInfo.getCode())) {
                        result = true;
                    }
                }
                if (!result) {
                    cities.add(cityInfo);
                    cityList.setValue(new Resource.Success<>(cities));
                    persistCityList();
                }
            }
        }
    }

    /**
     * 将store中的内容，持续到本地磁盘上；
     */
    public final void persistCityList() {
        // Reads the list back from cityList; with no value or null data (such as the Error state),
        // nothing is written.
        Resource<List<CityInfo>> resource = cityList.getValue();
        if (resource == null) {
            return;
        } else {
            List<CityInfo> cityInfos = resource.getData();
            if (cityInfos == null) {
                return;
            } else {
                // Writes under "cities:added", the key loadCityList reads; the emitted entry is
                // ignored and the Disposable is not kept.
                KvLite.INSTANCE.getAsync().setKv("cities:added", cityInfos).subscribe(NoOpCityListConsumer.INSTANCE::invoke);
            }
        }
    }

    /**
     * 定位当前的城市
     */
    public final Flowable<CityInfo> locateCity(Context context) {
        // A new requester per call; the lambdas below use it for getLastLocation, getFallback and
        // requestRegion.
        final LocationRequester requester = new LocationRequester(context);
        // When the audit level equals 2, the requester's withTimeout(2000L) stream is used;
        // otherwise its plain locate() stream.
        Flowable<Location> observeNewLocation = (AuditFlags.INSTANCE.getAuditLevel() == 2) ? requester.withTimeout(2000L) : requester.locate();
        /*定位结果与getLastLocation()相同时，改用备用定位；*/
        Flowable<Object> afterFallback = observeNewLocation.flatMap(new Function<Location, Publisher<? extends Object>>() {
            @Override
            public Publisher<? extends Object> apply(Location location) {
                if (Intrinsics.areEqual(location, requester.getLastLocation())) {
                    // The fallback is subscribed on Schedulers.io(); any other location passes on
                    // unchanged as a one-item Flowable.
                    return requester.getFallback().subscribeOn(Schedulers.io());
                }
                return Flowable.just(location);
            }
        });

        //尝试将调用区域转换到本地的数据；
        Flowable<CityInfo> localityCityInfo = afterFallback.flatMap(new Function<Object, Publisher<? extends CityInfo>>() {
            @Override
            public Publisher<? extends CityInfo> apply(Object o) {
                // Upstream emits either a LocationFix that already carries an adcode and city
                // name, converted here without requestRegion, or a plain Location.
                if (o instanceof LocationRequester.LocationFix) {
                    LocationRequester.LocationFix locFix = (LocationRequester.LocationFix) o;
                    //如果定位信息包含了高德的描述的话，直接就用
                    getLogger().log("RxLocation longitude:" + (locFix.getLocation() != null ? locFix.getLocation().getLongitude() : null) + " latitude:" + (locFix.getLocation() != null ? locFix.getLocation().getLatitude() : null));
                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setCode(INSTANCE.toSimpleCityCode(locFix.getAdCode()));
                    cityInfo.setName(locFix.getCityName());
                    // String.valueOf on a missing location yields the text "null" for latitude and
                    // longitude.
                    cityInfo.setLatitude(String.valueOf(locFix.getLocation() != null ? locFix.getLocation().getLatitude() : null));
                    cityInfo.setLongitude(String.valueOf(locFix.getLocation() != null ? locFix.getLocation().getLongitude() : null));
                    return Flowable.just(cityInfo);
                }
                if (!(o instanceof Location)) {
                    // Any other emitted type fails the whole stream with this exception.
                    throw new RuntimeException("unknown location " + o);
                }
                Location location = (Location) o;
                getLogger().log("RxLocation longitude:" + location.getLongitude() + " latitude:" + location.getLatitude());
                // A plain Location goes through requestRegion with longitude first, then latitude,
                // both as strings; a result without a region fails the stream.
                return (requester.requestRegion(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())).map(new Function<LocationRequester.LocationResult, CityInfo>() {
                    @Override
                    public CityInfo apply(LocationRequester.LocationResult locationResult) {
                        LocationRequester.LocationResult.Region region = locationResult.getRegion();
                        if (region == null) {
                            throw new RuntimeException("Amap region no found.");
                        } else {
                            CityInfo cityInfo = new CityInfo();
                            cityInfo.setName(region.getCityName());
                            cityInfo.setCode(INSTANCE.toSimpleCityCode(region.getAdCode()));
                            cityInfo.setLatitude(String.valueOf(location.getLatitude()));
                            cityInfo.setLongitude(String.valueOf(location.getLongitude()));
                            // District is filled only on this path, not for a LocationFix.
                            cityInfo.setDistrict(region.getDistrict());
                            return cityInfo;
                        }
                    }
                }));
            }
        });
        /*每个定位到的城市都同步城市编码，完成时打印日志；*/
        return localityCityInfo.doOnNext(CityObserver.INSTANCE).doOnComplete(LogLocationComplete.INSTANCE);
    }


    /**
     * 6位及以上的城市编码，取前4位再补"00"
     */
    public final String toSimpleCityCode(String code) {
        // Example: "110105" becomes "1101" and then "110100", and a seven-character "1101050" also
        // yields "110100"; "1101" is returned as is. A null code throws on length().
        if (code.length() >= 6) {
            code = code.substring(0, 4);/*substring不包含后面这个下标*/
            code = code + "00";
        }
        return code;
    }

    /**
     * 用高德单次定位选取城市，并加入城市列表
     */
    public final void startLocation(Context context, Function1<? super CityInfo, Unit> block) {
        AmapLocationClient client = AmapLocationClient.create(context);
        // Single-shot client with up to three retries; the callback below fires for the fix it
        // obtains.
        client.setOnceLocation(true);
        client.setBounds("98", "256", "224", "306");
        client.setRetryCount(3);
        /*设置回调*/
        client.setCallback(new AmapLocateCallback() {
            @Override
            public final void onLocated(AmapLocation it) {
                CityInfo cityInfo = new CityInfo();
                String adCodeByAMap = it.getAdCodeByAMap();
                // The adcode is stored as given, without toSimpleCityCode, unlike the codes
                // locateCity produces.
                cityInfo.setCode(adCodeByAMap);
                cityInfo.setName(it.getCityName());
                // The city joins the list before block sees it; the current city is not changed
                // here.
                INSTANCE.addCityIfAbsent(cityInfo);
                block.invoke(cityInfo);
                getLogger().log("picked cityInfo: " + cityInfo);
            }
        });
        /*开始监听*/
        client.start();
        // Successes and a failed lookup are only logged here; the one-shot client picks the city.
        locateCity(context).subscribe(LogLocatedCity.INSTANCE::invoke, e -> getLogger().log("gps city locate failed: " + e));
    }


    public final void setCurrentCity(final CityInfo currentCityInfo) {
        // persistCurrentCity reads currentCity back, so it must run after this setValue.
        CityRepository.currentCity.setValue(new Resource.Success<>(currentCityInfo));
        /*持久化到磁盘上；*/
        persistCurrentCity();
    }


    public final void selectCity(CityInfo cityInfo) {
        // Adding first keeps the current city present in the list; a city whose code is already
        // listed is not added again.
        addCityIfAbsent(cityInfo);/*将当前城市，添加到城市列表中*/
        setCurrentCity(cityInfo);/*设置当前城市*/
    }

    /**
     * 移除城市；
     */
    public final void removeCityAt(int index) {
        // Rebuilds the list without the element at index; an index outside 0..size-1 drops
        // nothing, but the copy is still published and persisted. Example: [A, B, C] with index 1
        // gives [A, C].
        Resource<List<CityInfo>> resource = cityList.getValue();
        if (resource == null) return;
        List<CityInfo> cityInfos = resource.getData();
        if (cityInfos == null) return;
        else {
            /*去除下标元素的方式*/
            List<CityInfo> grep = new ArrayList<>();
            int count = 0;
            Iterator<CityInfo> iterator = cityInfos.iterator();
            while (iterator.hasNext()) {
                CityInfo city = iterator.next();
                // Positions count from 0 in iteration order.
                int position = count++;
                if (position != index) {
                    grep.add(city);
                }
            }
            cityList.setValue(new Resource.Success<>(grep));
            persistCityList();
        }
    }

    /**
     * 订阅读取到的当前城市
     */
    public final void observeCurrentCity() {
        // Success goes to SetCurrentCity and errors to CityLocateErrorHandler, both delivered on
        // the main thread.
        Single<CityInfo> flowableLoaded = loadCurrentCity();
        //订阅，并赋值；
        SubscribersKt.subscribeBy(flowableLoaded, CityLocateErrorHandler.INSTANCE, SetCurrentCity.INSTANCE);
    }

    /**
     * 打开程序的时候，应该读取city列表，和当前的城市；
     */
    static {
        // Static initializers run in textual order, so every static field above exists before
        // these reads start; their results arrive asynchronously and in no fixed order.
        INSTANCE.observeCurrentCity();
        INSTANCE.observeLocatedCity();
        INSTANCE.loadCityList();
    }


    /**
     * 观察gps定位的城市
     */
    public final void observeLocatedCity() {
        Single<CityInfo> flowableLoaded = loadLocatedCity();
        // The success callback writes the parsed city to locatedCity; errors reset it to an Error
        // resource.
        SubscribersKt.subscribeBy(flowableLoaded, LocatedCityErrorHandler.INSTANCE, CurrentCitySaver.INSTANCE);
    }

    /**
     * 将store中的内容，持续到本地磁盘上；
     */
    public final void persistLocatedCity() {
        // Reads the city back from locatedCity; with no value or null data, nothing is written.
        Resource<CityInfo> resource = locatedCity.getValue();
        if (resource == null) {
            return;
        } else {
            CityInfo data = resource.getData();
            if (data == null) {
                return;
            } else {
                // Writes under "city:located", the key loadLocatedCity reads; the emitted entry is
                // ignored.
                KvLite.INSTANCE.getAsync().setKv("city:located", data).subscribe(NoOpLocatedCityConsumer.INSTANCE::invoke);
            }
        }
    }

    /**
     * 将store中的内容，持续到本地磁盘上；
     */
    public final void persistCurrentCity() {
        Resource<CityInfo> resource = CityRepository.currentCity.getValue();
        if (resource == null) return;
        CityInfo data = resource.getData();
        if (data == null) return;
        else {
            // Writes under "city:current", the key loadCurrentCity reads; IgnoreLocatedList drops
            // the emitted entry.
            KvLite.INSTANCE.getAsync().setKv("city:current", data).subscribe(IgnoreLocatedList.INSTANCE::invoke);
        }

    }

}
