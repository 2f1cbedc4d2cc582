/*
 * Binds the four view fields of ClubSelectLableGoodsActivity to views found by id under a layout
 * root, and clears them again. The one-argument constructor uses the activity window's decor view
 * as that root. unbind nulls all four fields and can succeed only once per binding.
 */
package hky.special.dermatology.club.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;

public class ClubSelectLableGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private ClubSelectLableGoodsActivity target;

  @UiThread
  public ClubSelectLableGoodsActivity_ViewBinding(ClubSelectLableGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubSelectLableGoodsActivity_ViewBinding(ClubSelectLableGoodsActivity target,
      View source) {
    this.target = target;

    // Each view must exist under source with the given class; otherwise the lookup throws an error
    // that names the quoted field.
    target.selectLableGoodsTitleBar = Utils.findRequiredViewAsType(source, R.id.select_lablegoods_bar, "field 'selectLableGoodsTitleBar'", NormalTitleBar.class);
    target.bbxTv = Utils.findRequiredViewAsType(source, R.id.select_lable_goods_gobaibaoxiang, "field 'bbxTv'", TextView.class);
    target.lableGv = Utils.findRequiredViewAsType(source, R.id.select_lable_goods_gridview, "field 'lableGv'", TagFlowLayout.class);
    target.goodsLv = Utils.findRequiredViewAsType(source, R.id.select_lable_goods_item_listView, "field 'goodsLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubSelectLableGoodsActivity target = this.target;
    // Repeating unbind throws here rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectLableGoodsTitleBar = null;
    target.bbxTv = null;
    target.lableGv = null;
    target.goodsLv = null;
  }
}
