/*
 * Collects the app's background scheduling in one singleton. The enqueue methods build a one-time
 * WorkManager request for weather refresh, location update, notification or new-day alert, and
 * enqueue it as unique work under a fixed name. That name ensures a new request replaces the
 * pending one, except the new-day alert, which keeps it. The rest forwards time formatting and
 * delay math to TimeUtils, or asks the widget to queue an update.
 */
package app.weather.work;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.common.time.core.utils.TimeUtils;
import app.base.common.core.log.vlog.VLog;
import weather.widget.WeatherWidget;

import com.mc.cpyr.mrhtq.work.CityLocationUpdateWork;
import com.mc.cpyr.mrhtq.work.DirectUpdateNotificationWork;
import com.mc.cpyr.mrhtq.work.WeatherUpdaterWork;
import com.mc.cpyr.weather.model.work.NewDayAlertWork;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class WeatherScheduler {
    public static final WeatherScheduler INSTANCE = new WeatherScheduler();

    public final void scheduleWeatherWork(Context context, long delayMins) {
        // Minutes are converted to seconds for the widget, so 15 becomes 900.
        WeatherWidget.Companion.enqueueUpdate(context, delayMins * 60);
    }

    public final String formatCalendar(Calendar c) {
        return TimeUtils.format(c);
    }

    public static final int computeDelay(int targetMinute) {
        return TimeUtils.computeDelay(targetMinute);
    }

    // Minutes from now until the target minute; once it has passed, the minutes left in the hour
    public static final int minutesUntilNextSlot(int target) {
        Calendar now = Calendar.getInstance();
        int currentMinute = now.get(Calendar.MINUTE);
        // For example, target 30 at minute 10 gives 20, while target 30 at minute 45 gives -15 +
        // 30 = 15.
        int delMins = target - currentMinute;
        if (delMins <= 0) {
            delMins += 60 - target;
        }
        return delMins;
    }

    public final void enqueueWeatherUpdate(Context context, long delaySeconds) {
        try {
            // The delay is floored at 5 seconds, so 0 or a negative value becomes 5.
            long delay = delaySeconds >= 5 ? delaySeconds : 5;
            Constraints.Builder builder = new Constraints.Builder();
            builder.setRequiredNetworkType(NetworkType.CONNECTED);
            Constraints constraints = builder.build();
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(WeatherUpdaterWork.class);
            requestBuilder.setInitialDelay(delay, TimeUnit.SECONDS);
            // Each retry waits 10 seconds longer than the one before.
            requestBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS);
            requestBuilder.setConstraints(constraints);
            requestBuilder.addTag(WeatherUpdaterWork.TAG);
            OneTimeWorkRequest updateWork = requestBuilder.build();
            WorkManager workManager = WorkManager.getInstance(context);
            Future<List<WorkInfo>> future = workManager.getWorkInfosForUniqueWork(WeatherUpdaterWork.TAG);
            // Future.get blocks the calling thread until WorkManager answers the query.
            List<WorkInfo> infos = future.get();
            if (infos != null && !infos.isEmpty()) {
                for (WorkInfo w : infos) {
                    VLog.tag(WeatherUpdaterWork.TAG).log("exist work: " + w.getId() + ", " + w.getState());
                }
                // Runs only when records exist under the name; it deletes finished work records
                // from WorkManager's database.
                workManager.pruneWork();
            }
            // REPLACE cancels any pending or running work under this name before queuing the new
            // request.
            Operation operation = WorkManager.getInstance(context).enqueueUniqueWork(WeatherUpdaterWork.TAG, ExistingWorkPolicy.REPLACE, updateWork);
            // The operation's state LiveData may not have a value yet at this point, so the log
            // can show null.
            VLog.tag(WeatherUpdaterWork.TAG).log("update work enqueue. [" + delay + "s](" + operation.getState().getValue() + ')');
        } catch (Throwable thrown) {
            // Checked exceptions from Future.get, such as InterruptedException or
            // ExecutionException, leave this method unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    public final void enqueueLocationUpdate(Context context, long delaySeconds) {
        // Same 5-second floor as the weather update.
        long delay = delaySeconds >= 5 ? delaySeconds : 5;
        Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = builder.build();
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(CityLocationUpdateWork.class);
        requestBuilder.setInitialDelay(delay, TimeUnit.SECONDS);
        // Location retries back off linearly in steps of 60 seconds.
        requestBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 60L, TimeUnit.SECONDS);
        requestBuilder.setConstraints(constraints);
        requestBuilder.addTag("upt:loc");
        OneTimeWorkRequest locationWork = requestBuilder.build();
        WorkManager.getInstance(context).enqueueUniqueWork("upt:loc", ExistingWorkPolicy.REPLACE, locationWork);
        // The log shows the caller's delaySeconds before the floor, and the minutes are truncated:
        // 90 seconds logs as 1.
        VLog.tag("upt:loc").log("update location enqueue. [" + delaySeconds + "s], [" + (delaySeconds / 60) + "m]");
    }

    public final void enqueueNotification(Context context, long delaySeconds) {
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DirectUpdateNotificationWork.class);
        // A delay of zero or less adds no initial delay; this request also sets no network
        // constraint.
        if (delaySeconds > 0) {
            requestBuilder.setInitialDelay(delaySeconds, TimeUnit.SECONDS);
        }
        requestBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 15L, TimeUnit.SECONDS);
        OneTimeWorkRequest notifyWork = requestBuilder.build();
        WorkManager.getInstance(context).enqueueUniqueWork("upt:notify", ExistingWorkPolicy.REPLACE, notifyWork);
        VLog.tag("upt:notify").log("enqueue update notification work. [" + delaySeconds + "s]");
    }

    /** Queues the new-day alert once; it checks its own time window and whether it has shown today. */
    public final void enqueueNewDayAlert(Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NewDayAlertWork.class).addTag("upt:newDay").build();
        // KEEP leaves an existing pending or running alert in place and drops this request.
        WorkManager.getInstance(context).enqueueUniqueWork("upt:newDay", ExistingWorkPolicy.KEEP, request);
    }

    // Rethrows checked exceptions from Future.get() without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
