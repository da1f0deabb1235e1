package com.account.book.quanzi.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: what is posted goes to each subscriber of its type.
 */
public class RxBusDefault {
    private static final RxBusDefault INSTANCE = new RxBusDefault();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBusDefault getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
