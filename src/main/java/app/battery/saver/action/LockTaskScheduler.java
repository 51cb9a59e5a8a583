package app.battery.saver.action;

/** The battery saver's injector: fills the host, the notice events and the notice receiver. */
public interface LockTaskScheduler {
    void inject(PowerSaveHost host);

    void inject(NoticeEvent event);

    void inject(NoticeReceiver receiver);
}
