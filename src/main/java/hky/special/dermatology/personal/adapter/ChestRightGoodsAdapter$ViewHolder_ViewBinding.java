/*
 * Connects the eight view fields of a ChestRightGoodsAdapter.ViewHolder to the views with matching
 * ids in one product row, and later clears them through the Unbinder contract. The constructor
 * looks up every view in one pass, and unbind nulls each field again.
 */
package hky.special.dermatology.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class ChestRightGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from the constructor until the first unbind call.
   */
  private ChestRightGoodsAdapter.ViewHolder target;

  @UiThread
  public ChestRightGoodsAdapter$ViewHolder_ViewBinding(ChestRightGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup casts to the given class, so chestGoodsImageWu must be a RelativeLayout in the
    // row layout. The quoted name only feeds the exception message raised for a missing or
    // mistyped id.
    target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", CheckBox.class);
    target.chestGoodsImage = Utils.findRequiredViewAsType(source, R.id.chest_goods_image, "field 'chestGoodsImage'", ImageView.class);
    target.chestGoodsName = Utils.findRequiredViewAsType(source, R.id.chest_goods_name, "field 'chestGoodsName'", TextView.class);
    target.chestGoodsZiying = Utils.findRequiredViewAsType(source, R.id.chest_goods_ziying, "field 'chestGoodsZiying'", TextView.class);
    target.chestGoodsZhekou = Utils.findRequiredViewAsType(source, R.id.chest_goods_zhekou, "field 'chestGoodsZhekou'", TextView.class);
    target.chestGoodsJiage = Utils.findRequiredViewAsType(source, R.id.chest_goods_jiage, "field 'chestGoodsJiage'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.chestGoodsImageWu = Utils.findRequiredViewAsType(source, R.id.chest_goods_image_wu, "field 'chestGoodsImageWu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target field is nulled before the holder is cleared. A repeated unbind therefore throws
    // IllegalStateException rather than clearing twice.
    ChestRightGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from keeping the row's views reachable.
    target.cbItem = null;
    target.chestGoodsImage = null;
    target.chestGoodsName = null;
    target.chestGoodsZiying = null;
    target.chestGoodsZhekou = null;
    target.chestGoodsJiage = null;
    target.rlItem = null;
    target.chestGoodsImageWu = null;
  }
}
