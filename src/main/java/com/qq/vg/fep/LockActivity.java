package com.qq.vg.fep;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.app.client.main.lock.task.LockTaskScheduler;
import com.nljandroidcm.ezcmctswifi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.lockscreen.LockConfig;

/**
 * The lock page: time and date over the lock screen, and an unlock button that closes it. Each
 * show is counted; closing it finishes its lock task ("lk_taskid").
 */
public class LockActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        setContentView(R.layout.lock_activity);
        Date now = new Date();
        ((TextView) findViewById(R.id.lock_time)).setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(now));
        ((TextView) findViewById(R.id.lock_date)).setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(now));
        findViewById(R.id.lock_unlock).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            LockConfig.INSTANCE.recordShow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            LockTaskScheduler.INSTANCE.notifyTaskFinished(getIntent().getIntExtra("lk_taskid", -1));
        }
    }
}
