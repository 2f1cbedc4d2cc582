/*
 * Links the activity's annotated fields to views in the given root and connects the add button's
 * click to onViewClicked. unbind clears those fields and the listener, and can run only once per
 * binding.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_ZuoZhen_Activity_ViewBinding implements Unbinder {

    private Hospital_ZuoZhen_Activity target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View addZuozhenxinxiView;

    @UiThread
    public Hospital_ZuoZhen_Activity_ViewBinding(Hospital_ZuoZhen_Activity target){
        // Uses the window's decor view as the root, so each id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Hospital_ZuoZhen_Activity_ViewBinding(final Hospital_ZuoZhen_Activity target, View source){
        this.target = target;

        // Each required lookup fails at once if the layout lacks the id or the view has a
        // different type. The quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_titleBar, "field 'titleBar'", NormalTitleBar.class);

        target.zuozhenLine1 = Utils.findRequiredView(source, R.id.zuozhen_line1, "field 'zuozhenLine1'");

        target.zuozhenNianyueri = Utils.findRequiredViewAsType(source, R.id.zuozhen_nianyueri, "field 'zuozhenNianyueri'", TextView.class);

        target.zuozhenGridView1 = Utils.findRequiredViewAsType(source, R.id.zuozhen_gridView1, "field 'zuozhenGridView1'", FillGridView.class);

        target.zuozhenGridView2 = Utils.findRequiredViewAsType(source, R.id.zuozhen_gridView2, "field 'zuozhenGridView2'", FillGridView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_recyclerview, "field 'recyclerView'", RecyclerView.class);

        target.hospitalZuoZhenActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuo_zhen_activity, "field 'hospitalZuoZhenActivity'", RelativeLayout.class);

        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);

        // One lookup serves both the field and the click binding, which is why the error text
        // names both.
        View view = Utils.findRequiredView(source, R.id.add_zuozhenxinxi, "field 'addZuozhenxinxi' and method 'onViewClicked'");

        target.addZuozhenxinxi = Utils.castView(view, R.id.add_zuozhenxinxi, "field 'addZuozhenxinxi'", TextView.class);

        addZuozhenxinxiView = view;

        // Butter Knife's debouncing listener ignores a click that comes while a previous click
        // from any debounced view is still being posted. Quick double taps therefore open the add
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p1){
                target.onViewClicked();
            }

        });
    }

    @CallSuper
    @Override
    public void unbind(){
        Hospital_ZuoZhen_Activity target = this.target;
        // A second call throws, because target is cleared on the first one.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.zuozhenLine1 = null;
        target.zuozhenNianyueri = null;
        target.zuozhenGridView1 = null;
        target.zuozhenGridView2 = null;
        target.recyclerView = null;
        target.hospitalZuoZhenActivity = null;
        target.llBottom = null;
        target.addZuozhenxinxi = null;

        // Removing the listener stops a click from reaching onViewClicked on a target whose fields
        // are now null.
        addZuozhenxinxiView.setOnClickListener(null);
        addZuozhenxinxiView = null;



    }
}
