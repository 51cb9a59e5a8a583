/*
 * Exposes one city's weather to screens as LiveData by two separate paths. loadWeather subscribes
 * to four requests, maps each result with the shared ForecastMapper, and writes it on the main
 * thread into this view model's own MutableLiveData fields, merging hourly into current once both
 * exist; the subscriptions are held in requests and disposed in onCleared. Separately,
 * hourlyForecast, dailyForecast and the two lazy mediators derive from WeatherManager's shared
 * live resources. These mappings turn a successful resource into a value and every other state
 * into null.
 */
package app.weather.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.base.common.core.arch.resource.Resource;
import app.base.common.core.log.vlog.VLog;
import app.common.frame.base.ui.arch.viewmodel.BaseViewModel;
import app.city.feature.data.source.model.CityInfo;
import app.weather.main.data.remote.model.MinuteResponse;
import app.weather.main.data.remote.repository.WeatherManager;
import app.weather.forecast.CurrentRaw;
import app.weather.forecast.DailyList;
import app.weather.forecast.DailyRaw;
import app.weather.forecast.ForecastMapper;
import app.weather.forecast.HourlyWeather;
import app.weather.forecast.WeatherResult;
import app.weather.forecast.data.remote.model.AppModule;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WeatherViewModel extends BaseViewModel {
   /**
    * The single mapper that turns raw responses into screen models, used by both the loadWeather
    * path and the WeatherManager-derived LiveData.
    */
   public final ForecastMapper repository = new ForecastMapper();
   public final MutableLiveData<MinuteResponse> minuteForecast;
   public final MutableLiveData<HourlyWeather> currentWeatherData;
   public final MutableLiveData<WeatherResult> dailyForecastData;
   public final LiveData<WeatherResult> dailyForecast;
   public final MutableLiveData<DailyList> hourlyForecastData;
   public final LiveData<DailyList> hourlyForecast;
   /**
    * Built on the first getCurrentWeatherLive call, so its mediator and sources are created once
    * per view model and only when asked for.
    */
   public final Lazy currentWeatherLazy;
   /**
    * Built on the first getCombinedStates call and kept, so every caller observes the same
    * mediator.
    */
   public final Lazy combinedStatesLazy;
   // loadWeather's requests, ended when the view model is cleared
   private final CompositeDisposable requests = new CompositeDisposable();

   // A failed request is only logged: WeatherManager has already put the Error into its live
   // resource, which the screens follow. Completion does nothing.
   private static final Function1<Throwable, Unit> ON_ERROR_STUB = e -> {
      VLog.w("weather request failed: " + e);
      return Unit.INSTANCE;
   };
   private static final Function0<Unit> ON_COMPLETE_STUB = () -> Unit.INSTANCE;

   public WeatherViewModel() {
      this.minuteForecast = new MutableLiveData();
      this.currentWeatherData = new MutableLiveData();
      // Current weather, completed with the hourly forecast whenever either source changes
      this.currentWeatherLazy = LazyKt.lazy(new Function0<MediatorLiveData<HourlyWeather>>() {
         // Runs only on the first getCurrentWeatherLive call, after the constructor has assigned
         // hourlyForecast; running it earlier would register a null source.
         public final MediatorLiveData<HourlyWeather> invoke() {
            final MediatorLiveData<HourlyWeather> merged = new MediatorLiveData();
            // One observer serves both sources and ignores the value it is passed, rereading both
            // sources so the result is the same whichever one changed.
            Observer weatherObserver = new Observer() {
               public void onChanged(Object t) {
                  CurrentRaw currentData = null;
                  Resource<CurrentRaw> current = WeatherManager.INSTANCE.getCurrentLive().getValue();
                  // A Loading or Error current resource leaves currentData null, so the merged
                  // value becomes null rather than keeping stale weather.
                  if (current != null && current.isSuccess()) {
                     currentData = current.getData();
                     Intrinsics.checkNotNull(currentData);
                  }

                  if (currentData == null) {
                     merged.setValue(null);
                  } else {
                     HourlyWeather base = repository.currentItem(currentData);
                     DailyList hourly = getHourlyForecast().getValue();
                     if (hourly == null) {
                        merged.setValue(base);
                     } else {
                        base.setHourly(hourly.getHourlyList());
                        // setHourly mutates base in place, so a copy() is what gets set.
                        merged.setValue(base.copy());
                     }
                  }

               }
            };
            merged.addSource(WeatherManager.INSTANCE.getCurrentLive(), weatherObserver);
            // Hourly data that arrives after the current weather triggers the merge again, since
            // the mapped hourly LiveData is a source too.
            merged.addSource(getHourlyForecast(), weatherObserver);
            return merged;
         }
      });
      this.dailyForecastData = new MutableLiveData();
      // The map function runs only while dailyForecast is observed; it is applied to each value of
      // the daily resource.
      this.dailyForecast = Transformations.map(WeatherManager.INSTANCE.getDailyLive(), new Function<Resource<AppModule>, WeatherResult>() {
         public final WeatherResult apply(Resource<AppModule> it) {
            WeatherResult result;
            if (it.isSuccess()) {
               AppModule data = it.getData();
               Intrinsics.checkNotNull(data);
               result = repository.mapWeather(data);
            } else {
               result = null;
            }

            return result;
         }
      });
      this.hourlyForecastData = new MutableLiveData();
      // The same rule as the daily mapping: a hourly resource that is not Success maps to null.
      this.hourlyForecast = Transformations.map(WeatherManager.INSTANCE.getHourlyLive(), new Function<Resource<DailyRaw>, DailyList>() {
         public final DailyList apply(Resource<DailyRaw> it) {
            DailyList result;
            if (it.isSuccess()) {
               DailyRaw data = it.getData();
               Intrinsics.checkNotNull(data);
               result = repository.dailyList(data);
            } else {
               result = null;
            }

            return result;
         }
      });
      this.combinedStatesLazy = LazyKt.lazy(new Function0<LiveData<Resource<Object>>>() {
         public final LiveData<Resource<Object>> invoke() {
            return buildCombinedStates();
         }
      });
   }

   @Override
   protected void onCleared() {
      // Ends every subscription added by any loadWeather call on this instance.
      requests.dispose();
   }

   public final LiveData<DailyList> getHourlyForecast() {
      return this.hourlyForecast;
   }

   public final LiveData<WeatherResult> getDailyForecast() {
      return this.dailyForecast;
   }

   public final MutableLiveData<MinuteResponse> getMinuteForecast() {
      return this.minuteForecast;
   }

   /**
    * Delegates to WeatherManager.clear(); the subscriptions held in requests are left running.
    */
   public final void clearWeather() {
      WeatherManager.INSTANCE.clear();
   }

   /** The city is about to be located again: the requests for the old one end. */
   public final void resetCity() {
      VLog.d("reset city");
      clearWeather();
   }

   /** The city's coordinates could not be found: the requests under way end. */
   public final void onLocateFailed() {
      VLog.w("locate failed");
      clearWeather();
   }

   // Copies the hourly forecast into the current weather once both are known
   public final void mergeHourlyIntoCurrent() {
      // Called after either the current or the hourly result arrives, so whichever lands second
      // does the merge. For example, if hourly arrives first, this returns early because current
      // is null, and current's handler later calls it again.
      DailyList hourly = this.hourlyForecastData.getValue();
      if (hourly != null) {
         HourlyWeather current = this.currentWeatherData.getValue();
         if (current != null) {
            current.setHourly(hourly.getHourlyList());
            // Setting a copy lets observers see a new object rather than the same reference they
            // already hold.
            this.currentWeatherData.setValue(current.copy());
         }
      }

   }

   /**
    * Each call adds four more subscriptions to requests without removing earlier ones; they stay
    * there until onCleared.
    */
   public final void loadWeather(CityInfo city) {
      Intrinsics.checkNotNullParameter(city, "city");
      String lng = city.getLng();
      String lat = city.getLat();
      String altitude = city.getAltitude();
      VLog.d("-城市-->" + city.getName() + "-lng--" + lng + "---lat-->" + lat);
      // The minute response needs no mapping, only a switch to the main thread before it is
      // stored.
      Observable<MinuteResponse> minute = WeatherManager.INSTANCE.getMinute(lng, lat, altitude).observeOn(AndroidSchedulers.mainThread());
      // Only the success handler is the request's own; errors are logged (ON_ERROR_STUB). The
      // minute response is stored unmapped.
      requests.add(SubscribersKt.subscribeBy(minute, ON_ERROR_STUB, ON_COMPLETE_STUB, new Function1<MinuteResponse, Unit>() {
         public Unit invoke(MinuteResponse it) {
            getMinuteForecast().setValue(it);
            return Unit.INSTANCE;
         }
      }));
      // map runs before observeOn, so currentItem runs on whatever thread getRealTime emits on,
      // and only the setValue calls run on the main thread.
      Observable<HourlyWeather> current = WeatherManager.INSTANCE.getRealTime(lng, lat, altitude).map(new io.reactivex.rxjava3.functions.Function<CurrentRaw, HourlyWeather>() {
         public final HourlyWeather apply(CurrentRaw it) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            return repository.currentItem(it);
         }
      }).observeOn(AndroidSchedulers.mainThread());
      requests.add(SubscribersKt.subscribeBy(current, ON_ERROR_STUB, ON_COMPLETE_STUB, new Function1<HourlyWeather, Unit>() {
         public Unit invoke(HourlyWeather it) {
            currentWeatherData.setValue(it);
            // Merges any hourly list that is already known into the new current weather.
            mergeHourlyIntoCurrent();
            return Unit.INSTANCE;
         }
      }));
      Observable<DailyList> hourly = WeatherManager.INSTANCE.getHourly(lng, lat, altitude).map(new io.reactivex.rxjava3.functions.Function<DailyRaw, DailyList>() {
         public final DailyList apply(DailyRaw it) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            return repository.dailyList(it);
         }
      }).observeOn(AndroidSchedulers.mainThread());
      requests.add(SubscribersKt.subscribeBy(hourly, ON_ERROR_STUB, ON_COMPLETE_STUB, new Function1<DailyList, Unit>() {
         public Unit invoke(DailyList it) {
            hourlyForecastData.setValue(it);
            // Covers the case where the current weather came first and is still waiting for its
            // hourly list.
            mergeHourlyIntoCurrent();
            return Unit.INSTANCE;
         }
      }));
      // The result goes into dailyForecastData, not dailyForecast, which follows WeatherManager's
      // daily resource instead.
      Observable<WeatherResult> fifteenDay = WeatherManager.INSTANCE.getFifteenDay(lng, lat, altitude).map(new io.reactivex.rxjava3.functions.Function<AppModule, WeatherResult>() {
         public final WeatherResult apply(AppModule it) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            return repository.mapWeather(it);
         }
      }).observeOn(AndroidSchedulers.mainThread());
      requests.add(SubscribersKt.subscribeBy(fifteenDay, ON_ERROR_STUB, ON_COMPLETE_STUB, new Function1<WeatherResult, Unit>() {
         public Unit invoke(WeatherResult it) {
            dailyForecastData.setValue(it);
            return Unit.INSTANCE;
         }
      }));
   }

   // Each slot starts as an error placeholder until its source reports a state
   public final LiveData<Resource<Object>> buildCombinedStates() {
      // A change in any of the three sources runs the same StateCombiner, which rereads all three,
      // so the output is Success only when every source has succeeded.
      MediatorLiveData merged = new MediatorLiveData();
      // Three slots, in the order current, hourly, daily, matching the three slots that
      // StateCombiner writes on every change.
      StateCombiner observer = new StateCombiner(new Resource[]{new Resource.Error("", null, 2, null), new Resource.Error("", null, 2, null), new Resource.Error("", null, 2, null)}, merged);
      merged.addSource(WeatherManager.INSTANCE.getCurrentLive(), observer);
      merged.addSource(WeatherManager.INSTANCE.getHourlyLive(), observer);
      merged.addSource(WeatherManager.INSTANCE.getDailyLive(), observer);
      return merged;
   }

   public final LiveData<Resource<Object>> getCombinedStates() {
      // The first call builds the mediator through buildCombinedStates; later calls return that
      // same instance.
      return (LiveData)this.combinedStatesLazy.getValue();
   }

   public final LiveData<HourlyWeather> getCurrentWeatherLive() {
      // Returns the mediator built once by currentWeatherLazy.
      return (LiveData)this.currentWeatherLazy.getValue();
   }
}
