package app.lock.core.ui.style.popup;

import androidx.fragment.app.Fragment;

import app.lock.core.callback.result.RcbCallback;
import app.lock.core.data.config.model.LockStyleType;
import app.lock.core.ui.builder.PopupBuilder;

/** One pop-up style: sets up its section of the pop-up and makes its fragment (null: nothing to show). */
public interface AdStyle {
    void configure(PopupBuilder builder);

    Fragment createFragment(LockStyleType.Style lkStyle, RcbCallback callback);
}
