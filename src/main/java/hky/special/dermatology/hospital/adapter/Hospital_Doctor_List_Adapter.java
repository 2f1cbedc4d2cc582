/*
 * Lists prescription orders, with patient name, time, diagnosis, drugs, age, state, amount and a
 * gender avatar on each row. Rows whose bean has product images get a second layout holding a
 * horizontal image strip backed by CustomDrugImagesAdapter. The strip is capped to the number of
 * cells that fit the screen width. getItemViewType picks the type, onCreateViewHolder creates the
 * matching holder class, and convert checks that class with instanceof. Tapping a row opens
 * ChufangDetailActivity with the order number.
 */
package hky.special.dermatology.hospital.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.Utils;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Doctor_List_Bean;
import hky.special.dermatology.hospital.ui.ChufangDetailActivity;

import java.util.List;

public class Hospital_Doctor_List_Adapter extends BaseQuickAdapter<Hospital_Doctor_List_Bean> {

    private Activity mActivity;
    /**
     * The number of 82dp image cells that fit in the screen width minus 10dp. For example, with
     * 1080px, 10dp = 30px and 82dp = 246px, count = 1050 / 246 = 4.
     */
    private int count;

    public Hospital_Doctor_List_Adapter(Activity activity, List<Hospital_Doctor_List_Bean> data) {
        super(data);
        this.mActivity = activity;
        // 一行可显示的图片数量
        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        int parentWidth = displayMetrics.widthPixels - Utils.dp2px(mActivity, 10);
        int itemWidth = Utils.dp2px(mActivity, 82);
        count = parentWidth / itemWidth;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-zero type from the base class is returned unchanged and built by
        // super.onCreateViewHolder. Only type-0 rows are split by whether they have images.
        int itemViewType = super.getItemViewType(position);
        if (itemViewType != 0)
            return itemViewType;

        if (mData.get(position).getHealthProImg() != null && mData.get(position).getHealthProImg().size() > 0)
            return 1;
        else
            return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed from the parent because the nested layout manager and image adapter are built
        // with mContext.
        mContext = parent.getContext();
        if (viewType == 0) {
            return new OldViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_doctor_list_item, parent, false));
        } else if (viewType == 1) {
            return new DingZhiYaoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_doctor_list_item_dingzhiyao, parent, false));
        } else
            return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Hospital_Doctor_List_Bean bean) {
        if (holder instanceof DingZhiYaoViewHolder) {
            if (bean.getHealthProImg() != null && bean.getHealthProImg().size() > 0) {
                // The nested RecyclerView is reused with its row, so its layout manager is set
                // again on every bind.
                RecyclerView rv_customdrug_images = holder.getView(R.id.rv_customdrug_images);
                rv_customdrug_images.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                rv_customdrug_images.setItemAnimator(null);
                rv_customdrug_images.setVisibility(View.VISIBLE);
                // Each touch is forwarded to the row's own view and false is returned, so the
                // strip still scrolls while the row also sees the gesture.
                rv_customdrug_images.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        holder.itemView.onTouchEvent(event);
                        return false;
                    }
                });

                List<String> healthProImgs;
                // When there are more images than fit, the "…" marker is shown and count - 1
                // images are kept to leave room for it: with count 4 and 6 images, 3 images
                // appear. subList is a view of the bean's list, not a copy.
                if (bean.getHealthProImg().size() > count) {
                    holder.setVisible(R.id.tv_diandian, true);
                    healthProImgs = bean.getHealthProImg().subList(0, count - 1);
                } else {
                    holder.setVisible(R.id.tv_diandian, false);
                    healthProImgs = bean.getHealthProImg();
                }
                // The image adapter is created once per nested view; later binds only swap its
                // list.
                CustomDrugImagesAdapter adapter = (CustomDrugImagesAdapter) rv_customdrug_images.getAdapter();
                if (adapter == null) {
                    adapter = new CustomDrugImagesAdapter(mContext, healthProImgs);
                    rv_customdrug_images.setAdapter(adapter);
                } else {
                    adapter.setHealthProImg(healthProImgs);
                }
            } else {
                holder.setVisible(R.id.rv_customdrug_images, false);
                holder.setVisible(R.id.tv_diandian, false);
            }
        }

        ImageView touxiang = holder.getView(R.id.hospital_doctor_touxiang);
        // The literal text "null" is treated like a missing value for both name and time.
        if (bean.getPatientName() == null || bean.getPatientName().equals("null")) {
            holder.setText(R.id.hospital_doctor_name, "");
        } else {
            holder.setText(R.id.hospital_doctor_name, "" + bean.getPatientName());
        }
        if (bean.getCreateTime() == null || bean.getCreateTime().equals("null")) {
            holder.setText(R.id.hospital_patient_doctor_time, "");
        } else {
            holder.setText(R.id.hospital_patient_doctor_time, "" + TimeUtil.getCustomTiem(bean.getCreateTime(), TimeUtil.dateFormatY_M_DHM));
        }
        if (bean.getDiagnostic() != null) {
            holder.setText(R.id.tv_table, bean.getDiagnostic());
        }
        if (bean.getDrugs() != null) {
            holder.setText(R.id.tv_yaopin, bean.getDrugs());
        }
        // Age is shown unless isPhone is "1".
        if (!"1".equals(bean.getIsPhone())) {
            holder.setText(R.id.tv_age1, bean.getAge() + "岁");
        } else {
            holder.setText(R.id.tv_age1, "");
        }
        TextView state = holder.getView(R.id.jiuzhen_zhuangtai);
        if (bean.getOrderState() != null) {
            state.setText(bean.getOrderState());
        }
        ((TextView) holder.getView(R.id.tv_money)).setText(bean.getReceiptsPrice() + "元");
        //性别
        if (bean.getSex() != null) {
            // "0" or "男" selects the male picture, "1" or "女" the female one; other values leave
            // the image as it was.
            String sex = bean.getSex();
            switch (sex) {
                case "0":
                case "男":
                    touxiang.setImageResource(R.drawable.chufang_nan);
                    break;
                case "女":
                case "1":
                    touxiang.setImageResource(R.drawable.chufang_nv);
                    break;
            }
        }
        // Opens the detail screen, passing the order number under the "orderNo" key.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ChufangDetailActivity.class);
                intent.putExtra("orderNo", bean.getOrderNO());
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Marker holder classes only, so convert can tell the two layouts apart.
     */
    class OldViewHolder extends BaseViewHolder {
        public OldViewHolder(View view) {
            super(view);
        }
    }

    class DingZhiYaoViewHolder extends BaseViewHolder {
        public DingZhiYaoViewHolder(View view) {
            super(view);
        }
    }
}
