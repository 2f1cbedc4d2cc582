/*
 * Lets the user pick a level from 1 to 5 for the case record passed in the Intent and send it to
 * the server. initData pre-checks the record's current level. getLevel turns the checked radio
 * button back into a number, or 0 when none is checked; saving and back navigation both go through
 * it. Saving posts the record's foreignId and the chosen level. On success, the activity returns
 * the level to the caller as RESULT_OK with an int extra "level" and finishes. Pressing back after
 * changing the level asks whether to save first.
 */
package com.example.module_case_history.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.example.module_case_history.R;
import com.example.module_case_history.bean.QueryPatientBlBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class PatientCaseLevelSetActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar mToolbar;
    private RadioGroup mRgLevel;
    private QueryPatientBlBean.BlMapBean blMapBean;

    /**
     * The bean travels under the key "BlMapBean", the same key initData reads with
     * getSerializableExtra. The caller's onActivityResult gets the new level only after a
     * successful save.
     */
    public static void startActivityForResult(Activity activity,QueryPatientBlBean.BlMapBean blMapBean,int requestCode){
        Intent intent = new Intent(activity,PatientCaseLevelSetActivity.class);
        intent.putExtra("BlMapBean",blMapBean);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_case_level_set;
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(this);
        mToolbar.setOnRightTextListener(this);
        mRgLevel = findViewById(R.id.rg_level);
    }

    @Override
    public void initData() {
        // A stored level outside 1 to 5 matches no case, so the group stays unchecked and getLevel
        // later returns 0.
        blMapBean = (QueryPatientBlBean.BlMapBean) getIntent().getSerializableExtra("BlMapBean");
        if(blMapBean != null){
            switch (blMapBean.getMeLevel()){
                case 1:
                    mRgLevel.check(R.id.rb_leve_1);
                    break;
                case 2:
                    mRgLevel.check(R.id.rb_leve_2);
                    break;
                case 3:
                    mRgLevel.check(R.id.rb_leve_3);
                    break;                    
                case 4:
                    mRgLevel.check(R.id.rb_leve_4);
                    break;
                case 5:
                    mRgLevel.check(R.id.rb_leve_5);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_left) {
            checkIsChangeAndIsSave();
        } else if (id == R.id.tv_right) {
            save();
        }
    }

    private void checkIsChangeAndIsSave() {
        int level = getLevel();
        // With no selection (level 0) or no bean, the level counts as unchanged and the screen
        // just closes. For example, a record at 3 with 4 now checked shows the dialog, while 3
        // still checked finishes at once.
        if(level!=0 && blMapBean!=null && level!=blMapBean.getMeLevel()){
            showIsSaveDialog();
        }else{
            finish();
        }
    }

    private void showIsSaveDialog(){
        new ConfirmOrCancelDialog.Builder()
                .setContent("是否保存本次编辑？")
                .leftBtnText("不保存")
                .rightBtnText("保存")
                .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        // The selection is read again when the user confirms, not taken from the
                        // value checked before the dialog opened.
                        toSave(getLevel());
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    private void save() {
        final int level = getLevel();

        // Keeps a meLevel of 0 from being sent when nothing is selected.
        if(level == 0){
            ToastUitl.showCenter("请选择等级");
            return;
        }
        toSave(level);
    }

    /**
     * Each button id maps to its level, for example rb_leve_3 to 3. If no button is checked, the
     * id matches none of them and 0 is returned.
     */
    private int getLevel() {
        int level= 0;
        if(mRgLevel.getCheckedRadioButtonId() == R.id.rb_leve_1){
            level = 1;
        }else if(mRgLevel.getCheckedRadioButtonId() == R.id.rb_leve_2){
            level = 2;
        }else if(mRgLevel.getCheckedRadioButtonId() == R.id.rb_leve_3){
            level = 3;
        }else if(mRgLevel.getCheckedRadioButtonId() == R.id.rb_leve_4){
            level = 4;
        }else if(mRgLevel.getCheckedRadioButtonId() == R.id.rb_leve_5){
            level = 5;
        }
        return level;
    }

    /**
     * foreignId comes from the record received in the Intent. The level goes as a decimal string,
     * for example 4 becomes "4". The map is signed by ParamsSignUtils before the post, and the
     * request is tagged with this activity.
     */
    private void toSave(final int level) {
        Map<String, String> map = new HashMap<>();
        map.put("foreignId", blMapBean.getForeignId());
        map.put("meLevel", level + "");

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Object>>post("https://api.example/dermatologyInterface/appDoctor/updateTherapyById.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // If the activity is already finishing when the response arrives, the
                        // result is dropped instead of being set on a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("level",level);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });
    }
}
