/*
 * Builds a dialog from three texts set beforehand: a title, an optional description and the names
 * of the missing drugs. Each button's click is passed to a LackListener. Unlike
 * SpecialDrugConfirmDialogFragment, neither button dismisses the fragment, so the listener has to
 * close the dialog itself; with no listener set, the buttons do nothing. Cancelability is left at
 * the fragment's default.
 */
package hky.special.dermatology.prescribe.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import hky.special.dermatology.R;

/**
 * Names the drugs that are missing from the store (lackDrug) under a title and an optional
 * description, and hands both buttons to LackListener, which closes the dialog itself.
 */
public class SwitchDialogFragment extends AppCompatDialogFragment {
    private String lackDrug;
    /**
     * Title text, which goes into switch_dialog_title_tv.
     */
    private String tv;
    private String discribeMsg;
    private LackListener lackListener;

    public void setLackDrug(String lackDrug) {
        this.lackDrug = lackDrug;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public void setDiscribeMsg(String discribeMsg) {
        this.discribeMsg = discribeMsg;
    }

    public void setLackListener(LackListener lackListener) {
        this.lackListener = lackListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar and the window's own background, so the inflated layout draws the
        // whole dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_switch, null);
        ((TextView) convertView.findViewById(R.id.switch_dialog_title_tv)).setText(tv);
        TextView msgTv = convertView.findViewById(R.id.switch_dialog_msg_tv);
        // A null or empty description sets the view to GONE, so it takes up no space; any other
        // text makes it visible.
        msgTv.setVisibility(TextUtils.isEmpty(discribeMsg) ? View.GONE : View.VISIBLE);
        msgTv.setText(discribeMsg);
        ((TextView) convertView.findViewById(R.id.switch_dialog_drug_tv)).setText(lackDrug);
        convertView.findViewById(R.id.switch_dialog_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lackListener != null) {
                    // The pressed button is passed on, and the dialog stays open until the
                    // listener dismisses it.
                    lackListener.onLackListener(v);
                }
            }
        });
        convertView.findViewById(R.id.switch_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lackListener != null) {
                    lackListener.onCancleListener(v);
                }
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(convertView).create();
    }

    /**
     * Both callbacks receive the pressed button: onLackListener is called for the OK button and
     * onCancleListener for the cancel button.
     */
    public interface LackListener {
        void onLackListener(View v);

        void onCancleListener(View v);
    }
}
