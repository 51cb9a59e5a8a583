/*
 * The launcher page shows the app name while startup runs in order through StartupViewModel. The
 * SDK starts first, then the agreement config loads; its callback shows the splash ad, and the
 * ad's callback opens the main screen and closes this page.
 */
package app.startup;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.main.home.ui.MainActivity;
import com.nljandroidcm.ezcmctswifi.R;

/**
 * The launcher page: starts the SDK, waits for the config, then the splash ad, then opens the
 * main screen.
 */
public final class StartupActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setGravity(Gravity.CENTER);
        splash.setTextSize(28);
        splash.setText(R.string.app_name);
        setContentView(splash);

        StartupViewModel viewModel = new ViewModelProvider(this).get(StartupViewModel.class);
        viewModel.initSdk();
        // Nesting keeps the order: the ad starts only from the config callback, and MainActivity
        // only from the ad callback. Finishing takes the launcher page off the back stack.
        viewModel.loadAgreeConfig(configLoaded -> viewModel.showSplashAd(this, adEnded -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }));
    }
}
