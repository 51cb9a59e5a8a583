/*
 * Receives the KvEntry emitted by persistLocatedCity's write of "city:located" and does nothing
 * with it; invoke only casts and returns Unit.
 */
package app.city.repository;

import app.base.common.core.storage.kv.KvEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpLocatedCityConsumer extends Lambda implements Function1 {


    public final void consumeLocatedCity(KvEntry it) {
    }

    @Override
    public Object invoke(Object p1) {
        this.consumeLocatedCity((KvEntry) p1);
        return Unit.INSTANCE;
    }

    private NoOpLocatedCityConsumer() {
        super(1);
    }

    public static final NoOpLocatedCityConsumer INSTANCE = new NoOpLocatedCityConsumer();
}
