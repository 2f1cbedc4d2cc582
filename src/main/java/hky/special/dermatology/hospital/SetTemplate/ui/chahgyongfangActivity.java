/*
 * Hosts three fragment pages in one container, switched by a RadioGroup, and finishes the activity
 * when the back view is tapped. initView installs the listeners and then checks the middle button,
 * which triggers the first switchTo. switchTo keeps at most one instance per page key in
 * fragmentMap. It adds a page on its first visit, shows the requested page and hides the others. A
 * single transaction carries all of these steps.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.base.BaseFragment;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.fragment.changyongfangFragment;
import hky.special.dermatology.hospital.SetTemplate.fragment.jingdianfangFragment;
import hky.special.dermatology.hospital.SetTemplate.fragment.lishifangFragment;

import java.util.HashMap;
import java.util.Map;

public class chahgyongfangActivity extends BaseActivity{
    @BindView(R.id.tabLayout)
    RadioGroup tabLayout;
    /**
     * The keys are "lsf", "cyf" and "jdf". A fragment is added to the container only once, with its
     * key as tag, and is taken back from the fragment manager after the activity is recreated.
     */
    Map<String, BaseFragment> fragmentMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_chahgyongfang;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The back view is looked up directly instead of through a bound field.
        findViewById(R.id.yaofang_set_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chahgyongfangActivity.this.finish();
            }
        });
        tabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside these three cases leaves the shown page unchanged.
                switch (checkedId){
                    case R.id.rb_online: // 历史
                        switchTo("lsf");
                        break;
                    case R.id.rb_photo: // 常用
                        switchTo("cyf");
                        break;
                    case R.id.rb_phone:// 经典
                        switchTo("jdf");
                        break;
                }
            }
        });
        // This runs after the listener is installed, so the check fires onCheckedChanged and the
        // "cyf" page is shown on start.
        tabLayout.check(R.id.rb_photo);
    }

    private void switchTo(String pageKey) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragments the manager has restored under these tags are taken into the map first.
        // Otherwise a page would be created and added a second time after recreation.
        for (String key : new String[]{"lsf", "cyf", "jdf"}) {
            if (!fragmentMap.containsKey(key) && fm.findFragmentByTag(key) instanceof BaseFragment) {
                fragmentMap.put(key, (BaseFragment) fm.findFragmentByTag(key));
            }
        }
        BaseFragment targetFragment = fragmentMap.get(pageKey);
        // A fragment is only created when neither the map nor the manager holds one. It is added
        // with its key as tag so the loop above can find it later.
        if (targetFragment == null) {
            if("lsf".equalsIgnoreCase(pageKey)){
                fragmentMap.put("lsf", lishifangFragment.newInstance());
            }else if("cyf".equalsIgnoreCase(pageKey)){
                fragmentMap.put("cyf", changyongfangFragment.newInstance());
            }else if("jdf".equalsIgnoreCase(pageKey)){
                fragmentMap.put("jdf", jingdianfangFragment.newInstance());
            }
            transaction.add(R.id.frameLayout, fragmentMap.get(pageKey), pageKey);
        }
        transaction.show(fragmentMap.get(pageKey));

        // Only fragments already in the map are hidden. Pages never visited were never added, so
        // they have nothing to hide.
        for (BaseFragment fragment : fragmentMap.values()) {
            if (fragment != fragmentMap.get(pageKey)) {
                transaction.hide(fragment);
            }
        }

        // This commits even after the activity's state has been saved instead of throwing. The
        // switch may then be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }


}
