package app.framework.android.base.core.livedata;

import androidx.lifecycle.MutableLiveData;

import app.base.common.core.arch.resource.Resource;

/** LiveData of a state: Loading, Success or Error, each with its data. */
public class StateLiveData<T> extends MutableLiveData<Resource<T>> {
    public void setState(Resource<T> state) {
        setValue(state);
    }
}
