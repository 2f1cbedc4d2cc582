/*
 * Hosts five child fragments in one container and shows one at a time. SwitchTo hides every
 * created tab, then adds the chosen one the first time it is used, tagged with its class name, or
 * shows it again later. The fragments array caches each tab by position, and restore refills empty
 * slots from the child fragment manager using those tags, so instances kept over a recreation are
 * reused rather than added a second time. SwitchTo touches mTabLayout, which initView sets, so
 * initView must have run before any switch.
 */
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
import hky.special.dermatology.club.fragment.ClubClassFragment;
import hky.special.dermatology.club.fragment.ClubCollectionFragment;
import hky.special.dermatology.club.fragment.ClubFocusFragment;
import hky.special.dermatology.club.fragment.ClubHotFragment;
import hky.special.dermatology.club.fragment.ClubMyarticleFragment;
import hky.special.dermatology.club.ui.ClubSearchActivity;
import hky.special.dermatology.club.ui.CopyUrlActivity;
import hky.special.dermatology.common.bean.TabEntity;

import java.util.ArrayList;

/**
 * 知识圈: the club's home tab. Its own tabs hold the articles of followed authors, the hot
 * articles, the article classes, the collected articles and the doctor's own articles; the lists
 * that can be empty send the doctor to the hot articles (SwitchTo(1)). The title bar searches
 * articles and starts a new article from a link.
 */
public class ClubNewFragment extends BaseFragment {

    /**
     * This order fixes every position: it indexes fragments and must match create and the class
     * array in restore.
     */
    private static final String[] TITLES = {"关注", "热门", "类别", "收藏", "我的文章"};

    private CommonTabLayout mTabLayout;
    /**
     * A slot stays null until that tab is first shown or restored.
     */
    private final Fragment[] fragments = new Fragment[TITLES.length];

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_new;
    }

    @Override
    public void initView() {
        NormalTitleBar titleBar = (NormalTitleBar) rootView.findViewById(R.id.club_new_title_bar);
        titleBar.setTitleText("知识圈");
        titleBar.setLeftImagVisibility(false);
        titleBar.setRightImagSrc(R.drawable.club_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ClubSearchActivity.class));
            }
        });
        titleBar.setRightTitle("写文章");
        titleBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CopyUrlActivity.class));
            }
        });
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : TITLES) {
            tabs.add(new TabEntity(title));
        }
        mTabLayout = (CommonTabLayout) rootView.findViewById(R.id.club_new_tab_layout);
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reselecting the current tab does nothing, so the tab is not reloaded.
                SwitchTo(position);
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

    /** The club tab at this place; the lists that can be empty are given this fragment. */
    private Fragment create(int position) {
        switch (position) {
            case 0:
                ClubFocusFragment focus = new ClubFocusFragment();
                // The followed, collected and own-article tabs get this host; the hot and class
                // tabs get no reference back.
                focus.setFragement(this);
                return focus;
            case 1:
                return new ClubHotFragment();
            case 2:
                return new ClubClassFragment();
            case 3:
                ClubCollectionFragment collection = new ClubCollectionFragment();
                collection.setFragement(this);
                return collection;
            default:
                ClubMyarticleFragment mine = new ClubMyarticleFragment();
                mine.setFragement(this);
                return mine;
        }
    }

    /** Takes back the club tabs that the child fragment manager kept over a recreation. */
    private void restore() {
        // Must keep the same order as TITLES, because index i here fills slot i.
        Class<?>[] classes = {ClubFocusFragment.class, ClubHotFragment.class, ClubClassFragment.class,
                ClubCollectionFragment.class, ClubMyarticleFragment.class};
        for (int i = 0; i < classes.length; i++) {
            if (fragments[i] == null) {
                // The tag matches the one set by add in SwitchTo. Nothing found means nothing was
                // kept, and the slot stays empty.
                Fragment restored = getChildFragmentManager().findFragmentByTag(classes[i].getName());
                // A kept instance has its host set to this fragment again, just as create does for
                // new ones.
                if (restored instanceof ClubFocusFragment) {
                    ((ClubFocusFragment) restored).setFragement(this);
                } else if (restored instanceof ClubCollectionFragment) {
                    ((ClubCollectionFragment) restored).setFragement(this);
                } else if (restored instanceof ClubMyarticleFragment) {
                    ((ClubMyarticleFragment) restored).setFragement(this);
                }
                fragments[i] = restored;
            }
        }
    }

    /** Shows the club tab at this place (0 followed, 1 hot, 2 classes, 3 collected, 4 mine). */
    public void SwitchTo(int position) {
        // An out-of-range position does nothing and leaves the tab strip as it was.
        if (position < 0 || position >= TITLES.length) {
            return;
        }
        // Runs on every switch because slots may be empty after a recreation while the manager
        // still holds the tabs.
        restore();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // This hides the target too; the show below undoes that within the same transaction.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[position] == null) {
            fragments[position] = create(position);
            // For example, the first SwitchTo(3) creates the collection tab and adds it under its
            // class-name tag; a later SwitchTo(3) finds the slot filled and only shows it.
            transaction.add(R.id.club_new_container, fragments[position], fragments[position].getClass().getName());
        } else {
            transaction.show(fragments[position]);
        }
        // Allows a switch after the state is saved without an exception, but that switch may be
        // lost if the state is restored.
        transaction.commitAllowingStateLoss();
        // Keeps the tab strip in step when a switch comes from code, such as initData or a child
        // tab, rather than from a tap.
        mTabLayout.setCurrentTab(position);
    }
}
