package app.common.router.fragment;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import base.function.Provider;

/**
 * Creates the fragment routed at a path, or null when no fragment is routed there.
 */
public final class RouteFragmentProvider implements Provider<Fragment> {
    private final String path;

    public RouteFragmentProvider(String path) {
        this.path = path;
    }

    @Override
    public Fragment get() {
        Object page = ARouter.getInstance().build(path).navigation();
        return page instanceof Fragment ? (Fragment) page : null;
    }
}
