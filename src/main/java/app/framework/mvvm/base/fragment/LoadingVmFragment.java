package app.framework.mvvm.base.fragment;

import android.app.ProgressDialog;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

/**
 * BaseVmFragment in the form the feed pages call it: they set up their views in initViews() and
 * their observers in observeViewModels(), and show a loading dialog with showLoading(message)
 * until hideLoading().
 */
public abstract class LoadingVmFragment<B extends ViewDataBinding, VM extends ViewModel> extends BaseVmFragment<B, VM> {
    private ProgressDialog loading;

    public void initViews() {
    }

    public void observeViewModels() {
    }

    @Override
    public final void initView() {
        initViews();
    }

    @Override
    public final void initObserver() {
        observeViewModels();
    }

    public void showLoading(String message) {
        if (loading == null) {
            loading = new ProgressDialog(requireContext());
            loading.setCancelable(false);
        }
        loading.setMessage(message);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        loading = null;
        super.onDestroyView();
    }
}
