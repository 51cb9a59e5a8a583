package app.weather.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.base.common.util.android.context.AppContext;
import app.base.common.core.arch.resource.Resource;
import app.base.common.core.log.vlog.LogLevel;
import app.base.common.core.log.vlog.VLog;
import app.weather.main.data.remote.repository.WeatherManager;
import app.weather.work.WeatherScheduler;
import app.weather.forecast.CurrentRaw;
import app.weather.forecast.DailyRaw;
import app.weather.forecast.data.remote.model.AppModule;
import com.mc.cpyr.mrhtq.work.WeatherUpdaterWork;
import weather.widget.WeatherStore;

// Reduces the states of the current, hourly and daily sources to one Resource
public final class StateCombiner implements Observer<Resource<?>> {
   public final Resource[] states;
   public final MediatorLiveData result;

   public StateCombiner(Resource[] states, MediatorLiveData result) {
      this.states = states;
      this.result = result;
   }

   /**
    * The argument is ignored. All three sources are reread on every change, so the slots always
    * hold current values. A source with no value yet counts as an error tagged real, hour or days.
    */
   public void onChanged(Resource<?> t) {
      Resource value = WeatherManager.INSTANCE.getCurrentLive().getValue();
      Resource current = value == null ? new Resource.Error("real", null, 2, null) : value;
      value = WeatherManager.INSTANCE.getHourlyLive().getValue();
      Resource hourly = value == null ? new Resource.Error("hour", null, 2, null) : value;
      value = WeatherManager.INSTANCE.getDailyLive().getValue();
      Resource daily = value == null ? new Resource.Error("days", null, 2, null) : value;
      this.states[0] = current;
      this.states[1] = hourly;
      this.states[2] = daily;
      int success = 0;
      int error = 0;
      int loading = 0;
      int i = 0;

      for(int count = this.states.length; i < count; ++i) {
         Resource state = this.states[i];
         if (state.isSuccess()) {
            ++success;
         } else if (state.isError()) {
            ++error;
         } else if (state.isLoading()) {
            ++loading;
         }
      }

      if (LogLevel.isEnabled(1)) {
         VLog.i("composite state (" + success + ", " + error + ", " + loading + ")");
      }

      // Precedence is all success, then any loading, then error. For example, counts (2, 1, 0)
      // give an error and (1, 1, 1) give loading. A state that is none of the three is counted
      // nowhere. Every all-success emission stores the weather just loaded for the current city,
      // which the widgets and the notification show, and schedules the weather work again with 3L.
      if (success == this.states.length) {
         this.result.setValue(new Resource.Success(success));
         new WeatherStore().setCurrentWeather(WeatherUpdaterWork.WeatherZipper.INSTANCE.apply((CurrentRaw)this.states[0].getData(), (DailyRaw)this.states[1].getData(), (AppModule)this.states[2].getData()));
         WeatherScheduler.INSTANCE.scheduleWeatherWork(AppContext.get(), 3L);
      } else if (loading > 0) {
         this.result.setValue(new Resource.Loading(loading));
      } else {
         this.result.setValue(new Resource.Error("composite error", error));
      }

   }
}
