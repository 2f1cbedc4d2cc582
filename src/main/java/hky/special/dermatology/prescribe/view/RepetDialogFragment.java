/*
 * Shows a titled list of drug strings in a dialog built from dialog_fragment_repet. Its confirm
 * button is hidden, so the modify button, which cancels the dialog, is the only action. setTv and
 * setList must be called before show, since onCreateDialog reads them once.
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
 * Lists repeated or clashing drugs under a title. The only way out is back to editing.
 */
public class RepetDialogFragment extends AppCompatDialogFragment {
    /**
     * Starts empty so the ArrayAdapter gets a list even when setList is never called; setList
     * keeps the caller's list reference itself.
     */
    private List<String> list = new ArrayList<>();
    private String tv;

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs after onCreateDialog, so getDialog is already set; removing the title and making
        // the window transparent lets the inflated layout's own background show.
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
        // Hidden here, so this dialog offers no way to accept the listed drugs.
        convertView.findViewById(R.id.repet_dialog_ok_btn).setVisibility(View.GONE);
        convertView.findViewById(R.id.repet_dialog_modify_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(convertView).create();
    }
}
