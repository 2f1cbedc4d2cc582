/*
 * Shows the same titled drug list as RepetDialogFragment, but reports each button to an optional
 * BtClickListener before cancelling. The confirm button is shown only when type is 2; with the
 * default type 0 or any other value, modify is the only action. The title, list, type and listener
 * are read in onCreateDialog and its click handlers, so they must be set before the dialog is
 * shown.
 */
package hky.special.dermatology.prescribe.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import hky.special.dermatology.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RepetDialogFragment that reports its buttons through BtClickListener. Type 2 (clashing drugs)
 * may be kept with the continue button; any other type can only go back to editing.
 */
public class RepetDialogPlusFragment extends AppCompatDialogFragment {
    private BtClickListener listener;
    private List<String> list = new ArrayList<>();
    private String tv;
    /**
     * Defaults to 0, which hides the confirm button.
     */
    private int type;

    public void setBtClickListener(BtClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Uses the same window setup as RepetDialogFragment: no title bar and a transparent
        // background behind the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_repet, null);
        ((TextView) convertView.findViewById(R.id.repet_dialog_title_tv)).setText(tv);
        ((ListView) convertView.findViewById(R.id.repet_dialog_listview)).setAdapter(
                new ArrayAdapter<>(getActivity(), R.layout.item_repet_drug, R.id.item_repet_drug_tv, list));
        View okBtn = convertView.findViewById(R.id.repet_dialog_ok_btn);
        // For example, setType(2) shows confirm, while setType(1) leaves only modify.
        okBtn.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, the button just closes the dialog.
                if (listener != null) {
                    listener.onConfirmClick();
                }
                // The cancel comes after the callback, so the listener is notified before the
                // dialog closes.
                getDialog().cancel();
            }
        });
        convertView.findViewById(R.id.repet_dialog_modify_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Modify is reported the same way, and then the dialog closes.
                    listener.onModifyClick();
                }
                getDialog().cancel();
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(convertView).create();
    }

    public interface BtClickListener {
        void onConfirmClick();

        void onModifyClick();
    }
}
