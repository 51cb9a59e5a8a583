package app.base.lib.ui.page.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's activities that host tab pages.
 */
public abstract class ViActivity extends AppCompatActivity {
}
