package app.weather.share;

import app.framework.android.base.core.livedata.Resource;
import app.framework.android.base.core.livedata.StateLiveData;
import app.framework.android.base.core.mvvm.viewmodel.BaseViewModel;

/**
 * Activity-scoped state holder the dialog uses to report share progress.
 */
public final class ShareViewModel extends BaseViewModel {
    public final StateLiveData<Object> shareState = new StateLiveData<>();

    public ShareViewModel() {
        super();
    }

    public final void notifyLoading() {
        // The "ing" and "ok" payloads only mark the state; observers should go by the Resource
        // subtype.
        shareState.setState(new Resource.Loading<>("ing"));
    }

    public final void notifyOk() {
        shareState.setState(new Resource.Success<>("ok"));
    }
}
