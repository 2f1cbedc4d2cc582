/*
 * Binds the view fields of ClubSelectLableActivity to views found by id under a layout root, and
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * root and passes it to the two-argument constructor, which fills ten fields. unbind nulls the
 * same ten fields and drops the stored activity, so each binding can be unbound only once.
 */
package hky.special.dermatology.club.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;

public class ClubSelectLableActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * cleared.
   */
  private ClubSelectLableActivity target;

  @UiThread
  public ClubSelectLableActivity_ViewBinding(ClubSelectLableActivity target) {
    // The decor view is the top of the activity's window, so every view in the content layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubSelectLableActivity_ViewBinding(ClubSelectLableActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source and the view to be of the given class;
    // otherwise Utils throws an error that names the quoted field.
    target.selectLableTitleBar = Utils.findRequiredViewAsType(source, R.id.select_lable_bar, "field 'selectLableTitleBar'", NormalTitleBar.class);
    target.mRecycView = Utils.findRequiredViewAsType(source, R.id.select_lable_recycview, "field 'mRecycView'", RecyclerView.class);
    target.fillGridView = Utils.findRequiredViewAsType(source, R.id.select_lable_gridview, "field 'fillGridView'", TagFlowLayout.class);
    target.histor = Utils.findRequiredViewAsType(source, R.id.select_lable_history_gridview, "field 'histor'", TagFlowLayout.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.select_lable_tab_title, "field 'commonTabLayout'", CommonTabLayout.class);
    target.allDetelBtn = Utils.findRequiredViewAsType(source, R.id.select_lable_history_alldetel, "field 'allDetelBtn'", ImageButton.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.select_lable_et, "field 'editText'", EditText.class);
    target.lableBzbzLl = Utils.findRequiredViewAsType(source, R.id.lable_bzbz_ll, "field 'lableBzbzLl'", LinearLayout.class);
    target.selectLableArticleGridview = Utils.findRequiredViewAsType(source, R.id.select_lable_article_gridview, "field 'selectLableArticleGridview'", TagFlowLayout.class);
    target.lableWzLl = Utils.findRequiredViewAsType(source, R.id.lable_wz_ll, "field 'lableWzLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubSelectLableActivity target = this.target;
    // A second unbind finds target already null and throws here, so the fields are not cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views once they are no
    // longer needed.
    target.selectLableTitleBar = null;
    target.mRecycView = null;
    target.fillGridView = null;
    target.histor = null;
    target.commonTabLayout = null;
    target.allDetelBtn = null;
    target.editText = null;
    target.lableBzbzLl = null;
    target.selectLableArticleGridview = null;
    target.lableWzLl = null;
  }
}
