/*
 * Builds its whole layout in code: a black FrameLayout holding a ViewPager that fills it, plus a
 * white counter pinned to the bottom centre. The adapter creates each page as an ImageView on
 * demand and fills it through Glide from the item's path. The page-change listener and the
 * start-up code both go through showIndex, so the counter follows the page. The list and the start
 * position are fixed at construction and are read only once onCreate runs.
 */
package hky.special.dermatology.im.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * Full-screen viewer for chat and questionnaire pictures: pages through the images starting at
 * the given position, shows "n/total", and closes on a tap.
 */
public class PicShowDialog extends Dialog {

    /**
     * Held by reference, not copied; getCount reads its size on each call.
     */
    private final List<ImageItem> images;
    /**
     * This is the page to open first; onCreate replaces an out-of-range value with 0.
     */
    private final int position;
    private ViewPager viewPager;
    private TextView indexTv;

    public PicShowDialog(Context context, List<ImageItem> images, int position) {
        // The fullscreen, no-title theme gives the dialog the whole screen, and setLayout in
        // onCreate makes the window match its parent.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.images = images;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(getContext());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexTv = new TextView(getContext());
        indexTv.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The margin is given in raw pixels, so its on-screen distance varies with screen density.
        lp.bottomMargin = 60;
        root.addView(indexTv, lp);
        setContentView(root);
        // Called after setContentView so that the window is stretched to full width and height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, since instantiateItem returns
                // the view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Any tap on a picture closes the whole viewer; there is no other close control.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // Glide loads the image asynchronously. The string from getPath() is passed to it
                // as it is.
                Glide.with(getContext()).load(images.get(i).getPath()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                // This removes the view that instantiateItem added, so a page outside the pager's
                // offscreen limit is rebuilt when it is visited again.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndex(i);
            }
        });
        // With 3 images, a position of 5 or -1 starts at page 0 and shows "1/3", while a position
        // of 2 shows "3/3". With an empty list the counter reads "1/0".
        int start = position >= 0 && position < images.size() ? position : 0;
        viewPager.setCurrentItem(start);
        // setCurrentItem(0) leaves the pager where it already is and fires no onPageSelected, so
        // the counter is set here directly.
        showIndex(start);
    }

    private void showIndex(int i) {
        // Pager indices start at 0, but the counter shows them starting from 1.
        indexTv.setText((i + 1) + "/" + images.size());
    }
}
