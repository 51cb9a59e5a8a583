/*
 * Holds one activity-scoped StateLiveData that the share dialog sets to loading when a share
 * starts and to success each time the dialog resumes, so observers can follow the share.
 */
package app.weather.share;

import app.base.common.core.arch.resource.Resource;
import app.framework.android.base.core.livedata.StateLiveData;
import app.common.frame.base.ui.arch.viewmodel.BaseViewModel;

public final class ShareViewModel extends BaseViewModel {
    public final StateLiveData<Object> shareState = new StateLiveData<>();

    public ShareViewModel() {
        super();
    }

    public final void notifyLoading() {
        shareState.setState(new Resource.Loading<>("ing"));
    }

    public final void notifyOk() {
        shareState.setState(new Resource.Success<>("ok"));
    }
}
