package app.framework.mvvm.base.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

/**
 * BaseVmFragment in the form the feed pages call it: they set up their views in initViews() and
 * their observers in observeViewModels(), and cover their page with a loading view and its message
 * from showLoading(message) until hideLoading().
 */
public abstract class LoadingVmFragment<B extends ViewDataBinding, VM extends ViewModel> extends BaseVmFragment<B, VM> {
    private LinearLayout loading;
    private TextView loadingMessage;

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

    /** The binding's root, under a loading view that takes the page's touches while it shows. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.addView(super.onCreateView(inflater, page, savedInstanceState));
        loading = new LinearLayout(inflater.getContext());
        loading.setGravity(Gravity.CENTER);
        loading.setClickable(true);
        loading.setVisibility(View.GONE);
        loading.addView(new ProgressBar(inflater.getContext()));
        loadingMessage = new TextView(inflater.getContext());
        loading.addView(loadingMessage);
        page.addView(loading, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    public void showLoading(String message) {
        if (loading != null) {
            loadingMessage.setText(message);
            loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        loading = null;
        super.onDestroyView();
    }
}
