/*
 * Keeps one process-wide instance whose subject both receives posts and feeds subscribers: post
 * pushes events into it, and toObservable exposes it read-only.
 */
package br.com.ixnorio.ondaonapp;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. Subscribers get only the events posted after they subscribe. The subject is
 * serialized, so post may be called from any thread.
 */
public class MyRxBus {

    /**
     * Created eagerly when the class loads, so getInstance returns the same bus on every call
     * without locking.
     */
    private static final MyRxBus INSTANCE = new MyRxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.<Object>create());

    private MyRxBus() {
    }

    public static MyRxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Hides the subject, so subscribers cannot post through it.
     */
    public Observable<Object> toObservable() {
        return bus.asObservable();
    }
}
