package com.jalvifen.ghctpms.Utils.RxHelp;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Event bus between screens: every register(tag, ...) gets its own stream, and post(tag, content)
 * hands content to each stream registered under that tag.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Map<Object, List<Subject<Object, Object>>> mSubjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject<Object, Object>> subjects = mSubjects.get(tag);
        if (subjects == null) {
            subjects = new CopyOnWriteArrayList<>();
            mSubjects.put(tag, subjects);
        }
        Subject<Object, Object> subject = PublishSubject.create();
        subjects.add(subject);
        return (Observable<T>) subject;
    }

    public void post(Object tag, Object content) {
        List<Subject<Object, Object>> subjects = mSubjects.get(tag);
        if (subjects != null) {
            for (Subject<Object, Object> subject : subjects) {
                subject.onNext(content);
            }
        }
    }
}
