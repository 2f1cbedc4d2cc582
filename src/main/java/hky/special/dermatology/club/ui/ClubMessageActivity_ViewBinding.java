/*
 * Binds the five @BindView fields of ClubMessageActivity from the layout and sends clicks on the
 * send button to its no-argument onViewClicked. The constructor keeps the button in view2131297808
 * so unbind can detach its listener. unbind nulls the five fields and throws if it is called a
 * second time.
 */
package hky.special.dermatology.club.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ClubMessageActivity_ViewBinding implements Unbinder {
  private ClubMessageActivity target;

  private View view2131297808;

  @UiThread
  public ClubMessageActivity_ViewBinding(ClubMessageActivity target) {
    // Searches the window's decor view, so the ids must exist somewhere in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubMessageActivity_ViewBinding(final ClubMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed; a missing id or a view of another class throws
    // IllegalStateException naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.club_msg_recycview, "field 'recyclerView'", RecyclerView.class);
    target.clubMainTitle = Utils.findRequiredViewAsType(source, R.id.club_message_title, "field 'clubMainTitle'", NormalTitleBar.class);
    target.messageReplyMessageEt = Utils.findRequiredViewAsType(source, R.id.message_reply_message_et, "field 'messageReplyMessageEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.message_start_btn, "field 'messageStartBtn' and method 'onViewClicked'");
    target.messageStartBtn = Utils.castView(view, R.id.message_start_btn, "field 'messageStartBtn'", Button.class);
    view2131297808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.club_message_ok_ll, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.clubMainTitle = null;
    target.messageReplyMessageEt = null;
    target.messageStartBtn = null;
    target.llLayout = null;

    // Removes the only listener this binding set, so the button no longer reaches the activity.
    view2131297808.setOnClickListener(null);
    view2131297808 = null;
  }
}
