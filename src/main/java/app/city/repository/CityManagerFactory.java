package app.city.repository;

import app.base.common.core.log.vlog.VLog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 创建"CityManager"日志
 */
final class CityManagerFactory extends Lambda<VLog.ProvidedAction> implements Function0<VLog.ProvidedAction> {

    public static final CityManagerFactory INSTANCE = new CityManagerFactory();

    /**
     * Builds the CityManager logger. LazyKt.lazy runs this once, on the first getLogger call.
     */
    @Override
    public final VLog.ProvidedAction invoke() {
        return VLog.forTag("CityManager");

    }

    private CityManagerFactory() {
        super(0);
    }

}
