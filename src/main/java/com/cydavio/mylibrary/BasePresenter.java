package com.cydavio.mylibrary;

/**
 * MVP 的 Presenter：start 开始加载数据，detachView 解除对 View 的引用（之后到达的应答不再更新界面）
 */
public interface BasePresenter {
    void start();

    void detachView();
}
