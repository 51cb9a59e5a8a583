package com.app.ext.ad.dialog;

import android.os.Bundle;

import com.app.ad.callback.Consumer;
import com.app.ad.core.status.model.type.ActionType;
import com.widget.dialog.base.fragment.BaseDialog;

/**
 * Stand-in for the ad service's video ad dialog: there is never an ad, so once shown it answers
 * ERROR to its consumer and closes.
 */
public final class AdDialogFragment extends BaseDialog {
    public static final Factory FACTORY = new Factory();
    private Consumer<ActionType> consumer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissAllowingStateLoss();
        if (consumer != null) {
            consumer.accept(ActionType.ERROR);
        }
    }

    public static final class Factory {
        /** The dialog for the ad place; the flag and the mask's defaults change nothing here. */
        public static BaseDialog createWithDefaults(Factory factory, String place, boolean flag,
                                                    Consumer<ActionType> consumer, int mask, Object marker) {
            AdDialogFragment dialog = new AdDialogFragment();
            dialog.consumer = consumer;
            return dialog;
        }
    }
}
