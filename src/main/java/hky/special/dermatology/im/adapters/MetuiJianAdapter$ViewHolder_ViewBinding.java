/*
 * Butter Knife binding for MetuiJianAdapter.ViewHolder: the constructor looks up seven row views
 * by id and stores each in the holder's matching field, and unbind releases them. The quoted field
 * strings only name the field in the error Butter Knife raises when a view is missing or has
 * another type.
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

public class MetuiJianAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null is how a second unbind is detected.
   */
  private MetuiJianAdapter.ViewHolder target;

  @UiThread
  public MetuiJianAdapter$ViewHolder_ViewBinding(MetuiJianAdapter.ViewHolder target, View source) {
    this.target = target;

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
    MetuiJianAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above and throws.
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
