/*
 * Connects the activity's four @BindView fields to views found by id, and clears them again on
 * unbind. Each lookup is typed and required, so a missing id or a view of another class fails at
 * bind time with the field name in the message.
 */
package hky.special.dermatology.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.view.EvaluateListTopView;

public class GoodsEvaluateListActivity_ViewBinding implements Unbinder {
    private GoodsEvaluateListActivity target;

    @UiThread
    public GoodsEvaluateListActivity_ViewBinding(GoodsEvaluateListActivity target) {
        // With only the activity given, the views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsEvaluateListActivity_ViewBinding(GoodsEvaluateListActivity target, View source) {
        this.target = target;

        target.goodsEvaluateListTitleBar = Utils.findRequiredViewAsType(source, R.id.goods_evaluate_list_titleBar, "field 'goodsEvaluateListTitleBar'", NormalTitleBar.class);
        target.evaluateListTopView = Utils.findRequiredViewAsType(source, R.id.evaluate_list_topView, "field 'evaluateListTopView'", EvaluateListTopView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goods_evaluate_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsEvaluateListActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on these activity fields are null, so the activity must not touch the views
        // after unbinding.
        target.goodsEvaluateListTitleBar = null;
        target.evaluateListTopView = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
