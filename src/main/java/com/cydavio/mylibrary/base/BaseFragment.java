/*
 * Base class for fragments, with the same setup pattern as BaseActivity but tied to the view
 * lifecycle. onAttach stores the host activity. Each onCreateView inflates the layout, binds the
 * views, calls initView and then initData, and registers the connectivity receiver on that
 * activity. onDestroyView unregisters the receiver, so a view that is destroyed and rebuilt
 * registers it once per view.
 */
package com.cydavio.mylibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydavio.mylibrary.utils.NetWorkUtilsReceiver;

import butterknife.ButterKnife;

/**
 * 所有 Fragment 的基类：onCreateView 中加载 getLayoutId() 到 rootView 并绑定 ButterKnife，再依次 initView、initData；
 * 视图存在期间注册网络状态广播 mReceiver
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Replaced on each onCreateView.
     */
    protected View rootView;
    /**
     * The host activity. Registering and unregistering the receiver and building intents depend on
     * it, so these must happen between onAttach and onDetach.
     */
    protected Activity mContext;
    protected LayoutInflater inflater;
    protected NetWorkUtilsReceiver mReceiver = new NetWorkUtilsReceiver();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the inflater that the fragment manager passed in, for subclasses to use.
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        // Registered on the host activity rather than the fragment. onDestroyView must unregister
        // it before the activity goes away.
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return rootView;
    }

    /**
     * 布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // Uses the host activity as the intent's context, so this call requires the fragment to be
        // attached.
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView registers the receiver and each onDestroyView unregisters it. Changing
        // one without the other breaks this pairing.
        mContext.unregisterReceiver(mReceiver);
    }
}
