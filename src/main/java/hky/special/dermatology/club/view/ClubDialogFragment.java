/*
 * Builds a two-button confirmation dialog. Cancel only closes the dialog, while exit finishes the
 * hosting activity without saving anything.
 */
package hky.special.dermatology.club.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/** Asked when leaving the article editor with text in it: leaving drops what was written. */
public class ClubDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("退出后编辑的内容将不会保存，确定退出吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the whole host activity, not only the dialog. Nothing is saved
                        // before it closes.
                        getActivity().finish();
                    }
                })
                .create();
    }
}
