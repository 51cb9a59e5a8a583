package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding), which no
 * registry serves. A hand-written binding subclass holds the views of its layout, writes its
 * values to them in executeBindings(); its setters call requestRebind(), and it registers the
 * LiveData it binds with updateLiveDataRegistration(), so that each change rebinds while the
 * lifecycle owner is active.
 */
public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;
    private final Map<Integer, LiveData<Object>> liveData = new HashMap<>();
    private final Observer<Object> rebind = value -> requestRebind();
    private boolean rebindPending;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        for (LiveData<Object> data : liveData.values()) {
            data.removeObserver(rebind);
            if (owner != null) {
                data.observe(owner, rebind);
            }
        }
        lifecycleOwner = owner;
    }

    /** Writes the bound values to the views now. */
    public void executePendingBindings() {
        rebindPending = false;
        executeBindings();
    }

    /** Writes the bound values to the views once the main thread is free; a setter calls it. */
    protected void requestRebind() {
        if (!rebindPending) {
            rebindPending = true;
            root.post(() -> {
                if (rebindPending) {
                    executePendingBindings();
                }
            });
        }
    }

    protected abstract void executeBindings();

    /** Binds the LiveData under the binding's own id, replacing the one bound there before. */
    @SuppressWarnings("unchecked")
    protected void updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        LiveData<Object> old = liveData.remove(localFieldId);
        if (old != null) {
            old.removeObserver(rebind);
        }
        if (data != null) {
            liveData.put(localFieldId, (LiveData<Object>) data);
            if (lifecycleOwner != null) {
                ((LiveData<Object>) data).observe(lifecycleOwner, rebind);
            }
        }
    }
}
