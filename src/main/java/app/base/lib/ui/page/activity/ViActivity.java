package app.base.lib.ui.page.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * The base of the app's activities that host tab pages.
 */
public abstract class ViActivity extends AppCompatActivity {
    /** A main-thread scope that ends with the page. */
    public CoroutineScope getMainScope() {
        return LifecycleOwnerKt.getLifecycleScope(this);
    }

    /** Closes the page. */
    public void closePage() {
        finish();
    }
}
