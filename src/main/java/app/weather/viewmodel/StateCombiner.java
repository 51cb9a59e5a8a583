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
      Object var4 = WeatherManager.INSTANCE.getCurrentLive().getValue();
      Object var2 = var4 == null ? (Resource)(new Resource.Error("real", (Object)null, 2, null)) : var4;
      var4 = WeatherManager.INSTANCE.getHourlyLive().getValue();
      Object var3 = var4 == null ? (Resource)(new Resource.Error("hour", (Object)null, 2, null)) : var4;
      var4 = WeatherManager.INSTANCE.getDailyLive().getValue();
      Object var10000 = var4 == null ? (Resource)(new Resource.Error("days", (Object)null, 2, null)) : var4;
      this.states[0] = (Resource)var2;
      this.states[1] = (Resource)var3;
      this.states[2] = (Resource)var10000;
      int success = 0;
      int error = 0;
      int loading = 0;
      int var10 = 0;

      for(int var11 = ((Object[])this.states).length; var10 < var11; ++var10) {
         Resource var13 = this.states[var10];
         if (var13.isSuccess()) {
            ++success;
         } else if (var13.isError()) {
            ++error;
         } else if (var13.isLoading()) {
            ++loading;
         }
      }

      if (LogLevel.isEnabled(1)) {
         String var14 = "composite state (" + success + ", " + error + ", " + loading + ")";
         VLog.i(var14 != null ? var14.toString() : null);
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
