/*
 * Shows a non-cancelable dialog that offers a choice between two drug types, one on each button.
 * setBaseData must run before the dialog is created, because onCreateDialog reads the title,
 * message, types and type list from fields. A valid type is labeled "使用" plus its name, looked up
 * in allTypeList. An invalid one falls back to "取消" on the left or "重选剂型" on the right. onClick
 * decides which callback to fire from the button's current label, then always dismisses.
 */
package hky.special.dermatology.prescribe.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;

import java.util.List;

public class DrugTypeConfirmDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_message;
    private Button bt_change_cancel;
    private Button bt_change_confirm;

    private BaseConfirmListener baseConfirmListener;
    private List<AllHealthProductsBean> allTypeList;
    private String title;
    private String message;
    /**
     * The type offered on the left button. If invalid, the button becomes a plain cancel.
     */
    private int leftDrugType;//左边药型
    /**
     * The type offered on the right button. If invalid, the button asks the user to pick a type
     * again.
     */
    private int rightDrugType;//右边药型

    public void setBaseConfirmListener(BaseConfirmListener baseConfirmListener) {
        this.baseConfirmListener = baseConfirmListener;
    }

    /**
     * Only stores the values. Calling it after the dialog exists does not relabel the buttons,
     * because the labels are built once in onCreateDialog.
     */
    public void setBaseData(@NonNull List<AllHealthProductsBean> allTypeList, String title, String message, int leftDrugType, int rightDrugType) {
        this.allTypeList = allTypeList;
        this.title = title;
        this.message = message;
        this.leftDrugType = leftDrugType;
        this.rightDrugType = rightDrugType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog title bar and makes the window background transparent, so only the
        // inflated layout's own styling shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps cannot close the dialog, so the user must pick one of the
        // two buttons.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_confirm_base, null);
        tv_title = convertView.findViewById(R.id.tv_title);
        tv_message = convertView.findViewById(R.id.tv_message);
        bt_change_cancel = convertView.findViewById(R.id.bt_change_cancel);
        bt_change_cancel.setOnClickListener(this);
        bt_change_confirm = convertView.findViewById(R.id.bt_change_confirm);
        bt_change_confirm.setOnClickListener(this);
        //数据
        tv_title.setText(title);
        tv_message.setText(message);
        // Labels are worked out once here, and onClick later reads them back to choose a callback,
        // so the two steps must use the same literal strings.
        bt_change_cancel.setText(createDrugTypeName(leftDrugType, true));
        bt_change_confirm.setText(createDrugTypeName(rightDrugType, false));
        builder.setView(convertView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return alertDialog;
    }

    // 可用剂型显示为“使用xx”，否则左边显示取消、右边显示重选剂型
    private String createDrugTypeName(int drugType, boolean isLeft) {
        if (PrescribeOnlineBasicBean.checkIsRightDrugType(drugType)) {
            return "使用" + PrescribeOnlineBasicBean.getDrugTypeNameByType(drugType, allTypeList);
        } else {
            return isLeft ? "取消" : "重选剂型";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_change_cancel:
                if (baseConfirmListener != null) {
                    // The label shows which case applies. "取消" means the left type was not valid,
                    // so onCancel fires. Any other label means it read "使用…" and leftDrugType is
                    // reported.
                    if (TextUtils.equals("取消", bt_change_cancel.getText())) {
                        baseConfirmListener.onCancel();
                    } else {
                        baseConfirmListener.onCheckLeftType(leftDrugType);
                    }
                }
                break;
            case R.id.bt_change_confirm:
                if (baseConfirmListener != null) {
                    // "重选剂型" means the right type was not valid, so onReselection fires; otherwise
                    // rightDrugType is reported.
                    if (TextUtils.equals("重选剂型", bt_change_confirm.getText())) {
                        baseConfirmListener.onReselection();
                    } else {
                        baseConfirmListener.onCheckRightType(rightDrugType);
                    }
                }
                break;
        }
        // Runs for both buttons, even when no listener is set, so the dialog always closes after
        // one tap.
        dismiss();
    }

    public interface BaseConfirmListener {
        void onCheckLeftType(int leftType);

        void onCheckRightType(int rightType);

        void onCancel();

        void onReselection();
    }
}
