/*
 * Binds doctor notices into list rows, showing send time and content. The notice's state code
 * switches the badges and the edit and delete controls. Tapping the row opens the notice content
 * screen, and tapping edit opens the edit screen; both receive values copied into a Bundle as
 * strings. Delete first asks for confirmation in a dialog, then posts a signed request. Only when
 * that request succeeds is the notice removed from the adapter's data and the list refreshed.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Notice_Bean;
import hky.special.dermatology.hospital.bean.Hospital_Notice_ListBean;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Content;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Edit_Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Notice_List_Adapter extends BaseQuickAdapter<Hospital_Notice_ListBean> {


    public Hospital_Notice_List_Adapter(int layoutResId, List<Hospital_Notice_ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_Notice_ListBean listBean) {

        TextView hosital_notice_weitongguo = (TextView) helper.getView(R.id.hosital_notice_weitongguo);//已审核 审核未通过
        ImageView tanhao = (ImageView) helper.getView(R.id.tanhao);
        TextView hospital_notice_caogao = (TextView) helper.getView(R.id.hospital_notice_caogao);//草稿
        TextView hosital_notice_time = (TextView) helper.getView(R.id.hosital_notice_time);
        ImageView hospital_notice_bianji = (ImageView) helper.getView(R.id.hospital_notice_bianji);
        ImageView hospital_notice_img = (ImageView) helper.getView(R.id.hospital_notice_img);//已审核  待审核  未通过
        ImageView hospital_notice_delete = (ImageView) helper.getView(R.id.hospital_notice_delete);
        RelativeLayout gonggao_shenhe = (RelativeLayout) helper.getView(R.id.gonggao_shenhe);


        // A null send time or the literal text "null" clears the time view, so a reused row does
        // not keep another notice's time.
        if (listBean.getSendtime() != null && !listBean.getSendtime().equals("null")) {
            hosital_notice_time.setText(listBean.getSendtime());
        } else {
            hosital_notice_time.setText("");
        }

        helper.setText(R.id.hospital_notice_details, "" + listBean.getContent());


        // Every value is turned into text with "" +. A null field therefore reaches the edit
        // screen as the string "null", and numeric fields such as state arrive as their decimal
        // text.
        helper.getView(R.id.hospital_notice_bianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑功能，要跳转到编辑页，和详情页类似，不同的是，输入框可编辑，进入此页需要携带的参数都要写在bundle里面
                Intent intent2 = new Intent(mContext, Hospital_Notice_Edit_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + listBean.getId());
                bundle.putString("doctorId", "" + listBean.getDoctorId());
                bundle.putString("content", "" + listBean.getContent());
                bundle.putString("state", "" + listBean.getState());//状态信息只有草稿有也有未通过，上个页面的状态码咱们直接传过去
                bundle.putString("isMass", "" + listBean.getIsMass());
                intent2.putExtras(bundle);
                mContext.startActivity(intent2);

            }
        });

        // The detail screen receives only content and id, both as strings.
        helper.getView(R.id.hospital_notice_list_item).setOnClickListener(new View.OnClickListener() {//跳转到公告详情页
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, Hospital_Notice_Content.class);
                Bundle bundle = new Bundle();
                bundle.putString("content", "" + listBean.getContent());
                bundle.putString("id", "" + listBean.getId());
                intent1.putExtras(bundle);
                mContext.startActivity(intent1);
            }
        });

        // The click only opens the dialog; nothing is deleted until the second button is pressed.
        helper.getView(R.id.hospital_notice_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//删除二次弹窗提示
                final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "请确认是否删除");
                // The first listener only closes the dialog. The second closes it and then calls
                // deleteItem, so the request starts after the dialog is gone.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                                          @Override
                                          public void onBtnClick() {
                                              dialog.dismiss();
                                          }
                                      },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                deleteItem(listBean);
                            }
                        });

            }
        });


        // States: 0 is a draft and can be edited, 1 is approved, 2 and 3 show the not-passed line
        // empty, 4 shows the pending image, and 5 shows the review bar, the failure reason and
        // edit. Any other code changes no views.
        switch (listBean.getState()) {
            // Each case sets the visibility of the same six views, because rows are reused and a
            // view left untouched would keep the previous notice's look. tanhao is never changed
            // here.
            case 0:
                //草稿
                gonggao_shenhe.setVisibility(View.GONE);
                hospital_notice_delete.setVisibility(View.VISIBLE);
                hospital_notice_bianji.setVisibility(View.VISIBLE);
                hosital_notice_weitongguo.setVisibility(View.GONE);
                hospital_notice_img.setVisibility(View.GONE);
                hospital_notice_caogao.setVisibility(View.VISIBLE);
                break;
            case 1:
                //已审核
                gonggao_shenhe.setVisibility(View.GONE);
                hospital_notice_delete.setVisibility(View.VISIBLE);
                hosital_notice_weitongguo.setVisibility(View.GONE);
                hospital_notice_img.setVisibility(View.GONE);
                hospital_notice_caogao.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.GONE);
                break;
            case 2:
                //待审核
                gonggao_shenhe.setVisibility(View.GONE);
                hospital_notice_delete.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.GONE);
                hospital_notice_caogao.setVisibility(View.GONE);
                hospital_notice_img.setVisibility(View.GONE);
                hosital_notice_weitongguo.setVisibility(View.VISIBLE);
                // The line is shown with empty text, which clears any failure reason a reused row
                // might still display.
                hosital_notice_weitongguo.setText("");
                break;
            case 3:
                //未通过
                gonggao_shenhe.setVisibility(View.GONE);
                hospital_notice_delete.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.GONE);
                hospital_notice_caogao.setVisibility(View.GONE);
                hospital_notice_img.setVisibility(View.GONE);
                hosital_notice_weitongguo.setVisibility(View.VISIBLE);
                hosital_notice_weitongguo.setText("");
                break;
            case 4:
                // 待审核
                gonggao_shenhe.setVisibility(View.GONE);
                hospital_notice_delete.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.GONE);
                hospital_notice_caogao.setVisibility(View.GONE);
                hospital_notice_img.setVisibility(View.VISIBLE);
                hosital_notice_weitongguo.setVisibility(View.GONE);
                hospital_notice_img.setImageResource(R.drawable.daishenhe);
                break;
            case 5:
                //审批未通过
                gonggao_shenhe.setVisibility(View.VISIBLE);
                hospital_notice_delete.setVisibility(View.VISIBLE);
                hospital_notice_caogao.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.VISIBLE);
                hospital_notice_img.setVisibility(View.VISIBLE);
                hosital_notice_weitongguo.setVisibility(View.VISIBLE);
                // Only state 5 writes the failure reason, after its label, and swaps the image to
                // the not-passed drawable.
                hosital_notice_weitongguo.setText(" 审核未通过 原因：" + listBean.getFailNote());
                hospital_notice_img.setImageResource(R.drawable.notice_weitongguo);

                break;
        }

    }

    /**
     * Sends the notice id, signed by ParamsSignUtils, in a POST, and DialogCallback is tied to
     * mContext. Only onSuccess is overridden here, so the list changes only after a successful
     * response.
     */
    public void deleteItem(final Hospital_Notice_ListBean listBean) {
        Map<String, String> params = new HashMap<>();
        params.put("id", listBean.getId());
        Map<String, String> paramSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://service.example/dermatologyInterface/appDoctor/deleteNoticeById.action")
                .params(paramSign)
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        ToastUitl.showShort("删除成功");
                        //删除成功后移除当前条目并刷新列表
                        getData().remove(listBean);
                        notifyDataSetChanged();
                    }
                });
    }
}
