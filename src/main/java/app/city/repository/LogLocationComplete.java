/*
 * Completion action of locateCity; logs once when the location stream ends normally.
 */
package app.city.repository;

import io.reactivex.rxjava3.functions.Action;

final class LogLocationComplete implements Action {

    @Override
    public final void run() {
        CityRepository.INSTANCE.getLogger().log("RxLocation onComplete");
    }

    public static final LogLocationComplete INSTANCE = new LogLocationComplete();
}
