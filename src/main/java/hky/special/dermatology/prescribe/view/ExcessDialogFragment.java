/*
 * Lists drug entries as red lines in a dialog with two buttons, and writes the choice straight
 * back into the hosting EditPrescriptionNewActivity. Confirming sets the activity's
 * isConfirmExcessDrug flag to true and runs its checkAndSave again. Modifying sets the flag to
 * false and only closes. The activity must be set with setEditPrescriptionNewActivity before
 * either button is tapped, and setList must run before the dialog is created for its entries to
 * appear.
 */
package hky.special.dermatology.prescribe.view;

import android.app.Dialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.prescribe.ui.EditPrescriptionNewActivity;

import java.util.ArrayList;
import java.util.List;

public class ExcessDialogFragment extends AppCompatDialogFragment {
    private EditPrescriptionNewActivity editPrescriptionNewActivity;
    /**
     * Starts empty, so a dialog shown without setList lists nothing.
     */
    private List<String> list;

    public ExcessDialogFragment() {
        list = new ArrayList<>();
    }

    public hky.special.dermatology.prescribe.ui.EditPrescriptionNewActivity getEditPrescriptionNewActivity() {
        return editPrescriptionNewActivity;
    }

    public void setEditPrescriptionNewActivity(hky.special.dermatology.prescribe.ui.EditPrescriptionNewActivity editPrescriptionNewActivity) {
        this.editPrescriptionNewActivity = editPrescriptionNewActivity;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar and clears the window background, so the inflated layout is the only
        // visible frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_excess, null);
        ListView listView = convertView.findViewById(R.id.excess_drug_dialog_listview);
        // The adapter takes the list reference held at this moment. A later setList replaces only
        // the field, not the rows being shown.
        listView.setAdapter(new ExcessAdapter(getContext(), list, R.layout.item_scheme_card_drug));

        Button okbtn = convertView.findViewById(R.id.excess_drug_dialog_ok_btn);
        Button modifyButton = convertView.findViewById(R.id.excess_drug_dialog_modify_btn);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isConfirmExcessDrug is set to true before the save runs again. The modify button
                // sets it to false and does not save.
                editPrescriptionNewActivity.isConfirmExcessDrug = true;
                editPrescriptionNewActivity.checkAndSave();
                // Cancelling closes the dialog after the save has been started. Unlike the
                // type-confirm dialog, this one stays cancelable by back press, which leaves the
                // flag unchanged.
                getDialog().cancel();
            }
        });
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPrescriptionNewActivity.isConfirmExcessDrug = false;
                getDialog().cancel();
            }
        });

        builder.setView(convertView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return alertDialog;
    }

    /**
     * Renders each string as one row of the drug-card item layout.
     */
    public class ExcessAdapter extends CommonAdaper<String> {

        public ExcessAdapter(Context context, List<String> mlist, int layoutId) {
            super(context, mlist, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String item) {
            TextView textView = holder.getView(R.id.item_scheme_card_drug_name_tv);
            // Opaque red text at 14 sp picks out each listed entry.
            textView.setTextColor(0xFFCC0422);
            textView.setTextSize(14);
            textView.setText(item);
        }
    }
}
