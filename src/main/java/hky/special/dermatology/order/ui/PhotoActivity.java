/*
 * Shows a swipeable full-screen gallery of the PhotoBean images passed in the launching Intent.
 * onCreate reads the serialized "list" extra and drops entries whose URL is empty. It then builds
 * one zoomable PhotoView per remaining URL, loaded with Glide, and hands those views to
 * MyPageAdapter on the ViewPager. Finally it jumps to the page given by the "ID" extra; the
 * adapter serves this fixed list of prebuilt views rather than creating pages on demand.
 */
package hky.special.dermatology.order.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;

import hky.special.dermatology.R;
import hky.special.dermatology.order.bean.PhotoBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoActivity extends BaseActivity {
    private ArrayList<View> listViews = null;
    private ViewPager pager;
    private MyPageAdapter adapter;
    private List<PhotoBean> mDatas = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mDatas = (List<PhotoBean>) getIntent().getSerializableExtra("list");
        //去除空url项
        for (int i = 0; i < mDatas.size(); i++) {
            if ("".equals(mDatas.get(i).getUrl())) {
                // Decrementing i after the remove makes the loop re-check the element that shifted
                // into slot i; with URLs "", "", a, both empty entries are removed instead of the
                // second being skipped.
                mDatas.remove(i--);
            }
        }
        pager = (ViewPager) findViewById(R.id.photo_activity_vp);
        pager.setOnPageChangeListener(pageChangeListener);
        for (int i = 0; i < mDatas.size(); i++) {
            initListViews(mDatas.get(i).getUrl());
        }
        // listViews stays null when no URL survives the filter, and the adapter then reports 0
        // pages.
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        // ID indexes the filtered list and defaults to the first page when the extra is absent.
        int id = getIntent().getIntExtra("ID", 0);
        pager.setCurrentItem(id);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initData() {

    }

    /**
     * 初始化要显示的图片
     *
     * @param url
     */
    private void initListViews(String url) {
        if (listViews == null)
            listViews = new ArrayList<View>();
        PhotoView img = new PhotoView(this);
        GlideApp.with(this).load(url)
                .imageOption()
                .into(img);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        listViews.add(img);// 添加view
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {//页面选择响应函数
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {//页面滚动响应函数

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {//滚动状态改变响应函数

        }
    };

    @Override
    public void initView() {

    }

    /**
     * instantiateItem attaches the stored view for a position and returns that same view as the
     * page key, destroyItem detaches it, and isViewFromObject matches the two by identity.
     */
    class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;// content

        private int size;// 页数

        public MyPageAdapter(ArrayList<View> listViews) {// 构造函数
            // 初始化viewpager的时候给的一个页面
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {// 更新数据
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {// 返回数量
            return size;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {// 销毁view对象
            // getCount equals size, so every position the pager asks for is already below size and
            // the modulo returns it unchanged.
            container.removeView(listViews.get(position % size));
        }

        public Object instantiateItem(ViewGroup container, int position) {// 返回view对象

            container.addView(listViews.get(position % size), 0);

            return listViews.get(position % size);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so a
            // list swapped in through setListViews is fully redrawn.
            return POSITION_NONE;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
