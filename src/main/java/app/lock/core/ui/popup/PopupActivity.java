/*
 * Shows a battery pop-up in the main section and a footer ad section below it. Each comes from an
 * AdStyle that configures a PopupBuilder and makes a fragment. The main style is ChargeStateStyle
 * for "charge" and BatteryDropStyle for any other or missing extra. If the main style makes no
 * fragment, the activity finishes before the footer is tried. Either section's close button
 * finishes the whole activity.
 */
package app.lock.core.ui.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nljandroidcm.ezcmctswifi.R;

import app.ad.popup.footer.FooterAdStyle;
import app.lock.core.callback.result.RcbCallback;
import app.lock.core.data.config.model.LockStyleType;
import app.lock.core.data.config.model.NoticeCallback;
import app.lock.core.ui.builder.PopupBuilder;
import app.lock.core.ui.style.popup.AdStyle;
import app.lock.core.ui.style.popup.battery.BatteryDropStyle;
import app.lock.core.ui.style.popup.battery.ChargeStateStyle;
import app.lock.core.ui.style.popup.params.AdParams;

/**
 * The pop-up host: shows the battery pop-up of the "style" extra ("charge" or "drop") with the
 * footer ad under it; each style lays out its own section. Without a battery pop-up it closes.
 */
public class PopupActivity extends FragmentActivity implements RcbCallback {
    public static final String EXTRA_STYLE = "style";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_host);
        String type = getIntent().getStringExtra(EXTRA_STYLE);
        // The notice tag is the raw extra, which is null when the extra is missing.
        AdParams params = new AdParams(new NoticeCallback(type), new AdParams.StyleConfig(true));
        AdStyle style = "charge".equals(type) ? new ChargeStateStyle(params) : new BatteryDropStyle(params);
        // The style ids are 1 for charge, 2 for drop and 3 for the footer, and are handed to the
        // styles' createFragment.
        boolean shown = show(style, "charge".equals(type) ? 1 : 2, R.id.popup_main, R.id.popup_main_title,
                R.id.popup_main_close, R.id.popup_main_content, savedInstanceState);
        if (!shown) {
            finish();
            return;
        }
        AdParams footer = new AdParams(new NoticeCallback("footer"), new AdParams.StyleConfig(false));
        // The footer's result is ignored. If it makes no fragment, only its section is hidden and
        // the main pop-up stays.
        show(new FooterAdStyle(footer), 3, R.id.popup_footer, R.id.popup_footer_title, R.id.popup_footer_close,
                R.id.popup_footer_content, savedInstanceState);
    }

    private boolean show(AdStyle style, int styleId, int sectionId, int titleId, int closeId, int contentId,
                         Bundle savedInstanceState) {
        View section = findViewById(sectionId);
        PopupBuilder builder = new PopupBuilder();
        style.configure(builder);
        Fragment fragment = style.createFragment(new LockStyleType.Style(styleId), this);
        // The section is hidden before returning so that an empty section takes no space.
        if (fragment == null) {
            section.setVisibility(View.GONE);
            return false;
        }
        View close = findViewById(closeId);
        builder.apply(section, (TextView) findViewById(titleId), close);
        close.setOnClickListener(v -> finish());
        // After recreation the fragment manager restores the earlier fragments, so adding again
        // would stack copies. In that case the fragment made above is simply not used.
        if (savedInstanceState == null) {
            // commitNow runs the replace at once rather than queueing it.
            getSupportFragmentManager().beginTransaction().replace(contentId, fragment).commitNow();
        }
        return true;
    }
}
