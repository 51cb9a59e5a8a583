/*
 * Receives the KvEntry emitted by persistCityList's write and does nothing with it; invoke only
 * casts and returns Unit.
 */
package app.city.repository;

import app.base.common.core.storage.kv.KvEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpCityListConsumer extends Lambda implements Function1 {


    public final void consumeCityList(KvEntry it) {
    }

    @Override
    public Object invoke(Object p1) {
        this.consumeCityList((KvEntry) p1);
        return Unit.INSTANCE;
    }

    private NoOpCityListConsumer() {
        super(1);
    }

    public static final NoOpCityListConsumer INSTANCE = new NoOpCityListConsumer();
}
