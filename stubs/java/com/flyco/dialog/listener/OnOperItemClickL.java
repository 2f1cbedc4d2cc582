// Stand-in for FlycoDialog (com.flyco.dialog), written from this app's callers.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/** Called when an ActionSheetDialog item is pressed; position indexes the dialog's items. */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
