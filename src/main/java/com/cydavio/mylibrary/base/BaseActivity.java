/*
 * Base class for screens. onCreate runs in this order: register with the AppManager stack, inject
 * routed fields, set the layout, bind views, call initView and then initData, and finally register
 * the connectivity receiver. onDestroy unregisters that receiver and removes the screen from the
 * stack. Subclasses provide the layout and the two init steps, and they also get helpers for
 * starting other screens and for reading the current doctor's id.
 */
package com.cydavio.mylibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.utils.NetWorkUtilsReceiver;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：setContentView(getLayoutId()) 并绑定 ButterKnife，再依次 initView、initData；
 * 页面入 AppManager 栈，并在 initData 之后注册网络状态广播 mReceiver
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate.
     */
    protected Activity mContext;
    /**
     * The Bundle passed to onCreate, kept so that initView and initData can read it; it is null on
     * a fresh start.
     */
    protected Bundle savedInstanceState;
    protected LayoutInflater inflater;
    protected NetWorkUtilsReceiver mReceiver = new NetWorkUtilsReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state, the context and the inflater are assigned before initView and initData
        // run, because those methods may use them.
        this.savedInstanceState = savedInstanceState;
        mContext = this;
        inflater = LayoutInflater.from(this);
        AppManager.getAppManager().addActivity(this);
        // Fills the @Autowired fields from the intent, through the committed $$ARouter$$Autowired helpers.
        ARouter.getInstance().inject(this);
        // Views must exist before ButterKnife.bind can look them up, so setContentView has to come
        // first.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
        // The receiver is registered only after initData, so a connectivity broadcast cannot reach
        // the screen before its data is set up. onDestroy unregisters it.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 页面布局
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

    /**
     * 当前登录医生的 id
     */
    public String getDoctorId() {
        // Returns the value stored by SPUtils under the key "id".
        return SPUtils.getSharedStringData(this, "id");
    }

    public int getResourcesColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    public void startActivity(Class<?> cls) {
        // Starts the screen without any extras.
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration at the end of onCreate. If the receiver is not
        // registered, unregisterReceiver throws IllegalArgumentException.
        super.onDestroy();
        unregisterReceiver(mReceiver);
        AppManager.getAppManager().removeActivity(this);
    }
}
