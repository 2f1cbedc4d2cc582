/*
 * Builds a non-cancelable confirmation dialog whose body has one inflated group view for each
 * SpecialDrugData entry, showing the entry's title and one line listing its drugs. The caller must
 * set the data and the listener before the dialog is shown, because onCreateDialog reads both
 * fields once when it builds the view. Each button tells the listener, if one is set, which choice
 * was made, and then dismisses the fragment.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.SpecialDrugData;
import hky.special.dermatology.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each group of special drugs (over the usual dose, or clashing) under its title, and asks
 * whether to keep them. Only its two buttons close it.
 */
public class SpecialDrugConfirmDialogFragment extends AppCompatDialogFragment {
    private SpecialDrugConfirmDialogListener listener;
    /**
     * Starts as an empty list, so a dialog shown without calling setSpecialDrugData still builds,
     * just with no groups.
     */
    private List<SpecialDrugData> specialDrugData = new ArrayList<>();

    public void setListener(SpecialDrugConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setSpecialDrugData(List<SpecialDrugData> specialDrugData) {
        this.specialDrugData = specialDrugData;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Drops the window title and makes the window background transparent, so only the inflated
        // layout's own background shows around the content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Blocks both the back key and a touch outside the dialog, so the dialog can only be left
        // through a button handler.
        setCancelable(false);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.dialog_fragment_special_drug, null);
        LinearLayout container = convertView.findViewById(R.id.special_drug_dialog_container);
        for (SpecialDrugData data : specialDrugData) {
            View group = inflater.inflate(R.layout.item_special_drug_group, container, false);
            ((TextView) group.findViewById(R.id.item_special_drug_title_tv)).setText(data.title);
            StringBuilder drugs = new StringBuilder();
            for (DrugBean drug : data.drugBeanList) {
                // Each drug adds its name, a space, its weight, its unit with no space before it,
                // and then two spaces; a null unit adds nothing. For drug A with a weight that
                // prints as 10 and unit g, and drug B with weight 5 and a null unit, the builder
                // holds "A 10g  B 5  ", and the trim below removes the trailing spaces.
                drugs.append(drug.getName()).append(" ").append(drug.getWeight()).append(drug.getUtil() == null ? "" : drug.getUtil()).append("  ");
            }
            ((TextView) group.findViewById(R.id.item_special_drug_names_tv)).setText(drugs.toString().trim());
            container.addView(group);
        }
        convertView.findViewById(R.id.special_drug_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSpecialDialogCancel();
                }
                // Dismiss comes after the callback, so the listener runs while the fragment is
                // still attached. With a null listener the button only closes the dialog.
                dismiss();
            }
        });
        convertView.findViewById(R.id.special_drug_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSpecialDialogConfirm();
                }
                dismiss();
            }
        });
        // The AlertDialog only wraps the inflated view and adds no title or buttons of its own.
        return new AlertDialog.Builder(getActivity()).setView(convertView).create();
    }

    public interface SpecialDrugConfirmDialogListener {
        void onSpecialDialogCancel();

        void onSpecialDialogConfirm();
    }
}
