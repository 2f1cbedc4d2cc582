/*
 * Connects each of the seven views of a recommended-goods row to its field in
 * TuiJianAdapter.ViewHolder. The views are looked up by id and checked against the expected type,
 * and unbind clears the same fields.
 */
package hky.special.dermatology.im.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class TuiJianAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TuiJianAdapter.ViewHolder target;

  @UiThread
  public TuiJianAdapter$ViewHolder_ViewBinding(TuiJianAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails here, and the quoted
    // field name appears in the error.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvZiying = Utils.findRequiredViewAsType(source, R.id.tv_ziying, "field 'tvZiying'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvXianJia = Utils.findRequiredViewAsType(source, R.id.tv_xian_jia, "field 'tvXianJia'", TextView.class);
    target.tvYuanJia = Utils.findRequiredViewAsType(source, R.id.tv_yuan_jia, "field 'tvYuanJia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiJianAdapter.ViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.tvZiying = null;
    target.tvGoodsName = null;
    target.tvGoodsDesc = null;
    target.tvNum = null;
    target.tvXianJia = null;
    target.tvYuanJia = null;
  }
}
