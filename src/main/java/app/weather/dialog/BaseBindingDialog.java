package app.weather.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import app.base.dialog.BaseDialogFragment;

/**
 * A dialog over the binding that createBinding makes. It closes with a result type, which
 * showForResult delivers when the dialog is dismissed.
 */
public abstract class BaseBindingDialog<B extends ViewDataBinding> extends BaseDialogFragment {
    private B binding;

    public abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public ViewDataBinding onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = createBinding(inflater, container);
        return binding;
    }

    public B getBinding() {
        return binding;
    }

    public void setResultType(int type) {
        setResult(type);
    }

    public io.reactivex.Observable<Integer> showForResult(FragmentManager manager, String tag) {
        return start(manager, tag);
    }
}
