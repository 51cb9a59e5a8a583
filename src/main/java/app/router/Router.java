package app.router;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens routed pages and finds routed services. A routed fragment opened from a Context is shown
 * in the container page.
 */
public final class Router {
    public static final String CONTAINER = "/open/activity/container_title";
    public static final String EXTRA_PATH = "path";

    private Router() {
    }

    /** The page or service routed at the path: a started activity gives null. */
    public static Object navigation(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    /** Opens the page routed at the path: an activity as it is, a fragment in the container. */
    public static void navigate(Context context, String path) {
        Object page = ARouter.getInstance().build(path).navigation(context);
        if (page instanceof Fragment) {
            openInContainer(context, CONTAINER, path);
        }
    }

    /** Opens the container activity routed at containerPath, showing the fragment at fragmentPath. */
    public static void openInContainer(Context context, String containerPath, String fragmentPath) {
        ARouter.getInstance().build(containerPath).withString(EXTRA_PATH, fragmentPath).navigation(context);
    }
}
