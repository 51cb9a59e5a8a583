package com.app.module.mine.ui;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The "mine" route group, added to ARouter at start. It is written here because ARouter's
 * compiler takes @Route only on android.app or support-library fragments, not on AndroidX ones.
 */
public final class MineRoutes implements IRouteGroup {
    public static final String HOME = "/mine/fragment/home";

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put(HOME, RouteMeta.build(RouteType.FRAGMENT, MineHomeFragment.class, HOME, "mine", null, -1, Integer.MIN_VALUE));
    }
}
