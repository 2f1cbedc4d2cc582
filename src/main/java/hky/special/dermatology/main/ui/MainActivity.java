package hky.special.dermatology.main.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import hky.special.dermatology.R;
import hky.special.dermatology.app.JPushSetUtils;
import hky.special.dermatology.common.bean.TabEntity;
import hky.special.dermatology.main.bean.ImLoginBean;
import hky.special.dermatology.main.bean.ShoppingMainBannerBean;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen: a row of tabs at the bottom, each showing one of the app's top-level
 * fragments. A tab's fragment is made the first time the tab is chosen and is then only hidden
 * and shown, so it keeps its state (the fragments reload in onHiddenChanged). The fragments live
 * in other modules and are named by class. On start the doctor is signed in to IM, push is bound
 * to the doctor and the drug types are cached for the prescription screens.
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {

    /** Title, icons and fragment class of each tab, in the order they are shown. */
    private static final Object[][] TABS = {
            {"工作台", R.mipmap.main_tab_work_select, R.mipmap.main_tab_work_unselect, "com.example.work_module.fragment.WorkFragment"},
            {"患者", R.mipmap.main_tab_patient_select, R.mipmap.main_tab_patient_unselect, "com.example.patient_module.fragment.PatientFragment"},
            {"知识圈", R.mipmap.main_tab_club_select, R.mipmap.main_tab_club_unselect, "hky.special.dermatology.main.fragment.ClubNewFragment"},
            {"商城", R.mipmap.main_tab_shop_select, R.mipmap.main_tab_shop_unselect, "hky.special.dermatology.main.fragment.ShoppingFragement"},
            {"我的", R.mipmap.main_tab_mine_select, R.mipmap.main_tab_mine_unselect, "com.example.mine_module.fragment.MineFragment"},
            {"个人中心", R.mipmap.main_tab_personal_select, R.mipmap.main_tab_personal_unselect, "hky.special.dermatology.personal.fragment.PersonalFragment"},
    };

    private static MainActivity current;

    private CommonTabLayout mTabLayout;
    private final List<Object[]> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private int[] unreadNumbers;
    private String doctorId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        current = this;
        doctorId = SPUtils.getSharedStringData(this, "id");
        for (Object[] tab : TABS) {
            tabs.add(tab);
            fragments.add(getSupportFragmentManager().findFragmentByTag((String) tab[3]));
        }
        unreadNumbers = new int[TABS.length];
        mTabLayout = (CommonTabLayout) findViewById(R.id.main_tab_layout);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTo(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        setTabData();
        switchTo(savedInstanceState == null ? 0 : savedInstanceState.getInt("currentTab"));
    }

    @Override
    public void initData() {
        JPushSetUtils.setAlias(doctorId, getApplicationContext());
        imLogin();
        cacheDrugTypes();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", mTabLayout.getCurrentTab());
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** The main screen on view, or null. */
    public static MainActivity getCurrent() {
        return current;
    }

    /** Shows the tab at position, making its fragment the first time. */
    public void switchTo(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("doctorId", doctorId);
            String name = (String) tabs.get(position)[3];
            fragment = Fragment.instantiate(this, name, args);
            fragments.set(position, fragment);
            transaction.add(R.id.main_fragment_container, fragment, name);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        mTabLayout.setCurrentTab(position);
    }

    /**
     * Shows number unread items on a tab (0 clears it). messageType names the tab by its place in
     * TABS: 0 work, 1 patients, 2 club, 3 shop, 4 mine, 5 personal centre.
     */
    public void setUnreadMessageNumber(int number, int messageType) {
        if (messageType < 0 || messageType >= unreadNumbers.length) {
            return;
        }
        unreadNumbers[messageType] = number;
        setTabData();
    }

    /** The tab titles, each with its unread number when there is one. */
    public List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        for (Object[] tab : tabs) {
            int number = unreadNumbers[Arrays.asList(TABS).indexOf(tab)];
            titles.add(number > 0 ? tab[0] + "(" + (number > 99 ? "99+" : number) + ")" : (String) tab[0]);
        }
        return titles;
    }

    private void setTabData() {
        int currentTab = mTabLayout.getCurrentTab();
        List<String> titles = getTabTitles();
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            entities.add(new TabEntity(titles.get(i), (Integer) tabs.get(i)[1], (Integer) tabs.get(i)[2]));
        }
        mTabLayout.setTabData(entities);
        mTabLayout.setCurrentTab(currentTab);
    }

    /**
     * A tapped shop banner: linkType 1 opens an article, 2 an activity, 3 a goods item (data is
     * the id of each), 5 the outside page url. Other types open nothing.
     */
    public void onBannerClickToAction(ShoppingMainBannerBean banner) {
        switch (banner.getLinkType()) {
            case 1:
                ARouter.getInstance().build("/club/ClubArticleActivity").withString("articlid", banner.getData()).navigation(this);
                break;
            case 2:
                ARouter.getInstance().build("/main/ActivityDetailsActivity").withString("id", banner.getData()).navigation(this);
                break;
            case 3:
                ARouter.getInstance().build("/goods/GoodsDetailsActivity").withString("goodsIds", banner.getData()).navigation(this);
                break;
            case 5:
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(banner.getName())) {
                    bundle.putString("title", banner.getName());
                }
                bundle.putString("url", banner.getUrl());
                ARouter.getInstance().build("/login/AdwareWebActivity").with(bundle).navigation(this);
                break;
        }
    }

    /** Fetches the doctor's IM signature and signs the doctor in to IM with it. */
    private void imLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("identifier", doctorId);
        OkGo.<BaseResponse<ImLoginBean>>post("https://api.clinic.example/dermatologyInterface/app/queryImSign.action")
                .params(ParamsSignUtils.getParamsSign(params))
                .tag(this)
                .execute(new JsonCallback<BaseResponse<ImLoginBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ImLoginBean>> response) {
                        ImLoginBean data = response.body().data;
                        if (data == null) {
                            return;
                        }
                        TIMManager.getInstance().login(doctorId, data.getSig(), new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                LogUtils.e("IM 登录失败：" + code + " " + desc);
                            }

                            @Override
                            public void onSuccess() {
                                LogUtils.e("IM 登录成功");
                            }
                        });
                    }
                });
    }

    /** Keeps the drug types (剂型) as JSON under "AllHealthProductsBean", where the prescription screens look up their names. */
    private void cacheDrugTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        OkGo.<BaseResponse<List<AllHealthProductsBean>>>post("https://api.clinic.example/dermatologyInterface/drug/allHealthProducts.action")
                .params(ParamsSignUtils.getParamsSign(params))
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<AllHealthProductsBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<AllHealthProductsBean>>> response) {
                        if (response.body().data != null) {
                            SPUtils.setSharedStringData(MainActivity.this, "AllHealthProductsBean", new Gson().toJson(response.body().data));
                        }
                    }
                });
    }
}
