/*
 * Each subscription loads the animation's JSON from assets anew with Lottie's synchronous loader
 * on the io scheduler. It then passes the composition or the failure to the subscriber.
 */
package app.base.lottie;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import app.base.common.util.android.context.AppContext;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads an animation's composition from assets on the io scheduler: one composition, or the
 * load's error.
 */
public final class RxLottieLoader extends Observable<LottieComposition> {
    private final LottieAnimation animation;

    public RxLottieLoader(LottieAnimation animation) {
        this.animation = animation;
    }

    @Override
    protected void subscribeActual(Observer<? super LottieComposition> observer) {
        // fromCallable defers the blocking load until subscribe, and subscribeOn keeps it off the
        // caller's thread.
        Observable.fromCallable(() -> {
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(AppContext.get(), animation.getFileName());
            // Lottie reports failures in the result instead of throwing. Rethrowing here turns
            // them into onError, with Lottie's exception kept as the cause.
            if (result.getException() != null) {
                throw new IllegalStateException("cannot load " + animation.getFileName(), result.getException());
            }
            return result.getValue();
        }).subscribeOn(Schedulers.io()).subscribe(observer);
    }
}
