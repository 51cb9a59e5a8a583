/*
 * Takes the path of a saved image and asks the WXManager to share it with the stored target type,
 * showing a toast when share returns false.
 */
package app.weather.share;

import app.util.ui.widget.toast.ToastUtils;

import com.mc.cpyr.wxsdk.WXManager;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

public final class ShareCallback implements Consumer<String> {
    public final int type;
    public final WXManager manager;

    public ShareCallback(int type, WXManager manager) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void accept(String imagePath) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imagePath", imagePath);
        params.put("type", String.valueOf(this.type));
        // The shareType is always sent as "0"; only type varies, and the dialog passes 0 or 1
        // depending on which button was tapped.
        params.put("shareType", "0");
        if (!manager.share(this.type, params)) {
            ToastUtils.show("未安装微信");
        }
    }
}
