/*
 * Adapts RxJava's Observer to two callbacks: each onNext becomes onSuccess, and any error becomes
 * an ApiException passed to onFailure, whose default shows its message as a toast.
 */
package com.account.book.quanzi.network.rxjava;

import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.network.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a call's answer to onSuccess, and its failure to onFailure, which shows the message.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    public abstract void onSuccess(T response);

    public void onFailure(ApiException e) {
        Toast.makeText(QZApplication.appContext, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        // Errors not thrown as ApiException, such as IO failures, timeouts or bad JSON, all become
        // code -1 with the network error text.
        onFailure(e instanceof ApiException ? (ApiException) e
                : new ApiException(-1, QZApplication.appContext.getString(R.string.network_error)));
    }

    @Override
    public void onComplete() {
    }
}
