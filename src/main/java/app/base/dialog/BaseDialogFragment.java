package app.base.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.subjects.PublishSubject;

/**
 * A dialog whose content is a data binding. It closes with a result code (setResult), which
 * start() delivers when the dialog is dismissed, and may take a share of the screen's width.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private final PublishProcessor<Boolean> viewDestroyed = PublishProcessor.create();
    private final PublishSubject<Integer> results = PublishSubject.create();
    private float widthRatio;
    private int result;

    /** The content of the dialog. */
    public abstract ViewDataBinding onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = onCreateView(inflater, container);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    /** Shows the dialog; the result code follows when it closes. */
    public io.reactivex.Observable<Integer> start(FragmentManager manager) {
        return start(manager, getClass().getSimpleName());
    }

    /** Shows the dialog under the given tag; the result code follows when it closes. */
    public io.reactivex.Observable<Integer> start(FragmentManager manager, String tag) {
        show(manager, tag);
        return results;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /** The dialog's width as a share of the screen's width; 0 leaves the theme's width. */
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    /** Ends the stream when the dialog's view is destroyed. */
    public <T> FlowableTransformer<T, T> bindToLifecycle() {
        return upstream -> upstream.takeUntil(viewDestroyed);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && widthRatio > 0) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * widthRatio);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onNext(Boolean.TRUE);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        results.onNext(result);
        results.onComplete();
    }
}
