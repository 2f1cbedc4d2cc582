/*
 * Connects the activity's annotated view fields to the views in its layout and the back button to
 * onViewClicked, and clears them again. The constructor looks up each id under source, throws if
 * an id is missing or its view has the wrong type, and writes straight into the activity's
 * package-visible fields. unbind nulls those fields, detaches the click listener and throws if it
 * is called a second time.
 */
package hky.special.dermatology.prescribe.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.view.SearchInputView;

import hky.special.dermatology.R;

public class KfYaoFangMoBanActivity_ViewBinding implements Unbinder {
    private KfYaoFangMoBanActivity target;

    private View yaofangSetBackView;

    @UiThread
    public KfYaoFangMoBanActivity_ViewBinding(KfYaoFangMoBanActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KfYaoFangMoBanActivity_ViewBinding(final KfYaoFangMoBanActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.yaofang_set_back, "field 'yaofangSetBack' and method 'onViewClicked'");
        target.yaofangSetBack = Utils.castView(view, R.id.yaofang_set_back, "field 'yaofangSetBack'", ImageButton.class);
        // Kept so unbind can detach the click listener.
        yaofangSetBackView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding a click to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", RadioGroup.class);
        target.yaoFangMuBanActivity = Utils.findRequiredViewAsType(source, R.id.yao_fang_mu_ban_activity, "field 'yaoFangMuBanActivity'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.changyongfang_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.changyongfang_refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.jingdianfangSearch = Utils.findRequiredViewAsType(source, R.id.jingdianfang_search, "field 'jingdianfangSearch'", SearchInputView.class);
        target.jingdianfangQubianji = Utils.findRequiredViewAsType(source, R.id.jingdianfang_qubianji, "field 'jingdianfangQubianji'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KfYaoFangMoBanActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yaofangSetBack = null;
        target.tabLayout = null;
        target.yaoFangMuBanActivity = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.jingdianfangSearch = null;
        target.jingdianfangQubianji = null;

        yaofangSetBackView.setOnClickListener(null);
        yaofangSetBackView = null;

    }
}
