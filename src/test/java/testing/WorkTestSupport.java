package testing;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.WorkerFactory;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import app.base.common.util.android.context.AppContext;

/** WorkManager on a test database with synchronous executors, worker parameters, and the local hour. */
public final class WorkTestSupport {
    private WorkTestSupport() {
    }

    public static void initWorkManager() {
        Context context = AppContext.get();
        Configuration configuration = new Configuration.Builder().setExecutor(new SynchronousExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /** Parameters as WorkManager hands them to a worker it starts. */
    public static WorkerParameters params() {
        SynchronousExecutor executor = new SynchronousExecutor();
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                0, executor, new WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), null, null);
    }

    /** The spec of the work queued under the unique name, or null. */
    public static WorkSpec spec(String uniqueName) throws Exception {
        WorkManagerImpl manager = WorkManagerImpl.getInstance(AppContext.get());
        List<WorkInfo> infos = manager.getWorkInfosForUniqueWork(uniqueName).get();
        return infos.isEmpty() ? null : manager.getWorkDatabase().workSpecDao().getWorkSpec(infos.get(0).getId().toString());
    }

    /** Makes the local hour the given one by moving the default time zone (minutes stay). */
    public static void setLocalHour(int hour) {
        int utcHour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }
}
