/*
 * Binds prescription scheme cards in a RecyclerView, one card per SchemeCardBean, and picks the
 * layout from the bean's type code: a base card for types 1, 2 and 8, a card with a per-dose gram
 * field for types 10 and 11, and a card with packaging and day fields for type 3. Every card is
 * first filled by the base binder, and the type-specific binder then works on top of it, since
 * both extra holders extend the base holder. Edits in a card's fields and buttons are written into
 * the bean in place and sent to the host OnlineFragment. After most edits the fragment also
 * receives the whole list. Type 3 processing fees come from a batch dose and a batch price stored
 * in shared preferences, which default to 30 and 600.
 */
package hky.special.dermatology.prescribe.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.FlowLayoutManager;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.prescribe.fragment.OnlineFragment;
import hky.special.dermatology.utils.MathArith;
import hky.special.dermatology.utils.NumberFormatUtil;
import hky.special.dermatology.widgets.SelectAllEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 调理方案小卡片
 */

public class NewDrugSchemAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Backing list, held by reference. Watchers change its beans in place, and the same list
     * object is passed to the fragment's saveBeans after edits.
     */
    private List<SchemeCardBean> list;
    /**
     * Host fragment that receives every edit. Binding calls it with no null check (for example
     * upDataYf while filling the route buttons), so setmFragment must run before the first bind.
     */
    private OnlineFragment mFragment;
    /**
     * Set only in onCreateViewHolder from the parent view, so it stays null until the first holder
     * has been created. The fee code and getSum read preferences through it.
     */
    private Context mContext;
    /**
     * Product catalog parsed once in the constructor. It stays null when nothing is stored, and in
     * that case each card's type label is left blank.
     */
    private List<AllHealthProductsBean> allHealthProductsBeanList;


    public void setmFragment(OnlineFragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount and getItemViewType always have a
     * list to read. A non-null list is kept by reference, so the delete dialog's removals also
     * show in the caller's list.
     */
    public NewDrugSchemAdapter(List<SchemeCardBean> beans,Context context) {
        if (beans == null) {
            beans = new ArrayList<>();
        }
        list = beans;
        // The catalog JSON is read under the key "AllHealthProductsBean". An empty or missing
        // value skips parsing.
        String allHealthProductsBeanJson = SPUtils.getSharedStringData(context,"AllHealthProductsBean");
        if (!TextUtils.isEmpty(allHealthProductsBeanJson)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(allHealthProductsBeanJson, AllHealthProductsBean[].class);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwritten on every holder creation with the parent's context. Later preference reads
        // and toasts use this value.
        mContext=parent.getContext();
        // viewType is the bean's type code returned by getItemViewType, so each type code maps
        // straight to one of the three layouts.
        switch (viewType){
            case 1:
            case 2:
            case 8:
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_prescribe_scheme_card_new, parent, false));
            case 10:
            case 11:
                return new DaFenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_prescribe_scheme_card_new_dafen, parent, false));
            case 3:
                return new GaoFangViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_prescribe_scheme_card_new_gaofang, parent, false));
            default:
                return null;
        }

    }

    /**
     * The cast to BaseViewHolder holds for all three layouts because DaFenViewHolder and
     * GaoFangViewHolder extend it. Base binding runs first, so the type-specific binders can
     * overwrite its texts and listeners.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //基础的
        bindBaseViewHolder((BaseViewHolder) holder, position);
        if (getItemViewType(position) == 3) {
            bindGaofangViewHolder((GaoFangViewHolder) holder, position);
        } else if (getItemViewType(position) == 11 || getItemViewType(position) == 10) {
            bindDafenViewHolder((DaFenViewHolder) holder, position);
        }
    }

    /**
     * Replaces the base card's price with the per-dose price times the bean's dafenTimes. It adds
     * the gram field and an estimated-days label driven by the bean's calculateDaFenUseDays.
     */
    private void bindDafenViewHolder(final DaFenViewHolder holder, final int position) {
        final SchemeCardBean item = list.get(position);
        // The per-day field's tag holds the watcher that bindBaseViewHolder attached just before.
        // Removing it here means that, for types 10 and 11, only the per-day watcher built below
        // updates the bean from that field, while the base Enter-key listener stays attached.
        holder.mViewPrescribeSchemeCardPerDayEt.removeTextChangedListener((TextWatcher) holder.mViewPrescribeSchemeCardPerDayEt.getTag());
        holder.mEditKeshu.removeTextChangedListener((TextWatcher) holder.mEditKeshu.getTag());
        // Both the price and the product are rounded to cents. For example, summary 12.345 becomes
        // 12.35, and with dafenTimes 3 the result is 37.05.
        holder.mViewSchemeCardPriceTv.setText("¥ " + roundToCents(roundToCents(item.getSummary()) * item.getDafenTimes()));
        //每次的克数（单次剂量）
        holder.mEditKeshu.setText((item.getOneTimeDose() == 0) ? "" : item.getOneTimeDose() + "");
        // The days estimate appears only when both the use count and the dose are positive.
        // Otherwise the label shows a question mark.
        if (item.getUseCount() > 0 && item.getOneTimeDose() > 0) {
            holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>" + item.calculateDaFenUseDays() + "</font>天"));
        } else {
            holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>?</font>天"));
        }

        // Use-count watcher. A positive number is stored and sent through upDataDateC. A zero
        // shows a toast and clears the field, which fires this watcher again with empty text, and
        // that call stores a count of 0.
        TextWatcherAdaper watcherAdaper = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s1) {
                String str = s1.toString().trim();
                // Guards against edits arriving while the list is empty.
                if (getItemCount() > 0) {
                    if (str != null && str.length() > 0) {
                        holder.mViewPrescribeSchemeCardPerDayEt.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape);
                        if (Integer.parseInt(str) != 0) {
                            //使用次数
                            int index = Integer.parseInt(str);
                            item.setUseCount(index);
                            // holder.getPosition() is read when the edit happens, so the fragment
                            // gets the card's current position rather than the one captured at
                            // bind time.
                            mFragment.upDataDateC(holder.getPosition(),str);
                        } else {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                        }
                        // The bean already holds the new count at this point, so
                        // calculateDaFenUseDays reflects it. When either number is zero, the label
                        // keeps its previous text.
                        if (holder.mEditKeshu.getText().toString().length() > 0) {
                            int  index = Integer.parseInt(str);
                            int oneTimeDose =Integer.parseInt( holder.mEditKeshu.getText().toString());
                            if (index > 0 &&oneTimeDose>0) {
                                holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>" + item.calculateDaFenUseDays() + "</font>天"));
                            }
                        }else {
                            holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>?</font>天"));
                        }

                    } else {
                        //使用次数=0
                        holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>?</font>天"));
                        item.setUseCount(0);
                        mFragment.upDataDateC(holder.getPosition(),"0");
                    }
                    // Every edit, empty or not, pushes the whole list to saveBeans and lets upTime
                    // recompute from that list.
                    mFragment.saveBeans.setSchemeCardBeen(list);
                    mFragment.upTime(list);

                }
            }
        };
        holder.mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(watcherAdaper);
        holder.mViewPrescribeSchemeCardPerDayEt.setTag(watcherAdaper);

        // Gram-field watcher, the mirror of the count watcher. It stores oneTimeDose and reports
        // it through upDataOneTimeDose. A zero is rejected and cleared the same way, and an empty
        // field stores 0.
        watcherAdaper = new TextWatcherAdaper() {

            @Override
            public void afterTextChanged(Editable s1) {
                String str = s1.toString().trim();
                if (getItemCount() > 0) {
                    if (str != null && str.length() > 0) {
                        if (Integer.parseInt(str) != 0) {
                            //处方每次的g数
                            int index = Integer.parseInt(str);
                            item.setOneTimeDose(index);
                            mFragment.upDataOneTimeDose(holder.getPosition(),item.getOneTimeDose());
                        } else {
                            ToastUitl.show("克数不能为0", Toast.LENGTH_SHORT);
                            holder.mEditKeshu.setText("");
                        }
                        // The estimate is refreshed only when the per-day field also has text and
                        // both numbers are positive. An empty per-day field resets the label to a
                        // question mark.
                        if (holder.mViewPrescribeSchemeCardPerDayEt.getText().toString().length() > 0) {
                            int  index = Integer.parseInt(str);
                            int useCount = Integer.parseInt( holder.mViewPrescribeSchemeCardPerDayEt.getText().toString());

                            if (index > 0&&useCount>0) {
                                holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>" + item.calculateDaFenUseDays() + "</font>天"));
                            }
                        }else {
                            holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>?</font>天"));
                        }
                        holder.mEditKeshu.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape);

                    } else {
                        holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>?</font>天"));
                        item.setOneTimeDose(0);
                        mFragment.upDataOneTimeDose(holder.getPosition(),0);
                    }
                    mFragment.saveBeans.setSchemeCardBeen(list);
                    mFragment.upTime(list);

                }
            }
        };
        // The watcher is kept in the view's tag so the next bind of this recycled holder can
        // detach it before the fields are filled for another bean.
        holder.mEditKeshu.addTextChangedListener(watcherAdaper);
        holder.mEditKeshu.setTag(watcherAdaper);
    }

    /**
     * The view type is the bean's own type code. Changing a bean's type therefore changes its
     * layout on the next rebind.
     */
    @Override
    public int getItemViewType(int position) {
        SchemeCardBean item = list.get(position);
        return item.getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Starts by detaching the three watchers stored in the tags. This must come before any
     * setText, or filling the fields would fire the previous bean's watchers and write this card's
     * values into that bean.
     */
    private void bindBaseViewHolder(BaseViewHolder holder, int position) {
        holder.mViewPrescribeSchemeCardCountEt.removeTextChangedListener((TextWatcher) holder.mViewPrescribeSchemeCardCountEt.getTag());
        holder.mViewPrescribeSchemeCardPerDayEt.removeTextChangedListener((TextWatcher) holder.mViewPrescribeSchemeCardPerDayEt.getTag());
        holder.mViewPrescribeYizhuEt.removeTextChangedListener((TextWatcher) holder.mViewPrescribeYizhuEt.getTag());
        final SchemeCardBean item = list.get(position);
        // The divider line is hidden only under the last card.
        if (position == list.size() - 1) {
            holder.mSchemeLine.setVisibility(View.GONE);
        } else {
            holder.mSchemeLine.setVisibility(View.VISIBLE);
        }
        // The title number is the holder's adapter position plus one, formatted by
        // NumberFormatUtil.
        holder.mViewPrescribeTitleTv.setText("方案" + NumberFormatUtil.formatInteger(holder.getPosition() + 1));
        BigDecimal aggregation = new BigDecimal("" + item.getSummary());
        holder.mTvDrugCount.setText(item.getDrugList().size() + "味药");
        // The price is per dose. The drug-fee line shows it multiplied by the number of doses, for
        // example "药费(¥ 12.50×7)+".
        holder.mViewSchemeCardPriceTv.setText("¥ " + formatPrice(item.getSummary()));
        holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(" + "¥ " + formatPrice(item.getSummary()) + "×" + item.getDose() + ")" + "+");
        //医嘱
        if (item.getWaring() == null || "null".equals(item.getWaring()) || item.getWaring().length() <= 0) {
            holder.mViewPrescribeYizhuEt.setText("");
        } else {
            holder.mViewPrescribeYizhuEt.setText("" + item.getWaring());
        }
        // Zero values show as empty fields so the hints appear instead of "0".
        holder.mViewPrescribeSchemeCardCountEt.setText((item.getDose() == 0) ? "" : item.getDose() + "");
        holder.mViewPrescribeSchemeCardPerDayEt.setText((item.getUseCount() == 0) ? "" : item.getUseCount() + "");

        // Binding sends the route to the fragment again on every bind. Only the two known values
        // check a radio button. Any other non-empty text leaves both buttons unchanged and reports
        // nothing.
        if (!TextUtils.isEmpty(item.getOutOrIn())) {
            if (TextUtils.equals("口服", item.getOutOrIn())) {
                holder.mViewPrescribeKfRbtn.setChecked(true);
                item.setOutOrIn("口服");
                mFragment.upDataYf(holder.getPosition(),"口服");
            } else if (TextUtils.equals("外用", item.getOutOrIn())) {
                holder.mViewPrescribeWyRbtn.setChecked(true);
                item.setOutOrIn("外用");
                mFragment.upDataYf(holder.getPosition(),"外用");
            }
        } else {
            holder.mViewPrescribeKfRbtn.setChecked(false);
            holder.mViewPrescribeWyRbtn.setChecked(false);
            item.setOutOrIn("");
            mFragment.upDataYf(holder.getPosition(),"");


        }
        // The click listeners only store the route and report it. The checked state itself is left
        // to the radio buttons.
        holder.mViewPrescribeKfRbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                item.setOutOrIn("口服");
                mFragment.upDataYf(holder.getPosition(),"口服");
            }
        });
        holder.mViewPrescribeWyRbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                item.setOutOrIn("外用");
                mFragment.upDataYf(holder.getPosition(),"外用");
            }
        });

        // The preview receives the drug list, the type code and dafenTimes, so the fragment can
        // render the card the way its type needs.
        holder.mViewPrescribeYulanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //预览
                mFragment.showYulanPopup(item.getDrugList(),item.getType(),item.getDafenTimes());
            }
        });
        /*
         *  不支持输入emoji及特殊字符
         */
        InputFilter filter = new InputFilter() {
            // The pattern is a set of alternatives: ranges of symbol code points plus a class of
            // ASCII and full-width punctuation. Any single matching character rejects the
            // insertion.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[`~!@#$%^&*()+=|{}':;'\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019  \u3001\uff1f]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入特殊字符", Toast.LENGTH_SHORT);
                    return "";
                }

                return null;
            }
        };
        holder.mViewPrescribeYizhuEt.setFilters(new InputFilter[]{filter});

        // Only the key-up of Enter is consumed. It commits the current advice text to the bean and
        // the fragment and saves the list, without waiting for the text watcher.
        holder.mViewPrescribeYizhuEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String s=holder.mViewPrescribeYizhuEt.getText().toString();
                    item.setWaring(s);
                    mFragment.upDataYz(holder.getPosition(),s);
                    mFragment.saveBeans.setSchemeCardBeen(list);
                    return true;
                }else {
                    return false;
                }

            }
        });
        // Advice watcher. It caps the text length, then stores the trimmed text in the bean,
        // reports it through upDataYz and saves the list.
        TextWatcherAdaper watcherAdaper = new TextWatcherAdaper() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void afterTextChanged(Editable s1) {

                if (list.size() > 0) {

                    selectionStart = holder.mViewPrescribeYizhuEt.getSelectionStart();
                    selectionEnd = holder.mViewPrescribeYizhuEt.getSelectionEnd();
                    // Over 100 characters, the characters past 100 just before the cursor are
                    // removed. setText then fires this watcher again with the shorter text before
                    // the cursor is put where the removed run began.
                    if (s1.length() > 100) {
                        Toast.makeText(mContext,
                                "最多只能输入100字哦~",
                                Toast.LENGTH_SHORT).show();
                        // Example: pasting 3 characters at the end of a 100-character text gives
                        // length 103 with the cursor at 103, so tempSelection is 100 and
                        // characters 100 to 103 are deleted.
                        int tempSelection = selectionEnd - (s1.length() - 100);
                        s1.delete(tempSelection, selectionEnd);
                        holder.mViewPrescribeYizhuEt.setText(s1);
                        holder.mViewPrescribeYizhuEt.setSelection(tempSelection);
                    }
                    // The text is read back from the field, so the capped text is what gets
                    // stored. Trimming means leading and trailing spaces are never saved.
                    String str = holder.mViewPrescribeYizhuEt.getText().toString().trim();
                    item.setWaring(str);
                    mFragment.upDataYz(holder.getPosition(),str);
                    mFragment.saveBeans.setSchemeCardBeen(list);
                }
            }
        };
        holder.mViewPrescribeYizhuEt.addTextChangedListener(watcherAdaper);
        holder.mViewPrescribeYizhuEt.setTag(watcherAdaper);



        // On Enter, the fees are recomputed from the dose already stored in the bean by the dose
        // watcher, not from the field text. sumCount is built from an int, so it always holds
        // digits.
        holder.mViewPrescribeSchemeCardCountEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String sumCount = "" + item.getDose();
                    if (sumCount != null && sumCount.length() > 0) {
                        if (Integer.parseInt(sumCount) != 0) {
                            holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(" + "¥ " + formatPrice(item.getSummary()) + "×" + item.getDose() + ")" + "+");
                            double count = Double.parseDouble(sumCount);
                            double fee = 0;
                            // For type 3, the processing fee charges whole batches and rounds any
                            // partial batch up. With batch 30 and price 600, a dose of 60 costs
                            // 60/30×600 = 1200, and a dose of 45 costs (floor(1.5)+1)×600 = 1200.
                            if (item.getType() == 3) {
                                double cou2 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                                if (count % cou2 == 0) {
                                    double cou1 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                                    fee = count / cou1 * Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600") ;
                                } else {
                                    double cou1 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                                    fee = (Math.floor(count / cou1) + 1) * Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600") ;
                                }
                                item.setProcessFee(fee);
                                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费" + "(¥ " + formatPrice(fee) + ")");

                                mFragment.upDataJgPrice(holder.getPosition(),fee);
                            } else {
                                fee = 0;
                                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费" + "(¥ " + formatPrice(fee) + ")");
                                item.setProcessFee(fee);
                                mFragment.upDataJgPrice(holder.getPosition(),fee);
                            }

                            // The card total is the per-dose price times the dose count, plus the
                            // processing fee.
                            holder.mViewSchemeCardTotalFeeTv.setText("¥ " + formatPrice(item.getSummary() * item.getDose() + item.getProcessFee()));
                            mFragment.upDataSumF(holder.getPosition(),sumCount);
                        } else {
                            ToastUitl.show("付数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardCountEt.setText("");
                        }
                    } else {
                        item.setDose(0);
                        holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费" + "(¥ " + formatPrice(0) + ")");
                        item.setProcessFee(0);
                        mFragment.upDataJgPrice(holder.getPosition(),0);
                    }

                    mFragment.upTime(list);

                    return true;
                }
                return false;
            }
        });

        // Dose watcher, the main path for dose edits. It stores the dose, refreshes the drug-fee,
        // processing-fee and total lines, and reports them through upDataSumF and upDataJgPrice.
        // It then sends the whole list to upDataPrice and upTime.
        watcherAdaper = new TextWatcherAdaper() {

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (getItemCount() > 0) {
                    if (str != null && str.length() > 0) {
                        holder.mViewPrescribeSchemeCardCountEt.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape);
                        // Zero is rejected with a toast, and clearing the field fires this watcher
                        // again through the empty branch, which stores dose 0 and a zero fee.
                        if (Integer.parseInt(str) != 0) {
                            //处方总剂量
                            int count = Integer.parseInt(str);
                            item.setDose(count);
                            holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(" + "¥ " + formatPrice(item.getSummary()) + "×" + item.getDose() + ")" + "+");
                            double fee = 0;
                            //计算加工费
                            double count1 = Double.parseDouble(str);
                            if (item.getType() == 3) {
                                double cou2 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");

                                // count1 and cou2 are doubles, so the remainder is a
                                // floating-point remainder. With batch 30, a dose of 30 gives 0
                                // and a fee of 30/30×600 = 600, and a dose of 31 gives (1+1)×600 =
                                // 1200.
                                if (count1 % cou2 == 0) {
                                    double c1 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                                    fee = count1 / c1 * Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
                                } else {
                                    double c1 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                                    double batchPrice = Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
                                    fee = (Math.floor(count1 / c1) + 1) * batchPrice;
                                }
                                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费" + "(¥ " + formatPrice(fee) + ")");
                                item.setProcessFee(fee);
                                LogUtils.e("ceshi", item.getProcessFee() + "----===------" + holder.getPosition()+"type==3");

                                mFragment.upDataJgPrice(holder.getPosition(),fee);
                            } else {
                                LogUtils.e("ceshi", item.getProcessFee() + "------===----" + holder.getPosition()+"type!=3");
                                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费" + "(¥ " + formatPrice(0) + ")");
                                item.setProcessFee(0);
                                mFragment.upDataJgPrice(holder.getPosition(),0);
                            }

                            holder.mViewSchemeCardTotalFeeTv.setText("¥ " + formatPrice(item.getSummary() * item.getDose() + item.getProcessFee()));
                            mFragment.upDataSumF(holder.getPosition(),str);

                        } else {
                            ToastUitl.show("付数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardCountEt.setText("");
                        }

                    } else {
                        // An empty field stores dose 0 and a zero processing fee, so the fee lines
                        // show the per-dose price ×0 and a total of 0.00.
                        item.setDose(0);
                        mFragment.upDataSumF(holder.getPosition(),"0");
                        holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费" + "(¥ " + formatPrice(0) + ")");
                        item.setProcessFee(0);

                        holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(" + "¥ " + formatPrice(item.getSummary()) + "×" + item.getDose() + ")" + "+");
                        holder.mViewSchemeCardTotalFeeTv.setText("¥ " + formatPrice(item.getSummary() * item.getDose() + item.getProcessFee()));
                        mFragment.upDataJgPrice(holder.getPosition(),0);
                    }
                    mFragment.saveBeans.setSchemeCardBeen(list);
                    mFragment.upDataPrice(list);
                    mFragment.upTime(list);
                }
            }
        };
        holder.mViewPrescribeSchemeCardCountEt.addTextChangedListener(watcherAdaper);
        holder.mViewPrescribeSchemeCardCountEt.setTag(watcherAdaper);

        //天数/次数
        watcherAdaper = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (getItemCount() > 0) {
                    if (str != null && str.length() > 0) {
                        holder.mViewPrescribeSchemeCardPerDayEt.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape);
                        int index = 0;
                        // Zero is rejected and the field is cleared, which fires this watcher
                        // again with empty text and stores 0. Unlike the type 10 and 11 watcher,
                        // this one does not call upTime.
                        if (Integer.parseInt(str) != 0) {
                            index = Integer.parseInt(str);
                            item.setUseCount(index);
                            mFragment.upDataDateC(holder.getPosition(),str);
                        } else {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                        }

                    } else {
                        int index = 0;
                        item.setUseCount(index);
                        mFragment.upDataDateC(holder.getPosition(),"0");
                    }

                    mFragment.saveBeans.setSchemeCardBeen(list);
                }
            }
        };
        holder.mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(watcherAdaper);
        holder.mViewPrescribeSchemeCardPerDayEt.setTag(watcherAdaper);

        // Enter on the per-day field repeats the watcher's rules, so a count can be committed
        // without another text change: positive counts are stored, zero is rejected, and empty
        // stores 0.
        holder.mViewPrescribeSchemeCardPerDayEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String useCountString = holder.mViewPrescribeSchemeCardPerDayEt.getText().toString().trim();
                    if (useCountString != null && useCountString.length() > 0) {
                        if (Integer.parseInt(useCountString) != 0) {
                            int index = Integer.parseInt(useCountString);
                            item.setUseCount(index);
                            mFragment.upDataDateC(holder.getPosition(),useCountString);
                            mFragment.saveBeans.setSchemeCardBeen(list);
                        } else {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                        }

                    } else {
                        int index = 0;
                        item.setUseCount(index);
                        mFragment.upDataDateC(holder.getPosition(),"0");
                        mFragment.saveBeans.setSchemeCardBeen(list);
                    }
                    return true;
                }
                return false;
            }
        });


        //加工费
        if (item.getType() == 3) {
            // At bind time the dose and batch size are ints, so count / cou1 is integer division.
            // In the remainder branch, floor has nothing left to round, and the result is one more
            // batch than the whole batches. A dose of 0 gives 0 % 30 == 0 and a fee of 0.
            double fee = 0;
            int count = item.getDose();

            int cou2 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
            if (count % cou2 == 0) {
                int cou1 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                fee = count / cou1 *
                        Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
            } else {
                int cou1 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                double batchPrice = Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
                fee = (Math.floor(count / cou1) + 1) * batchPrice;
            }
            holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费" + "(¥ " + formatPrice(fee) + ")");
            item.setProcessFee(fee);
        } else {
            holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费" + "(¥ " + formatPrice(0) + ")");
            item.setProcessFee(0);
        }

        // The total uses MathArith helpers for the same per-dose price × doses + processing fee
        // used in the watchers.
        holder.mViewSchemeCardTotalFeeTv.setText("¥ " + formatPrice(MathArith.add(MathArith.mul(item.getSummary(), item.getDose()), item.getProcessFee())));

        // The type label is looked up in the cached product catalog by type code.
        if (allHealthProductsBeanList != null) {
            String typeName = PrescribeOnlineBasicBean.getDrugTypeNameByType(item.getType(), allHealthProductsBeanList);
            holder.mViewSchemeCardTypeTv.setText(typeName);
        } else {
            holder.mViewSchemeCardTypeTv.setText("");
        }
        //编辑
        holder.mViewPrescribeSchemeCardEditBtn.setOnClickListener(new View.OnClickListener() {
            // The edit screen gets the bean itself, its type and the card's current position.
            @Override
            public void onClick(View view) {
                mFragment.startEditPrescriptionActivity(item, item.getType(), holder.getPosition());
            }
        });
        //删除
        holder.mViewPrescribeSchemeCardDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first dialog button only closes the dialog. The second one deletes the card.
                NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否删除该调理方案？");
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        // 删除后把处方迭代页面的内容进行更新
                        list.remove(item);
                        // The bean was already removed from the shared list by object, and the
                        // full rebind then renumbers the titles and moves the divider. After that
                        // the fragment gets the shortened list, its preview entry is dropped, its
                        // layout is adjusted and its prices are recomputed.
                        notifyDataSetChanged();
                        mFragment.saveBeans.setSchemeCardBeen(list);
                        //删除此方案的预览信息列表
                        mFragment.deletYulan(holder.getPosition());
                        mFragment.adjustUIForNewAddFangAn();
                        mFragment.upDataPrice(list);
                        dialog.dismiss();
                    }
                });
            }
        });


        // The drug chips use a flow layout. A new inner adapter is created on every bind, with the
        // bean's drug list and dafenTimes.
        FlowLayoutManager manager = new FlowLayoutManager(mContext, false);
        holder.mViewPrescribeSchemeCardGv.setLayoutManager(manager);
        SchemeCardItemDrugAdapter gvAdapter = new SchemeCardItemDrugAdapter(mFragment.getActivity(), item.getDrugList(), item.getDafenTimes());
        holder.mViewPrescribeSchemeCardGv.setAdapter(gvAdapter);

    }

    /**
     * Adds the packaging summary, the use-day field and a dosage estimate on top of the base card.
     * The estimate watchers are kept in holder fields rather than view tags, so the base watchers
     * on the dose and per-day fields stay attached and both fire on each edit.
     */
    private void bindGaofangViewHolder(final GaoFangViewHolder viewHolder, final int position) {
        final SchemeCardBean schemeCardBean = list.get(position);
        viewHolder.mSaeGongTian.removeTextChangedListener((TextWatcher) viewHolder.mSaeGongTian.getTag());
        // Without a packaging choice, the placeholder group is shown instead of the packaging and
        // excipient lines.
        if (TextUtils.isEmpty(schemeCardBean.getPack())) {
            viewHolder.mGpNoData.setVisibility(View.VISIBLE);
            viewHolder.mGpContent.setVisibility(View.GONE);
        } else {
            viewHolder.mGpNoData.setVisibility(View.GONE);
            viewHolder.mGpContent.setVisibility(View.VISIBLE);
            viewHolder.mTvBaozhuangFangshi.setText("包装方式: " + schemeCardBean.getPackName());
            if (TextUtils.isEmpty(schemeCardBean.getExcipientName())) {
                // An empty excipient name shows that no excipient is added.
                viewHolder.mTvFuliaoTianjia.setText("辅料添加: " + "不添加任何辅料");
            } else {
                viewHolder.mTvFuliaoTianjia.setText("辅料添加: " + schemeCardBean.getExcipientName());
            }
        }
        // The packaging area stores its bind-time position, and onClick reads the bean at that
        // index from the list.
        viewHolder.mClBaozhuangFuliao.setTag(position);


        // The use day is filled after the old watcher has been removed and before the new one is
        // attached, so the fill does not write back into any bean.
        viewHolder.mSaeGongTian.setText(schemeCardBean.getUseDay());
        TextWatcherAdaper watcherAdaper = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    viewHolder.mSaeGongTian.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape);
                    String str = s.toString().trim();
                    schemeCardBean.setUseDay(str);
                    // Unlike the base watchers, this one reports the position captured at bind
                    // time, not holder.getPosition().
                    mFragment.upDataDateGongYongTian(position,str);
                } else {
                    schemeCardBean.setUseDay("");
                    mFragment.upDataDateGongYongTian(position,"");
                }
                mFragment.saveBeans.setSchemeCardBeen(list);
                mFragment.upTime(list);

            }
        };
        viewHolder.mSaeGongTian.addTextChangedListener(watcherAdaper);
        viewHolder.mSaeGongTian.setTag(watcherAdaper);

        viewHolder.mViewPrescribeSchemeCardCountEt.removeTextChangedListener(viewHolder.mCountWatcher);
        viewHolder.mViewPrescribeSchemeCardPerDayEt.removeTextChangedListener(viewHolder.mPerDayWatcher);
        // Registered after the base dose watcher, so by the time it runs the bean already holds
        // the new dose that calculateChuGaoLiang uses. The count text itself comes from the field.
        viewHolder.mCountWatcher = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String fuShu = s.toString().trim();
                refreshGaoFangXinXi(viewHolder, fuShu, schemeCardBean.calculateChuGaoLiang(schemeCardBean.getDose()), schemeCardBean.getUseCount() + "");

            }
        };
        viewHolder.mViewPrescribeSchemeCardCountEt.addTextChangedListener(viewHolder.mCountWatcher);
        // The use count comes straight from the field text, while the dose and the paste amount
        // are read from the bean.
        viewHolder.mPerDayWatcher = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String useCount = s.toString().trim();
                refreshGaoFangXinXi(viewHolder, schemeCardBean.getDose() + "", schemeCardBean.calculateChuGaoLiang(schemeCardBean.getDose()), useCount);
            }
        };
        viewHolder.mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(viewHolder.mPerDayWatcher);

        // Fills the estimate once from the bean when the card is bound, before any edit.
        refreshGaoFangXinXi(viewHolder, schemeCardBean.getDose() + "", schemeCardBean.calculateChuGaoLiang(schemeCardBean.getDose()), schemeCardBean.getUseCount() + "");

    }

    /**
     * Builds the paste estimate label: the expected amount in millilitres, the times per day, and
     * a day range computed for 20 mL and for 15 mL per dose. A missing or zero value shows a
     * question mark in its place.
     */
    private void refreshGaoFangXinXi(GaoFangViewHolder viewHolder, String fuShuString, int chuGaoLiang, String consumIntervalShow) {
        int useCountInt = 0;
        // The per-dose range is fixed text. It is not derived from any bean value.
        String consumGouDong = "15mL-20mL";//默认每次15-20毫升
        String useDaysShow = "?";//服用时间
        String chuGaoLiangText = chuGaoLiang + "";//膏剂量

        //次数
        if (TextUtils.isEmpty(consumIntervalShow) || "0".equals(consumIntervalShow)) {
            consumIntervalShow = "?";
        } else {
            useCountInt = Integer.parseInt(consumIntervalShow);
        }
        //处方总用量
        if (TextUtils.isEmpty(fuShuString) || "0".equals(fuShuString.trim())) {
            chuGaoLiangText = "?";
        } else if (useCountInt > 0) {
            //预计使用天数，每次按20mL和15mL分别计算
            int useDaysA = chuGaoLiang / 20 / useCountInt;
            int useDaysB = chuGaoLiang / 15 / useCountInt;
            useDaysShow = useDaysB <= 1 ? "1" : useDaysA == useDaysB ? useDaysA + "" : useDaysA + "-" + useDaysB;
        }

        viewHolder.mTvShuoming.setText(Html.fromHtml("预计可出膏为<font color='#98704A'>" + chuGaoLiangText + "mL</font>；若按每日<font color='#98704A'>" +
                consumIntervalShow + "次</font>、每次<font color='#98704A'>" + consumGouDong +
                "</font>计算，可服用约<font color='#98704A'>" + useDaysShow + "天</font>；仅供参考。"));
    }


    /**
     * 延时后让该控件底部露出到可见区域
     */
    private void beforeLouChuGuiTou(final View view) {
        // After 800 ms, takes the view's top in window coordinates, adds its height and 60 dp, and
        // passes the result to the fragment's louChuGuiTou.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                mFragment.louChuGuiTou(location[1] + view.getHeight() + Utils.dp2px(mFragment.getContext(), 60));
            }
        }, 800);
    }


    /**
     * Sums the processing fees of every type 3 card with the same batch rounding, and returns 0
     * when there is none. Here an empty stored string also falls back to 30 or 600.
     */
    public double getSum() {
        double sum = 0;
        String basicDoseString = SPUtils.getSharedStringData(mContext, "jgBasicDose");
        int batchDose = Integer.parseInt(TextUtils.isEmpty(basicDoseString) ? "30" : basicDoseString);
        // A stored batch dose of 0 becomes 1, so the remainder and the division below always have
        // a non-zero divisor.
        if (batchDose == 0) {
            batchDose = 1;
        }
        String basicPriceString = SPUtils.getSharedStringData(mContext, "jgBasicPrice");
        double batchPrice = Double.parseDouble(TextUtils.isEmpty(basicPriceString) ? "600" : basicPriceString);
        // A stored batch price of 0 is treated as 1.
        if (batchPrice == 0) {
            batchPrice = 1;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (list.get(i).getType() == 3) {
                if (list.get(i).getDose() % batchDose == 0) {
                    // getDose() / batchDose is integer division. Example: dose 45 with batch 30
                    // gives 1, so the else branch charges (1 + 1) × 600 = 1200.
                    sum = MathArith.add(sum, list.get(i).getDose() / batchDose * batchPrice);
                } else {
                    sum = MathArith.add(sum, MathArith.mul((Math.floor(list.get(i).getDose() / batchDose) + 1), batchPrice));
                }

            }

        }
        return sum;
    }

    //大粉 view type = 10,11
    class DaFenViewHolder extends BaseViewHolder {
        /**
         * The gram field for one dose and the estimated-days label exist only in the type 10 and
         * 11 layout.
         */
        private SelectAllEditText mEditKeshu;
        private TextView tv_dafenshuoming;

        public DaFenViewHolder(@NonNull View itemView) {
            super(itemView);
            mEditKeshu= itemView.findViewById(R.id.edit_keshu);
            tv_dafenshuoming = itemView.findViewById(R.id.tv_dafenshuoming);
        }
    }

    //膏方
    class GaoFangViewHolder extends BaseViewHolder {

        private ConstraintLayout mClBaozhuangFuliao;
        private Group mGpNoData;
        private TextView mTvBaozhuangFangshi;
        private TextView mTvFuliaoTianjia;
        private Group mGpContent;
        private SelectAllEditText mSaeGongTian;
        private TextView mTvShuoming;
        /**
         * These watchers are held on the holder, so each rebind removes exactly the ones it
         * attached last time, separately from the tag-held base watchers on the same fields.
         */
        private TextWatcher mCountWatcher;
        private TextWatcher mPerDayWatcher;

        public GaoFangViewHolder(@NonNull View itemView) {
            super(itemView);
            mClBaozhuangFuliao = itemView.findViewById(R.id.cl_baozhuang_fuliao);
            // The click listener is set once per holder. The adapter's onClick resolves the bean
            // through the position stored in the view's tag.
            mClBaozhuangFuliao.setOnClickListener(NewDrugSchemAdapter.this);
            mGpNoData = itemView.findViewById(R.id.gp_no_data);
            mTvBaozhuangFangshi = itemView.findViewById(R.id.tv_baozhuang_fangshi);
            mTvFuliaoTianjia = itemView.findViewById(R.id.tv_fuliao_tianjia);
            mGpContent = itemView.findViewById(R.id.gp_content);
            mSaeGongTian = itemView.findViewById(R.id.sae_gong_tian);
            mTvShuoming = itemView.findViewById(R.id.tv_shuoming);
        }
    }

    //基础卡片：type=1、2、8直接使用；10、11是大分，3是膏方，均继承此类
    class BaseViewHolder extends RecyclerView.ViewHolder {
        private TextView mViewPrescribeTitleTv;
        private TextView mViewSchemeCardTypeTv;
        private ImageButton mViewPrescribeSchemeCardDeleteBtn;
        private RecyclerView mViewPrescribeSchemeCardGv;
        private TextView mTvDrugCount;
        protected TextView zjkf_one_yj_tv;
        protected TextView mViewSchemeCardPriceTv;
        private TextView mViewPrescribeYulanBtn;
        private TextView mViewPrescribeSchemeCardEditBtn;
        protected SelectAllEditText mViewPrescribeSchemeCardCountEt;
        protected SelectAllEditText mViewPrescribeSchemeCardPerDayEt;
        private RadioButton mViewPrescribeKfRbtn;
        private RadioButton mViewPrescribeWyRbtn;
        private EditText mViewPrescribeYizhuEt;
        protected TextView mViewSchemeCardTotalDrugFeeTv;
        protected TextView mViewSchemeCardTotalProcessFeeTv;
        protected TextView mViewSchemeCardTotalFeeTv;
        private View mSchemeLine;

        /**
         * The view references are looked up once per holder and reused on every bind. All three
         * layouts must define these ids.
         */
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewPrescribeTitleTv = itemView.findViewById(R.id.view_prescribe_title_tv);
            mViewSchemeCardTypeTv = itemView.findViewById(R.id.view_scheme_card_type_tv);
            mViewPrescribeSchemeCardDeleteBtn = itemView.findViewById(R.id.view_prescribe_scheme_card_delete_btn);
            mViewPrescribeSchemeCardGv = itemView.findViewById(R.id.view_prescribe_scheme_card_gv);
            mTvDrugCount = itemView.findViewById(R.id.tv_drug_count);
            zjkf_one_yj_tv = itemView.findViewById(R.id.zjkf_one_yj_tv);
            mViewSchemeCardPriceTv = itemView.findViewById(R.id.view_scheme_card_price_tv);
            mViewPrescribeYulanBtn = itemView.findViewById(R.id.view_prescribe_yulan_btn);
            mViewPrescribeSchemeCardEditBtn = itemView.findViewById(R.id.view_prescribe_scheme_card_edit_btn);
            mViewPrescribeSchemeCardCountEt = itemView.findViewById(R.id.view_prescribe_scheme_card_count_et);
            mViewPrescribeSchemeCardPerDayEt = itemView.findViewById(R.id.view_prescribe_scheme_card_per_day_et);
            mViewPrescribeKfRbtn = itemView.findViewById(R.id.view_prescribe_kf_rbtn);
            mViewPrescribeWyRbtn = itemView.findViewById(R.id.view_prescribe_wy_rbtn);
            mViewPrescribeYizhuEt = itemView.findViewById(R.id.view_prescribe_yizhu_et);
            mViewSchemeCardTotalDrugFeeTv = itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
            mViewSchemeCardTotalProcessFeeTv = itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);
            mViewSchemeCardTotalFeeTv = itemView.findViewById(R.id.view_scheme_card_total_fee_tv);
            mSchemeLine = itemView.findViewById(R.id.scheme_line);


        }
    }

    /**
     * Rounds half-up to two decimals through a BigDecimal built from the double's string form,
     * then formats with "#0.00" so there are always two decimals and a leading zero. For example,
     * 0.125 gives "0.13" and 5 gives "5.00".
     */
    private String formatPrice(double price) {
        BigDecimal bAdd = new BigDecimal("" + price);
        bAdd = bAdd.setScale(2, BigDecimal.ROUND_HALF_UP);
        double d = bAdd.doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }

    /**
     * Uses the same half-up rounding to two decimals as formatPrice but returns a number. For
     * example, 2.005 gives 2.01.
     */
    private double roundToCents(double price) {
        BigDecimal bAdd = new BigDecimal("" + price);
        bAdd = bAdd.setScale(2, BigDecimal.ROUND_HALF_UP);
        double d = bAdd.doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return d;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<SchemeCardBean> getData() {
        return list;
    }

    /**
     * Swaps the backing list by reference and rebinds every card.
     */
    public void setNewData(List<SchemeCardBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the packaging area is handled. It opens the fragment's packaging and excipient
        // chooser with that bean's current choices.
        if (v.getId() == R.id.cl_baozhuang_fuliao) {
            int position = (int) v.getTag();
            SchemeCardBean schemeCardBean = list.get(position);
            mFragment.showBaoZhuangAndFuLiao(position, schemeCardBean.getPack(), schemeCardBean.getExcipient(),schemeCardBean.getExcipientPresence());
        }
    }
}
