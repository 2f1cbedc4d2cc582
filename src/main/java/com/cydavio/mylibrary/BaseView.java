package com.cydavio.mylibrary;

/**
 * MVP 的 View：由 Presenter 通过 setPresenter 把自己交给 View
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
