/*
 * Hosts a routed fragment in a FrameLayout built in code. The fragment path comes from the
 * launching intent's extra, RouteFragmentProvider turns it into a fragment, and the fragment is
 * added once; if no fragment results, the page closes itself.
 */
package app.router;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.common.router.fragment.RouteFragmentProvider;

/**
 * A page with a title bar that hosts the fragment routed at its "path" extra.
 */
@Route(path = Router.CONTAINER)
public final class FragmentContainerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A transaction adds into a container by view id, and the fragment manager finds the
        // container by that id again when it restores fragments.
        container.setId(View.generateViewId());
        setContentView(container);
        // On recreation the fragment manager restores the fragment already added, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new RouteFragmentProvider(getIntent().getStringExtra(Router.EXTRA_PATH)).get();
            if (fragment == null) {
                // An unknown or missing path leaves nothing to show, so the page closes.
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
