package com.example.work_module.contract;

import com.example.work_module.bean.QueryOneDoctorBean;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

/**********************************
 * 工作台界面
 */
public interface WorkContract {

    //APP引导医生设置界面
    interface View extends BaseView<Presenter> {
        //设置就诊人数
        void setPatientCount(int count);
        //设置未读消息数量
        void setUnReadMsgCount(int count);
        //显示认证信息
        void showIdentificationFromQuickMarkDialog(String title, CharSequence content, String rightText);
        //认证成功对话框
        void informRenZhengSuccessDialog();
        //认证失败对话框
        void informRenZhengfailedDialog();
        //显示认证失败对话框
        void showIdentificationFailedDialog(String title, CharSequence content, String rightText);
        //是否显示遮罩
        void isShowLockView(boolean isShow);
        //显示认证对话框
        void showDoAfterIdentificationDialog();
        //显示奖励对话框
        void showRewardDialog(String tips);
        //跳转到暂无助理页面
        void toNotHasZhuLiActivity();
        //显示认证中对话框
        void showCheckingDialog();
        //显示设置服务费用对话框
        void showToServiceSetDialog();
        /**
         * 是否显示设置按钮
         * @param isShow
         * @param bean 返回值不为空时,则需要跳转到设置医生页面
         */
        void isShowUserInfoAndSetInfo(boolean isShow, QueryOneDoctorBean bean);
        //跳转到已有助理聊天页面
        void toChatWithZhuLi(String zhuLiId);
    }

    //APP引导医生设置界面
    interface Presenter extends BasePresenter {
        //点击医生设置认证信息
        void onHasUserInfoQuickMarkClick();
         //跳转到我的助理页面
        void onMineZhuLiClick();
         //认证成功,跳转到编辑页面
        void editDocShowSet();
        //点击锁网的按钮
        void onLockViewClick();
    }
}
