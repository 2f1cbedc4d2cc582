/*
 * Binds each saved shipping address to a list row and wires the row's actions. Tapping the row
 * hands the address back to the previous screen, one button opens the edit screen, another
 * confirms and then deletes, and a link marks the address as default. Deletion and default changes
 * go to the server as signed POST requests. Their results are posted as AddressEvent objects on
 * the default EventBus for other screens to act on. Deletion removes the bean directly from the
 * adapter's own data list.
 */
package hky.special.dermatology.goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.goods.bean.DetailsAddressBean;
import hky.special.dermatology.goods.event.AddressEvent;
import hky.special.dermatology.goods.ui.AddReceiveAddressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReceiveAddressAdapter extends BaseQuickAdapter<DetailsAddressBean> {
    public ReceiveAddressAdapter(int layoutId, List<DetailsAddressBean> addressBeans) {
        super(layoutId, addressBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DetailsAddressBean bean) {
        helper.setText(R.id.receive_address_item_name_phone, bean.getConsignee() + "  " + bean.getPhone())
                .setText(R.id.receive_address_item_address, bean.getProvince() + " " + bean.getCity() + " " + bean.getArea() + " " + bean.getDetailedAddress());
        ImageView select =  helper.getView(R.id.receive_address_item_select);
        LinearLayout ll_default =  helper.getView(R.id.ll_default);
        TextView newIsDefault = helper.getView(R.id.receive_address_item_select1);
        // Rows are recycled, so both branches must reset the icon, text and listener. Clearing the
        // listener on a default row stops a handler left over from a non-default address from
        // firing.
        if (bean.isIsDefault()) {
            select.setImageResource(R.drawable.yixuan);
            newIsDefault.setText("默认地址");
            ll_default.setOnClickListener(null);
            ll_default.setClickable(false);
        } else {
            select.setImageResource(R.drawable.weixuan);
            newIsDefault.setText("设置为默认地址");
             ll_default.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     defaultAddress(bean);
                 }
             });
        }
        // AddReceiveAddressActivity switches to edit mode when the TAG extra equals this class
        // name. The id and current default flag are passed so that the edit keeps the address's
        // default status.
        helper.getView(R.id.receive_item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddReceiveAddressActivity.class);
                intent.putExtra("TAG", "ReceiveAddressAdapter");
                intent.putExtra("shippingAddressId", bean.getId());
                intent.putExtra("isDefault", bean.isIsDefault());
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.receive_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first button only closes the dialog; only the second closes it and then
                // sends the delete request.
                final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否删除该收货地址");
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        deleteAddress(bean);
                    }
                });
            }
        });
        // Tapping anywhere else on the row selects this address: a send_address event carries the
        // bean to subscribers and the host screen closes. The adapter must therefore be built with
        // an Activity context for the cast to succeed.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressEvent event = new AddressEvent("send_address");
                event.setBean(bean);
                EventBus.getDefault().post(event);
                ((Activity)mContext).finish();
            }
        });
    }

    /**
     * Sends the signed address id to the delete endpoint. On success the bean is removed from the
     * adapter's data list and the whole list is redrawn. A set_default event carrying the removed
     * bean is then posted, the same message used after changing the default.
     */
    private void deleteAddress(final DetailsAddressBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("shippingAddressId", bean.getId());
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post("https://api.dermatology.example/dermatologyInterface/shippingAddress/deleteShippingAddress.action").params(params).tag(this).execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                ToastUitl.showShort("删除成功");
                ReceiveAddressAdapter.this.getData().remove(bean);
                ReceiveAddressAdapter.this.notifyDataSetChanged();
                AddressEvent event = new AddressEvent("set_default");
                event.setBean(bean);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Marks one address as default for the member id kept in shared preferences. The adapter's
     * data is not touched here; on success only a set_default event with the bean is posted.
     */
    private void defaultAddress(final DetailsAddressBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("isDefault", "true");
        params.put("id", bean.getId());
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post("https://api.dermatology.example/dermatologyInterface/shippingAddress/updateShippingAddress.action").params(params).tag(this).execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                AddressEvent event = new AddressEvent("set_default");
                event.setBean(bean);
                EventBus.getDefault().post(event);
            }
        });
    }

}
