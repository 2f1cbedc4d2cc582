package hky.special.dermatology.main.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import hky.special.dermatology.R;
import hky.special.dermatology.common.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识圈: the club's home tab. Its own tabs hold the articles of followed authors, the hot
 * articles, the article classes, the collected articles and the doctor's own articles; the lists
 * that can be empty send the doctor to the hot articles (SwitchTo(1)). The title bar searches
 * articles and starts a new article from a link. The club's screens live in the club package and
 * are named by class; a tab or button whose screen is not part of the app is left out.
 */
public class ClubNewFragment extends BaseFragment {

    private static final String[][] TABS = {
            {"关注", "hky.special.dermatology.club.fragment.ClubFocusFragment"},
            {"热门", "hky.special.dermatology.club.fragment.ClubHotFragment"},
            {"类别", "hky.special.dermatology.club.fragment.ClubClassFragment"},
            {"收藏", "hky.special.dermatology.club.fragment.ClubCollectionFragment"},
            {"我的文章", "hky.special.dermatology.club.fragment.ClubMyarticleFragment"},
    };

    private CommonTabLayout mTabLayout;
    /** The places in TABS of the tabs shown. */
    private final List<Integer> shown = new ArrayList<>();
    private final Fragment[] fragments = new Fragment[TABS.length];

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_new;
    }

    @Override
    public void initView() {
        NormalTitleBar titleBar = (NormalTitleBar) rootView.findViewById(R.id.club_new_title_bar);
        titleBar.setTitleText("知识圈");
        titleBar.setLeftImagVisibility(false);
        if (inApp("hky.special.dermatology.club.ui.ClubSearchActivity")) {
            titleBar.setRightImagSrc(R.drawable.club_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent().setClassName(mContext, "hky.special.dermatology.club.ui.ClubSearchActivity"));
                }
            });
        }
        if (inApp("hky.special.dermatology.club.ui.CopyUrlActivity")) {
            titleBar.setRightTitle("写文章");
            titleBar.setOnRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent().setClassName(mContext, "hky.special.dermatology.club.ui.CopyUrlActivity"));
                }
            });
        }
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < TABS.length; i++) {
            if (inApp(TABS[i][1])) {
                shown.add(i);
                tabs.add(new TabEntity(TABS[i][0]));
            }
        }
        mTabLayout = (CommonTabLayout) rootView.findViewById(R.id.club_new_tab_layout);
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                SwitchTo(shown.get(position));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void initData() {
        SwitchTo(1);
    }

    private static boolean inApp(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Shows the club tab at its place in TABS (0 followed, 1 hot, 2 classes, 3 collected, 4 mine). */
    public void SwitchTo(int position) {
        if (!shown.contains(position)) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[position] == null) {
            Fragment fragment = Fragment.instantiate(mContext, TABS[position][1]);
            try {
                // The lists that can be empty are given this fragment, to send the doctor to the hot articles.
                fragment.getClass().getMethod("setFragement", ClubNewFragment.class).invoke(fragment, this);
            } catch (NoSuchMethodException e) {
                // the hot articles and the classes send nowhere
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            fragments[position] = fragment;
            transaction.add(R.id.club_new_container, fragment, TABS[position][1]);
        } else {
            transaction.show(fragments[position]);
        }
        transaction.commitAllowingStateLoss();
        mTabLayout.setCurrentTab(shown.indexOf(position));
    }
}
