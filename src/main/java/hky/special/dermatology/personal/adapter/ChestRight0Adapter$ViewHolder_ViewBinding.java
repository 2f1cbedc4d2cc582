/*
 * Connects the ten view fields of a ChestRight0Adapter.ViewHolder to the views with matching ids
 * inside one row, and later clears them through the Unbinder contract. The constructor does every
 * lookup in one pass. unbind undoes them field by field, leaving the holder holding only nulls.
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

public class ChestRight0Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs. A null here means the bindings have already been cleared.
   */
  private ChestRight0Adapter.ViewHolder target;

  @UiThread
  public ChestRight0Adapter$ViewHolder_ViewBinding(ChestRight0Adapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it to the given class. The quoted
    // field name only appears in the exception thrown when the id is missing from the row or has
    // another type.
    target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", CheckBox.class);
    target.chestRightWenzhangName = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_name, "field 'chestRightWenzhangName'", TextView.class);
    target.chestRightWenzhangTime = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_time, "field 'chestRightWenzhangTime'", TextView.class);
    target.chestRightWenzhangZuozhe = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_zuozhe, "field 'chestRightWenzhangZuozhe'", TextView.class);
    target.chestRightWenzhangZhicheng = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_zhicheng, "field 'chestRightWenzhangZhicheng'", TextView.class);
    target.chestRightWenzhangYiyuan = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_yiyuan, "field 'chestRightWenzhangYiyuan'", TextView.class);
    target.chestRightWenzhangImage = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_image, "field 'chestRightWenzhangImage'", ImageView.class);
    target.chestRightWenzhangJianjie = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_jianjie, "field 'chestRightWenzhangJianjie'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.ivVp = Utils.findRequiredViewAsType(source, R.id.iv_vp, "field 'ivVp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before the holder's fields are
    // cleared. A second unbind call therefore finds null and throws IllegalStateException.
    ChestRight0Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the holder no
    // longer keeps them reachable.
    target.cbItem = null;
    target.chestRightWenzhangName = null;
    target.chestRightWenzhangTime = null;
    target.chestRightWenzhangZuozhe = null;
    target.chestRightWenzhangZhicheng = null;
    target.chestRightWenzhangYiyuan = null;
    target.chestRightWenzhangImage = null;
    target.chestRightWenzhangJianjie = null;
    target.rlItem = null;
    target.ivVp = null;
  }
}
