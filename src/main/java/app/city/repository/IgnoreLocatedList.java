/*
 * Discards the KvEntry emitted after persistCurrentCity writes "city:current"; invoke only casts
 * its argument and returns Unit, so the write has no follow-up action.
 */
package app.city.repository;

import app.base.common.core.storage.kv.KvEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * <pre>
 * desc：忽略当前城市写入KV的结果；
 * </pre>
 */
final class IgnoreLocatedList extends Lambda implements Function1 {


    final void consumeCurrentCity(KvEntry it) {
    }

    @Override
    public Object invoke(Object p1) {
        this.consumeCurrentCity((KvEntry) p1);
        return Unit.INSTANCE;
    }

    private IgnoreLocatedList() {
        super(1);
    }

    public static final IgnoreLocatedList INSTANCE = new IgnoreLocatedList();
}
