/*
 * Hosts two template fragments in one container and shows one of them, chosen by a two-entry tab
 * strip. initView builds the tabs first, then creates or restores both fragments, and then shows
 * one. The second tab is shown when the launching intent carries a "kaifangmoban" extra; otherwise
 * the first tab is shown. SwitchTo shows one fragment and hides the other, so both fragment fields
 * must be set before it runs. That is why initFragment comes before any SwitchTo call.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;

import hky.special.dermatology.R;
import hky.special.dermatology.common.bean.TabEntity;
import hky.special.dermatology.hospital.SetTemplate.fragment.KaiFangMuBan_Fragment;
import hky.special.dermatology.hospital.SetTemplate.fragment.WenZhenDan_Fragment;

import java.util.ArrayList;

public class Template_Set_Activity extends BaseActivity {
    @BindView(R.id.template_set_activity)
    LinearLayout templateSetActivity;
    @BindView(R.id.template_set_back)
    ImageButton templateSetBack;

    @BindView(R.id.template_set_activity_tab)
    CommonTabLayout tabLayout;
    /**
     * Filled once by initTab in the same order as mTitles.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Index 0 maps to wenZhenDan_fragment and index 1 to kaiFangMuBan_fragment in SwitchTo, so
     * reordering these titles would show the wrong fragment under each tab.
     */
    private final String[] mTitles = {"问诊单模板", "开方模板"};

    @BindView(R.id.template_fragment)
    FrameLayout templateFragment;
    @BindView(R.id.template_set_activity_tab1)
    TextView templateSetActivityTab1;


    @Override
    public void initView() {
        initTab();
        // Must run before SwitchTo below, which dereferences both fragment fields.
        initFragment(savedInstanceState);
        // Only the presence of the extra matters; its value is never read.
        if(getIntent().getStringExtra("kaifangmoban")!=null){
            SwitchTo(1);
            // Sets the label to the same title as the selected tab.
            templateSetActivityTab1.setText("开方模板");

        }else{
            SwitchTo(0);
            templateSetActivityTab1.setText("问诊单模板");
        }
    }



    @Override
    public void initData() {

    }

    /**
     * Holds the fragment behind tab 0, either newly created or found by tag after the activity is
     * recreated.
     */
    WenZhenDan_Fragment wenZhenDan_fragment;

    /**
     * Holds the fragment behind tab 1, set the same way as the field above.
     */
    KaiFangMuBan_Fragment kaiFangMuBan_fragment;

    @Override
    public int getLayoutId() {
        return R.layout.template_set_activity;
    }


    @OnClick(R.id.template_set_back)
    public void onViewClicked() {
        finish();

    }

    private void initTab() {

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabLayout.setTabData(mTabEntities);
        // The indicator color is set here only; the tab titles come from mTitles.
        tabLayout.setIndicatorColor(Color.parseColor("#BF2626"));


        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // A user tap goes through the same show/hide path as the initial selection.
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();


        // After recreation the fragment manager has already re-added both fragments, so they are
        // looked up by the tags used in the add calls below. Adding new ones here would stack
        // duplicates in the container.
        if (savedInstanceState != null) {

            wenZhenDan_fragment = (WenZhenDan_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("wenZhenDan_fragment");

            kaiFangMuBan_fragment = (KaiFangMuBan_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("kaiFangMuBan_fragment");

        } else {

            wenZhenDan_fragment = new WenZhenDan_Fragment();

            kaiFangMuBan_fragment = new KaiFangMuBan_Fragment();

            // Both fragments are added to the same container, so every fragment added stays
            // visible until SwitchTo hides one.
            transaction.add(R.id.template_fragment, wenZhenDan_fragment, "wenZhenDan_fragment");

            transaction.add(R.id.template_fragment, kaiFangMuBan_fragment, "kaiFangMuBan_fragment");
        }
        // On the restore path this commits an empty transaction.
        transaction.commit();
    }

    public void SwitchTo(int position) {

        // Keeps the tab indicator in step when SwitchTo is called from initView rather than from a
        // tap.
        tabLayout.setCurrentTab(position);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        switch (position) {
            case 0:
                transaction.show(wenZhenDan_fragment);

                transaction.hide(kaiFangMuBan_fragment);
                // Allows the commit even after the activity's state has been saved, at the cost
                // that this show/hide change may not be restored.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                transaction.show(kaiFangMuBan_fragment);
                transaction.hide(wenZhenDan_fragment);
                transaction.commitAllowingStateLoss();
                break;
            // Positions other than 0 and 1 change only the current tab and leave fragment
            // visibility as it was.
            default:
                break;
        }
    }


}
