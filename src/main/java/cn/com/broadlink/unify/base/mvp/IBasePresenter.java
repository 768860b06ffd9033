/*
 * Holds the view a presenter works for and the Rx subscriptions it started, so that either
 * detaching the view or recycling it disposes them. detachView also drops the view, which turns
 * isViewAttached false.
 */
package cn.com.broadlink.unify.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters: holds the attached view and the work started for it, which is disposed
 * when the view detaches or is recycled.
 */
public class IBasePresenter<V> {

    public V mMvpView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void attachView(V view) {
        mMvpView = view;
    }

    public void detachView() {
        mMvpView = null;
        mDisposables.clear();
    }

    public V getMvpView() {
        return mMvpView;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * Unlike detachView, keeps the view attached; clear still lets new disposables be added
     * afterwards.
     */
    public void onViewRecycle() {
        mDisposables.clear();
    }
}
