package com.jalvifen.ghctpms.Utils.RxHelp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Event bus between screens: one stream per tag, so post(tag, content) reaches every subscriber
 * of what register(tag, ...) returned, and an unsubscribed one drops out of the stream.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Map<Object, Subject<Object, Object>> mSubjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        // register and post share one subject per tag, whichever comes first. clazz only fixes the
        // returned type, and nothing checks posted content against it.
        return (Observable<T>) mSubjects.computeIfAbsent(tag, key -> PublishSubject.create());
    }

    public void post(Object tag, Object content) {
        Subject<Object, Object> subject = mSubjects.get(tag);
        // Content posted to a tag nobody has registered is dropped. A PublishSubject also gives
        // later subscribers nothing that was sent before they subscribed.
        if (subject != null) {
            subject.onNext(content);
        }
    }
}
