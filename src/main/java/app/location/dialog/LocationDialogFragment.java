/*
 * A full-screen-width dialog that looks up the user's city and lets them confirm it, retry, choose
 * a city by hand, or cancel. onCreate makes the dialog non-cancelable. onCreateView inflates the
 * binding and wires the four buttons. onActivityCreated clears the texts, links the locating
 * LiveData to both the layout and LocatingObserver, and posts a first locate(). locate()
 * subscribes to CityRepository.locateCity, fills the texts and selectedCity, and always sets
 * locating back to FALSE when the stream ends, which stops the animation. Each button reports a
 * result code through setResult before dismissing: -1 confirm, -2 cancel, -3 manual.
 */
package app.location.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import app.base.dialog.BaseDialogFragment;
import app.base.lottie.LottieAnimation;
import app.base.lottie.RxLottieLoader;
import app.city.feature.data.source.model.CityInfo;
import app.city.repository.CityRepository;
import app.location.databinding.FragmentManualGpsBinding;
import app.router.Router;
import app.util.ui.widget.toast.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LocationDialogFragment extends BaseDialogFragment {
    /**
     * Assigned in onCreateView, so it stays null until the view is inflated.
     */
    public FragmentManualGpsBinding binding;

    public final CityInfo getSelectedCity() {
        return selectedCity;
    }

    /**
     * Reading the binding before onCreateView has run throws Kotlin's
     * UninitializedPropertyAccessException; the throw null after it is never reached because that
     * intrinsic always throws.
     */
    public final FragmentManualGpsBinding getBinding() {
        FragmentManualGpsBinding gpsFragmentBinding = binding;
        if (gpsFragmentBinding != null) {
            return gpsFragmentBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final MutableLiveData<Boolean> getLocating() {
        return locating;
    }

    /**
     * Only a located city sets this, and each emission overwrites it, so confirm saves the most
     * recent city, or nothing if none was found.
     */
    public CityInfo selectedCity;
    /**
     * Starts FALSE; when it changes, LocatingObserver starts or stops the animation and the layout
     * receives it through setLocating.
     */
    public final MutableLiveData<Boolean> locating;

    public LocationDialogFragment() {
        locating = new MutableLiveData<>(Boolean.FALSE);
    }

    @Override
    public ViewDataBinding onCreateView(LayoutInflater inflater, ViewGroup container) {
        FragmentManualGpsBinding inflate = FragmentManualGpsBinding.inflate(inflater, container, false);
        this.binding = inflate;
        if (inflate != null) {
            inflate.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Cancel leaves the repository untouched and reports -2.
                    setResult(-2);
                    dismissAllowingStateLoss();
                }
            });
            if (inflate != null) {
                inflate.btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // If a city was found, it is added to the repository when absent, made
                        // current, and shown in a toast by name. Without one, confirm still
                        // reports -1 but stores nothing.
                        CityInfo city = selectedCity;
                        if (city != null) {
                            CityRepository cityRepository = CityRepository.INSTANCE;
                            cityRepository.addCityIfAbsent(city);
                            cityRepository.setCurrentCity(city);
                            ToastUtils.show("成功定位到城市: " + city.getName());
                        }
                        setResult(-1);
                        dismissAllowingStateLoss();
                    }
                });
                if (inflate != null) {
                    inflate.btnRelocate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            locate();
                        }
                    });
                    if (inflate != null) {
                        inflate.btnManual.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                Context context = requireContext();
                                // Opens the city route before reporting -3, so the caller can tell
                                // manual choice apart from confirm.
                                Router.navigate(context, "/weather/city/fragment");
                                setResult(-3);
                                dismissAllowingStateLoss();
                            }
                        });
                        if (inflate != null) {
                            return inflate;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * The relocate button calls this again, starting a fresh subscription. The title and the TRUE
     * locating value are set before the request starts, so the animation runs while it is pending.
     */
    public final void locate() {
        FragmentManualGpsBinding gpsFragmentBinding = binding;
        if (gpsFragmentBinding != null) {
            gpsFragmentBinding.setTitle("正在定位");
            locating.setValue(Boolean.TRUE);
            CityRepository cityRepository = CityRepository.INSTANCE;
            Context context = requireContext();
            // observeOn moves results to the main thread so the binding setters run on the UI
            // thread. doFinally runs after error, completion or disposal alike, so locating always
            // returns to FALSE.
            Flowable<CityInfo> location = cityRepository.locateCity(context).compose(this.<CityInfo>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                @Override
                public final void run() {
                    locating.setValue(Boolean.FALSE);
                }
            });
            // subscribeBy takes onError, onComplete, onNext in that order. On error the failure
            // title, city and subtitle texts are shown and selectedCity keeps any earlier value.
            // Completion does nothing.
            SubscribersKt.subscribeBy(location, new Function1<Throwable, Unit>() {
                @Override
                public Unit invoke(Throwable th) {
                    FragmentManualGpsBinding binding = getBinding();
                    binding.setTitle("提示");
                    binding.setCity("未能定位到准确城市");
                    binding.setSubtitle("请检查网络状态！");
                    binding.executePendingBindings();
                    return Unit.INSTANCE;
                }
            }, () -> Unit.INSTANCE, new Function1<CityInfo, Unit>() {
                @Override
                public Unit invoke(CityInfo city) {
                    selectedCity = city;
                    // executePendingBindings below pushes the new texts into the views at once
                    // instead of on the next frame.
                    FragmentManualGpsBinding binding = getBinding();
                    binding.setTitle("您当前的城市");
                    binding.setCity(city.getName());
                    binding.setSubtitle(city.getDetail());
                    binding.executePendingBindings();
                    return Unit.INSTANCE;
                }
            });
            // Flushes the title and locating changes made above so they appear before the location
            // result arrives.
            FragmentManualGpsBinding gpsFragmentBinding2 = binding;
            if (gpsFragmentBinding2 != null) {
                gpsFragmentBinding2.executePendingBindings();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManualGpsBinding gpsFragmentBinding = binding;
        if (gpsFragmentBinding != null) {
            // Empty city and subtitle strings keep the layout from showing unbound values before
            // the first result.
            gpsFragmentBinding.setCity("");
            FragmentManualGpsBinding gpsFragmentBinding2 = binding;
            if (gpsFragmentBinding2 != null) {
                gpsFragmentBinding2.setSubtitle("");
                FragmentManualGpsBinding gpsFragmentBinding3 = binding;
                if (gpsFragmentBinding3 != null) {
                    gpsFragmentBinding3.setLocating(this.locating);
                    // Observing with the view lifecycle owner stops updates once the dialog's view
                    // is destroyed, so the observer never touches a dead binding.
                    locating.observe(getViewLifecycleOwner(), new LocatingObserver(this));
                    // Setting TRUE here starts the animation right away; locate sets it TRUE again
                    // when it runs.
                    locating.setValue(Boolean.TRUE);
                    ViewDataBinding gpsFragmentBinding4 = binding;
                    if (gpsFragmentBinding4 != null) {
                        View root = gpsFragmentBinding4.getRoot();
                        // post defers the first locate to a later main-thread message, after this
                        // setup has finished.
                        root.post(new Runnable() {
                            @Override
                            public final void run() {
                                locate();
                            }
                        });
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWidthRatio(1.0f);
        // Back presses and outside touches do not close the dialog, so only the four buttons end
        // it, each with a result code.
        setCancelable(false);
    }

    // Plays the location pin animation while locating, stops it otherwise.
    static final class LocatingObserver implements Observer<Boolean> {
        /**
         * The observer reads the binding through this reference each time it fires, so it uses
         * whatever binding is current.
         */
        final private LocationDialogFragment fragment;

        LocatingObserver(LocationDialogFragment locationDialogFragment) {
            this.fragment = locationDialogFragment;
        }

        @Override
        public final void onChanged(Boolean show) {
            // Auto-unboxing requires a non-null value; this fragment only ever sets TRUE or FALSE.
            if (show) {
                // Each TRUE loads the composition again from the given path, with delivery moved
                // to the main thread before the view is touched.
                Observable<LottieComposition> rxLottieLoader = new RxLottieLoader(new LottieAnimation("wt/18199-location-pin-on-a-map.json", "")).observeOn(AndroidSchedulers.mainThread());
                Function1<LottieComposition, Unit> lottieComposition = new Function1<LottieComposition, Unit>() {
                    @Override
                    public Unit invoke(LottieComposition composition) {
                        FragmentManualGpsBinding binding = fragment.getBinding();
                        // Merge paths are enabled before the composition is set, so the shapes
                        // that use them are drawn.
                        binding.anim.enableMergePathsForKitKatAndAbove(true);
                        binding.anim.setComposition(composition);
                        // The animation repeats without end until locating turns FALSE.
                        binding.anim.setRepeatCount(LottieDrawable.INFINITE);
                        binding.anim.playAnimation();
                        return Unit.INSTANCE;
                    }
                };
                // Only a success handler is given, so a failed load leaves the animation view
                // unchanged.
                rxLottieLoader.subscribe(lottieComposition::invoke);
                return;
            }
            // FALSE stops the looping animation, which otherwise never ends.
            fragment.getBinding().anim.cancelAnimation();
        }
    }
}
