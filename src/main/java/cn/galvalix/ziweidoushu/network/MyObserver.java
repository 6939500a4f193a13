/*
 * Base RxJava observer for subclasses to extend. It logs the response code of XResponse items and
 * logs completion, and does nothing on error.
 */
package cn.galvalix.ziweidoushu.network;

import android.content.Context;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public abstract class MyObserver<T> extends DisposableObserver<T> {

    private Context context;
    public MyObserver(Context context){
        this.context = context;
    }

    @Override
    public void onNext(T result) {
        if(result instanceof XResponse){
            Log.d("RxjavaSuccess", "####RxjavaSuccess  Code=" +((XResponse) result).getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        Log.d("####Rxjava onComplete","####Rxjava onComplete");
    }

    public MyObserver(Context context, CompositeDisposable disposable){
        this.context = context;
        // Registering here lets the owner cancel this subscription by disposing or clearing the
        // composite.
        disposable.add(this);
    }
}
