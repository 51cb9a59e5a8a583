package com.tz.gg.pipe.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.gson.JsonObject;

import app.common.frame.base.ui.config.Settings;

/**
 * Stand-in for the content SDK's H5 game service: start() and open() show the plain web page
 * (H5PlayActivity) on the address of the "h5" section of the shipped settings.
 */
@Route(path = "/h5/play")
public class H5Play implements IProvider {
    @Override
    public void init(Context context) {
    }

    public void start(Context context) {
        open(context);
    }

    public void open(Context context) {
        JsonObject h5 = Settings.current().section("h5", JsonObject.class);
        Intent intent = new Intent(context, H5PlayActivity.class)
                .putExtra(H5PlayActivity.EXTRA_URL, h5.get("url").getAsString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
