/*
 * Dialog that shows a message with the given url under it and a paste label below. Tapping the
 * label calls the listener, if one is set, and then closes the dialog. The url is only displayed:
 * the listener's onclick takes no argument, so a caller that needs the url must keep its own copy.
 */
package hky.special.dermatology.club.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Offers a link found on the clipboard; "粘贴" hands it to the listener. */
public class CopyUrlDialog extends Dialog {

    /** Told when the offered link is taken. */
    public interface onckick {
        void onclick();
    }

    private final String url;
    private onckick listener;

    /**
     * Stores url as given; it is read only when onCreate builds the message text.
     */
    public CopyUrlDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    public void setOnClickItemListener(onckick listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code here rather than inflated from a resource.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView text = new TextView(getContext());
        text.setText("检测到剪贴板中的网址：\n" + url);
        TextView paste = new TextView(getContext());
        paste.setText("粘贴");
        paste.setPadding(0, 30, 0, 0);
        paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs whether or not a listener is set, so with none the tap only closes
                // the dialog.
                if (listener != null) listener.onclick();
                dismiss();
            }
        });
        root.addView(text);
        root.addView(paste);
        setContentView(root);
    }
}
