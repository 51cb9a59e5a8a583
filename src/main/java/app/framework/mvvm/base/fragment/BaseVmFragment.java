/*
 * Base fragment that inflates getLayoutId() as a data binding, makes its view model once the view
 * exists, then runs the subclass hooks. Streams composed with lifecycleTransformer stop when the
 * view is destroyed, because onDestroyView signals the shared processor first. Subclasses supply
 * the layout id and the view model, and the hooks do nothing by default.
 */
package app.framework.mvvm.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.processors.PublishProcessor;

/**
 * A fragment whose view is the data binding of getLayoutId(), with its view model. Once the view
 * exists it runs initView(), initObserver() and loadData() in that order.
 */
public abstract class BaseVmFragment<B extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    /**
     * This is a hot processor: a stream gets the end signal only if it subscribed before
     * onDestroyView. The processor is never completed, so it signals again on each view
     * destruction.
     */
    private final PublishProcessor<Boolean> viewDestroyed = PublishProcessor.create();
    protected B mBinding;
    private VM viewModel;

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public void initView() {
    }

    public void initObserver() {
    }

    public void loadData() {
    }

    public B getBinding() {
        return mBinding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    /** Ends the stream when the fragment's view is destroyed. */
    public <T> FlowableTransformer<T, T> lifecycleTransformer() {
        return upstream -> upstream.takeUntil(viewDestroyed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // This uses the view's lifecycle owner rather than the fragment's, so bound LiveData stops
        // driving the views once the view is destroyed.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createViewModel runs on every view creation, so the held view model is replaced each
        // time.
        viewModel = createViewModel();
        initView();
        initObserver();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // The signal is sent before super, so subscribed streams end while the views still exist.
        viewDestroyed.onNext(Boolean.TRUE);
        super.onDestroyView();
    }
}
