/*
 * Binds one card per prescription scheme, showing its price, type, dose count, daily uses, advice
 * and drug grid, and writes every edit back into both the adapter's bean list and the hosting
 * OnlineFragment. Each bind first detaches the watchers and listeners left on a recycled view,
 * then fills the fields from the bean, then attaches fresh listeners that find the bean again
 * through holder.getPosition(). A dose change recomputes the processing fee, which only type 3
 * pays, and the card total. It then pushes position-based updates and the whole list to the
 * fragment's saveBeans. getSum applies the same per-30 fee rule across all cards.
 */
package hky.special.dermatology.prescribe.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.prescribe.fragment.OnlineFragment;
import hky.special.dermatology.utils.NumberFormatUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 描述：SchemeCardAdapter
 */

public class SchemeCardAdapter extends CommonAdaper<SchemeCardBean> {
    /**
     * Host fragment that receives every edit; convert dereferences it without a check, so
     * setmFragment must run before the first bind.
     */
    private OnlineFragment mFragment;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private SchemeFeeAdapter adapter;
    /**
     * Replaced on every bind, so it refers to the drug adapter of whichever card was bound last.
     */
    SchemeCardDrugAdapter mDrugAdapter;

    public SchemeFeeAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SchemeFeeAdapter adapter) {
        this.adapter = adapter;
    }

    public OnlineFragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(OnlineFragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * The layout id is handed to CommonAdaper, which uses it as the layout for every card.
     */
    public SchemeCardAdapter(Context context, List<SchemeCardBean> list, int Bayout_id) {
        super(context, list, Bayout_id);
    }

    @Override
    public void convert(final ViewHolder holder, final SchemeCardBean item) {
        //方案金额
        TextView priceTv = holder.getView(R.id.view_scheme_card_price_tv);
        //方案类型
        TextView typeTv = holder.getView(R.id.view_scheme_card_type_tv);
        //编辑按钮
        TextView editBtn = holder.getView(R.id.view_prescribe_scheme_card_edit_btn);
        //预览按钮
        Button yulanBtn = holder.getView(R.id.view_prescribe_yulan_btn);
        //剂量等
        FillGridView gv = holder.getView(R.id.view_prescribe_scheme_card_gv);
        //付数
        final EditText countEt = holder.getView(R.id.view_prescribe_scheme_card_count_et);
        //每天几次
        final EditText dayEt = holder.getView(R.id.view_prescribe_scheme_card_per_day_et);
        //医嘱
        final EditText yizhuEt = holder.getView(R.id.view_prescribe_yizhu_et);
        //总金额
        final TextView sumTv = holder.getView(R.id.view_scheme_card_total_fee_tv);
        // 头处方费
        final TextView perPrice = holder.getView(R.id.view_scheme_card_total_drug_fee_tv);
        //加工费
        final TextView perProcess = holder.getView(R.id.view_scheme_card_total_process_fee_tv);

        //隐藏剂量
        CheckBox hideCb = holder.getView(R.id.view_prescribe_yincang_check);
        //外用和口服
        RadioGroup rgroup = holder.getView(R.id.view_prescribe_syff_rgroup);

        TextView typeTitttle = holder.getView(R.id.view_prescribe_title_tv);

        //初始化number的格式
        typeTitttle.setText("调理方案(" + NumberFormatUtil.formatInteger(holder.getPosition() + 1) + ")");
        // "#0.00" always prints two decimals and at least one integer digit, e.g. 0.5 becomes
        // "0.50" and 12 becomes "12.00".
        final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        priceTv.setText("￥ " + decimalFormat.format(item.getSummary()));

        // Card total is price per dose times dose count plus processing fee, e.g. 12.5 × 3 + 0
        // shows "￥ 37.50".
        sumTv.setText("￥ " + decimalFormat.format((item.getSummary()) * item.getDose() + item.getProcessFee()));

        perPrice.setText("药费(￥ " + decimalFormat.format(item.getSummary()) + "×" + item.getDose() + ")+");
        perProcess.setText("加工费(￥ " + decimalFormat.format(item.getProcessFee()) + ")");
        // Recycled views still carry the watchers added for an earlier card. Removing them before
        // the setText calls below keeps those calls from writing this card's text into another
        // card's bean. The new watchers are only added after the fields are filled, so filling
        // them fires no updates.
        removeOldWatcher(yizhuEt, R.id.view_prescribe_yizhu_et);
        removeOldWatcher(countEt, R.id.view_prescribe_scheme_card_count_et);
        removeOldWatcher(dayEt, R.id.view_prescribe_scheme_card_per_day_et);

        //初始化医嘱
        if (item.getWaring() != null && !"null".equals(item.getWaring()) && item.getWaring().length() > 0) {
            yizhuEt.setText(""+item.getWaring());
        } else {
            yizhuEt.setText("");
        }

        //付数
        countEt.setText(item.getDose() == 0 ? "" : "" + item.getDose());
        //初始化每天付数
        dayEt.setText(item.getUseCount() == 0 ? "" : "" + item.getUseCount());

        // Anything other than exactly "外用", including null, falls back to "口服".
        String yf = "外用".equals(item.getOutOrIn()) ? "外用" : "口服";
        getData().get(holder.getPosition()).setOutOrIn(yf);
        // Every bind writes the card's stored usage (口服 when none) back to the bean and the
        // fragment and shows it in the radio group before the listener is attached.
        mFragment.upDataYf(holder.getPosition(), yf);
        // Clearing the listener first stops check() from firing the previous card's listener with
        // this card's value.
        rgroup.setOnCheckedChangeListener(null);
        rgroup.check("外用".equals(yf) ? R.id.view_prescribe_wy_rbtn : R.id.view_prescribe_kf_rbtn);
        // Only the two radio ids are handled; each pick updates the bean and the fragment, but
        // does not pass the list to saveBeans.
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.view_prescribe_kf_rbtn:
                        getData().get(holder.getPosition()).setOutOrIn("口服");
                        mFragment.upDataYf(holder.getPosition(), "口服");
                        break;
                    case R.id.view_prescribe_wy_rbtn:
                        getData().get(holder.getPosition()).setOutOrIn("外用");
                        mFragment.upDataYf(holder.getPosition(), "外用");
                        break;
                }
            }
        });

        // Same reason as for the radio group: the state is set while no listener is attached. The
        // flag is stored as 1 for hidden and 0 for shown.
        hideCb.setOnCheckedChangeListener(null);
        hideCb.setChecked(item.getIsHideGram() == 1);
        hideCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //隐藏剂量
                    getData().get(holder.getPosition()).setIsHideGram(1);
                } else {
                    //不隐藏剂量
                    getData().get(holder.getPosition()).setIsHideGram(0);
                }
                // The hide flag is persisted by handing the whole list to the fragment's
                // saveBeans.
                mFragment.saveBeans.setSchemeCardBeen(getData());
            }
        });

        //点击预览
        yulanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preview uses the bean captured when this card was bound, not a fresh lookup by
                // position.
                mFragment.showYulanPopup(item.getDrugList(),item.getType(),item.getDafenTimes());
            }
        });

        InputFilter emojiFilter = new InputFilter() {

            // Matches characters in two surrogate-pair ranges and in the U+2600 to U+27FF range.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // The whole inserted chunk is checked, so pasting text with a single match drops
                // all of it; returning null keeps the input unchanged.
                Matcher emojiMatcher = emoji.matcher(source);

                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }


        };

        // This array replaces whatever filters the field had before.
        yizhuEt.setFilters(new InputFilter[]{emojiFilter});
        yizhuEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter commits the advice untrimmed, while the watcher below stores a trimmed
                // copy; the key-up is consumed by returning true.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    //获取医嘱
                    String yizhu = yizhuEt.getText().toString();
                    getData().get(holder.getPosition()).setWaring(yizhu);
                    mFragment.upDataYz(holder.getPosition(), yizhu);
                    mFragment.saveBeans.setSchemeCardBeen(getData());
                    return true;
                }
                return false;
            }

        });


        //医嘱监听
        TextWatcher yizhuWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String yizhu = s.toString().trim();
                // Skips the update when the list is empty, e.g. after the last card was deleted.
                if (getData().size() > 0) {
                    //获取医嘱
                    getData().get(holder.getPosition()).setWaring(yizhu);
                    mFragment.upDataYz(holder.getPosition(), yizhu);
                    mFragment.saveBeans.setSchemeCardBeen(getData());
                }
            }
        };
        yizhuEt.addTextChangedListener(yizhuWatcher);
        yizhuEt.setTag(R.id.view_prescribe_yizhu_et, yizhuWatcher);
        //付数--点
        countEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter repeats the watcher's fee and total calculation, but it ends with upTime
                // only, without saveBeans or upDataPrice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String count = countEt.getText().toString().trim();
                    if (count != null && count.length() > 0) {
                        if (Integer.parseInt(count) != 0) {
                            getData().get(holder.getPosition()).setDose(Integer.parseInt(count));
                            perPrice.setText("药费(￥ " + decimalFormat.format(item.getSummary()) + "×" + item.getDose() + ")+");
                            double v = Double.parseDouble(count);
                            if (item.getType() == 3) {
                                double processFee = 0;
                                // Type 3 pays 600 per started block of 30 doses: 30 gives 600, 45
                                // gives (floor(1.5) + 1) × 600 = 1200, 60 gives 1200.
                                if (v % 30 == 0) {
                                    processFee = (v / 30) * 600;
                                } else {
                                    processFee = (Math.floor(v / 30) + 1) * 600;
                                }
                                getData().get(holder.getPosition()).setProcessFee(processFee);
                                perProcess.setText("加工费(￥ " + decimalFormat.format(getData().get(holder.getPosition()).getProcessFee()) + ")");
                                mFragment.upDataJgPrice(holder.getPosition(), processFee);
                                //加工费

                            } else {
                                perProcess.setText("加工费(￥ " + decimalFormat.format(0) + ")");
                                getData().get(holder.getPosition()).setProcessFee(0);
                                mFragment.upDataJgPrice(holder.getPosition(), 0);
                            }

                            sumTv.setText("￥ " + decimalFormat.format((item.getSummary()) * item.getDose() + item.getProcessFee()));

                            mFragment.upDataSumF(holder.getPosition(), count);
                        } else {
                            ToastUitl.show("付数不能为0", Toast.LENGTH_SHORT);
                            countEt.setText("");
                        }
                    } else {
                        getData().get(holder.getPosition()).setDose(0);
                        perProcess.setText("加工费(￥ " + decimalFormat.format(0) + ")");
                        getData().get(holder.getPosition()).setProcessFee(0);
                        mFragment.upDataJgPrice(holder.getPosition(), 0);
                    }
                    mFragment.upTime(getData());
                    return true;
                }
                return false;
            }

        });
        //付数
        TextWatcher countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String count = s.toString().trim();
                if (getData().size() > 0) {
                    if (count != null && count.length() > 0) {
                        // Entering 0 shows a toast and clears the field. setText("") re-enters
                        // this watcher with empty text, which takes the else branch and resets
                        // dose and fee to 0.
                        if (Integer.parseInt(count) != 0) {
                            getData().get(holder.getPosition()).setDose(Integer.parseInt(count));
                            perPrice.setText("药费(￥ " + decimalFormat.format(item.getSummary()) + "×" + item.getDose() + ")+");
                            double v = Double.parseDouble(count);
                            // Same rule as the Enter handler, e.g. 31 doses give (1 + 1) × 600 =
                            // 1200; any other type carries no processing fee.
                            if (item.getType() == 3) {
                                double processFee = 0;
                                if (v % 30 == 0) {
                                    processFee = (v / 30) * 600;
                                } else {
                                    processFee = (Math.floor(v / 30) + 1) * 600;
                                }
                                perProcess.setText("加工费(￥ " + decimalFormat.format(processFee) + ")");
                                getData().get(holder.getPosition()).setProcessFee(processFee);
                                //加工费
                                LogUtils.e("ceshi", getData().get(holder.getPosition()).getProcessFee() + "----===------" + holder.getPosition() + "type==3");
                                mFragment.upDataJgPrice(holder.getPosition(), processFee);

                            } else {
                                LogUtils.e("ceshi", getData().get(holder.getPosition()).getProcessFee() + "------===----" + holder.getPosition() + "type!=3");
                                perProcess.setText("加工费(￥ " + decimalFormat.format(0) + ")");
                                getData().get(holder.getPosition()).setProcessFee(0);
                                mFragment.upDataJgPrice(holder.getPosition(), 0);
                            }
                            sumTv.setText("￥ " + decimalFormat.format((item.getSummary()) * item.getDose() + item.getProcessFee()));
                            mFragment.upDataSumF(holder.getPosition(), count);
                        } else {
                            ToastUitl.show("付数不能为0", Toast.LENGTH_SHORT);
                            countEt.setText("");
                        }
                    } else {
                        getData().get(holder.getPosition()).setDose(0);
                        perProcess.setText("加工费(￥ " + decimalFormat.format(0) + ")");
                        getData().get(holder.getPosition()).setProcessFee(0);
                        mFragment.upDataJgPrice(holder.getPosition(), 0);
                    }
                    // After every change, including the reset for an empty field, the whole list
                    // goes to saveBeans. The fragment then recomputes price and time from that
                    // list.
                    mFragment.saveBeans.setSchemeCardBeen(getData());
                    mFragment.upDataPrice(getData());
                    mFragment.upTime(getData());
                }
            }
        };
        countEt.addTextChangedListener(countWatcher);
        countEt.setTag(R.id.view_prescribe_scheme_card_count_et, countWatcher);

        //每天次数

        TextWatcher dayWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String perDay = s.toString().trim();
                if (getData().size() > 0) {
                    if (perDay != null && perDay.length() > 0) {
                        // Zero is refused the same way as for the dose. Clearing the field re-runs
                        // this watcher with empty text, which stores 0 and sends "0" to the
                        // fragment.
                        if (Integer.parseInt(perDay) != 0) {
                            //更新数据源
                            getData().get(holder.getPosition()).setUseCount(Integer.parseInt(perDay));
                            mFragment.upDataDateC(holder.getPosition(), perDay);
                        } else {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            dayEt.setText("");
                        }
                    } else {
                        //更新数据源
                        getData().get(holder.getPosition()).setUseCount(0);
                        mFragment.upDataDateC(holder.getPosition(), "0");
                    }
                    mFragment.saveBeans.setSchemeCardBeen(getData());
                }

            }
        };
        dayEt.addTextChangedListener(dayWatcher);
        dayEt.setTag(R.id.view_prescribe_scheme_card_per_day_et, dayWatcher);
        //每天次数
        dayEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter repeats the watcher's logic and also saves the list; the key-up is
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //更新数据源
                    String perDay = dayEt.getText().toString().trim();
                    if (perDay != null && perDay.length() > 0) {
                        if (Integer.parseInt(perDay) != 0) {
                            //更新数据源
                            getData().get(holder.getPosition()).setUseCount(Integer.parseInt(perDay));
                            mFragment.upDataDateC(holder.getPosition(), perDay);
                            mFragment.saveBeans.setSchemeCardBeen(getData());
                        } else {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            dayEt.setText("");
                        }
                    } else {
                        //更新数据源
                        getData().get(holder.getPosition()).setUseCount(0);
                        mFragment.upDataDateC(holder.getPosition(), "0");
                        mFragment.saveBeans.setSchemeCardBeen(getData());
                    }
                    return true;
                }
                return false;
            }

        });

        // Type codes map to labels; any other code leaves the label's current text as it is.
        switch (item.getType()) {
            case 1:
                typeTv.setText("颗粒");
                break;
            case 2:
                typeTv.setText("饮片");
                break;
            case 3:
                typeTv.setText("膏方");
                break;
            case 11:
                typeTv.setText("普通打粉");
                break;
            case 10:
                typeTv.setText("精致打粉");
                break;
            default:
                break;
        }
        //编辑事件
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean with its type and current position so the fragment can open the
                // editor for this card.
                mFragment.startEditPrescriptionActivity(item, item.getType(), holder.getPosition());
            }
        });
        //删除按钮
        ((ImageButton) holder.getView(R.id.view_prescribe_scheme_card_delete_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //showDialog
                final NormalDialog normalDialog = DialogUtils.showDialog(context, "提示", "是否删除该调理方案？");
                normalDialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        normalDialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Removes the bean by object equality rather than by index, then refreshes
                        // and saves the list. deletYulan receives the holder's position as read at
                        // click time.
                        getData().remove(item);
                        SchemeCardAdapter.this.notifyDataSetChanged();
                        mFragment.saveBeans.setSchemeCardBeen(getData());
                        mFragment.deletYulan(holder.getPosition());
                        normalDialog.dismiss();
                    }
                });
            }
        });
        //GV的设置等
        mDrugAdapter = new SchemeCardDrugAdapter(mFragment.getActivity(), item.getDrugList(), R.layout.item_scheme_card_drug);
        gv.setAdapter(mDrugAdapter);
    }

    /***
     *  总计

     判断逻辑规则：膏方的附数/30*600；不足30付，按30付计算600。

     - 如果附数为30的整数倍，按照附数/30*600
     - 如果不是30的整数倍，按照{(附数/30整数+1)*600}。
     */
    public double getSum() {
        double sum = 0;
        for (int m = 0; m < getData().size(); m++) {
            if (getData().get(m).getType() == 3) {
                // dose / 30 is integer division before floor, e.g. 45 doses: 45 % 30 = 15, 45 / 30
                // = 1, (1 + 1) × 600 = 1200. For comparison, 60 doses give 60 / 30 × 600 = 1200
                // and 0 doses give 0.
                sum += ((getData().get(m).getDose() % 30 == 0) ? (getData().get(m).getDose() / 30 * 600) : (Math.floor((double) (getData().get(m).getDose() / 30)) + 1) * 600);
            }

        }
        return sum;
    }

    /**
     * Each watcher is stored in the view's tag under the view's own id, so the tag found here is
     * the watcher added by the previous bind of this view.
     */
    private void removeOldWatcher(EditText et, int key) {
        Object old = et.getTag(key);
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * 将指定的小数点取到分
     */
    private double df(double value) {
        LogUtils.e("TAG",value+"----"+0.0);
        double dou = value * 100;
        double result = value;
        if (dou - (int) dou > 0) {
            result = (dou + 1) * 0.01;
            LogUtils.e("TAG",value+"----"+result);
        }
        LogUtils.e("TAG",value+"----"+result);
        return result;
    }

}
