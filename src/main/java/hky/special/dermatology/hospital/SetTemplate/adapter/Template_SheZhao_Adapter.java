/*
 * Shows a two-row RecyclerView in which typeList gives each row's type: ITEM1 rows use the SheZhao
 * layout and ITEM2 rows use the MianZhao layout. Each row is first shown or collapsed from flags
 * on the shared WenZhenDanDataBen singleton. When hideList is non-empty, that list overrides the
 * flags. Buttons in a row swap between a normal bar and a management bar, and forward move and
 * copy taps to OnClickHotItemListener. A delete runs only after a confirm dialog; it then writes
 * booleanList, sets the singleton flag to "2" and collapses the row. hideList must be set before
 * binding, and booleanList before any delete is confirmed.
 */
package hky.special.dermatology.hospital.SetTemplate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseview.DialogUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.WenZhenDanDataBen;

import java.util.List;

public class Template_SheZhao_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Shared singleton holding getIsTongue and getIsSurface. A value of "1" shows the matching
     * row, "2" hides it, and any other value leaves visibility as it was until the hideList pass
     * at the end of onBindViewHolder.
     */
    WenZhenDanDataBen wenZhenDanDataBen;

    /**
     * Both management handlers check this flag; while it is true, a management tap swaps in the
     * management bar and wires its buttons.
     */
    boolean ischeck = true;


    /**
     * The ITEM_TYPE for each position; getItemViewType indexes it directly, so it needs an entry
     * for positions 0 and 1.
     */
    List<ITEM_TYPE> typeList;

    /**
     * Also fetches the singleton, which onBindViewHolder reads; hideList still has to come from
     * setHideList before the first bind.
     */
    public Template_SheZhao_Adapter(Context context, OnClickHotItemListener listener, List<ITEM_TYPE> typeList) {
        this.context = context;
        this.listener = listener;
        this.typeList = typeList;
        mLayoutInflater = LayoutInflater.from(context);
        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
    }

    /**
     * Same as the three-argument constructor, but also takes hideList, so binding can run without
     * a separate setHideList call.
     */
    public Template_SheZhao_Adapter(Context context, OnClickHotItemListener listener, List<ITEM_TYPE> typeList, List<String> hideList) {
        this.context = context;
        this.listener = listener;
        this.typeList = typeList;
        this.hideList = hideList;
        mLayoutInflater = LayoutInflater.from(context);
        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
    }

    /**
     * Sets only the context and inflater; the listener, typeList and the singleton stay unset.
     */
    public Template_SheZhao_Adapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Sets only the listener and typeList; no inflater or context is created here.
     */
    public Template_SheZhao_Adapter(OnClickHotItemListener listener, List<ITEM_TYPE> typeList) {
        this.listener = listener;
        this.typeList = typeList;
    }

    /**
     * The ordinal is the RecyclerView view type: ITEM1 gives 0 and ITEM2 gives 1.
     */
    public static enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM1's ordinal falls through to the MianZhao layout.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.wenzhendan_shezhao_list_item, parent, false));
        } else {
            return new Item2ViewHolder(mLayoutInflater.inflate(R.layout.wenzhendan_mianzhao_list_item, parent, false));
        }
    }

    /**
     * Public and replaceable through setOnClickItemListener; the four move handlers skip their
     * call when it is null.
     */
    public OnClickHotItemListener listener;

    public void setOnClickItemListener(OnClickHotItemListener listener) {
        this.listener = listener;
    }

    /**
     * The position passed to the move callbacks is the one captured when the row was bound.
     */
    public interface OnClickHotItemListener {
        //舌照
        void onItemClick(View v, int position);

        void onShareClick(View v, int position);

        //面照
        void MianZhaoShang(View v, int position);

        void MianZhaoXia(View v, int position);

        //复制
        void SheZhaoFuZhi(View v);

        void MianZhaoFuZhi(View v);

    }

    /**
     * One string per adapter position: "1" allows the row to show, and any other value hides it.
     * It is consulted only when it has at least one entry.
     */
    List<String> hideList;
    /**
     * The SheZhao delete writes "1" at index 0 and the MianZhao delete writes "2" at index 1, so
     * the list needs two entries.
     */
    List<String> booleanList;

    public void setHideList(List<String> hideList) {
        this.hideList = hideList;
    }

    public void setIsCheckedList(List<String> isChecked) {
        this.booleanList = isChecked;
    }

    /**
     * Binds in two passes. The type-specific branch sets visibility from the singleton flags and
     * attaches click handlers. The hideList pass below can then override that visibility.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Item1ViewHolder) {
            // Only "1" and "2" change visibility here.
            if (wenZhenDanDataBen.getIsTongue().equals("1")) {
                setVisibility(holder.itemView, true);
            } else if (wenZhenDanDataBen.getIsTongue().equals("2")) {
                setVisibility(holder.itemView, false);
            }
            //舌照删除
            ((Item1ViewHolder) holder).shezhao_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first dialog button only dismisses. The second button carries out the
                    // delete.
                    final NormalDialog dialog1 = DialogUtils.showDialog(context, " ", "是否确定要删除");
                    dialog1.setOnBtnClickL(new OnBtnClickL() {
                                               @Override
                                               public void onBtnClick() {
                                                   dialog1.dismiss();
                                               }
                                           },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // Setting the singleton flag to "2" makes later binds treat
                                    // this row as deleted, so it stays collapsed even if hideList
                                    // holds "1" for it.
                                    booleanList.set(0, "1");
                                    setVisibility(holder.itemView, false);
                                    wenZhenDanDataBen.setIsTongue("2");
                                    dialog1.dismiss();
                                }
                            });
                }
            });
            //舌照管理
            ((Item1ViewHolder) holder).shezhao_guanli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The management-bar buttons get their listeners only inside this branch, so
                    // they do nothing until management has been tapped once.
                    if (ischeck) {
                        ((Item1ViewHolder) holder).shezhao_btn33.setVisibility(View.VISIBLE);
                        ((Item1ViewHolder) holder).shezhao_btn2.setVisibility(View.GONE);
                        //舌照上一节点，下一节点
                        ((Item1ViewHolder) holder).shezhao_shangyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // Uses the bind-time position held by the enclosing method's
                                    // final parameter.
                                    listener.onItemClick(v, position);
                                }
                            }
                        });
                        ((Item1ViewHolder) holder).wenzhendan_xiayi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onShareClick(v, position);
                                }
                            }
                        });
                        //舌照删除
                        ((Item1ViewHolder) holder).shezhao_shanchu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final NormalDialog dialog1 = DialogUtils.showDialog(context, " ", "是否确定要删除");
                                dialog1.setOnBtnClickL(new OnBtnClickL() {
                                                           @Override
                                                           public void onBtnClick() {
                                                               dialog1.dismiss();
                                                           }
                                                       },
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                booleanList.set(0, "1");
                                                setVisibility(holder.itemView, false);
                                                wenZhenDanDataBen.setIsTongue("2");
                                                dialog1.dismiss();
                                            }
                                        });
                            }
                        });
                        //舌照复制
                        ((Item1ViewHolder) holder).shezhao_fuzhi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Calls the listener without a null check, unlike the move
                                // handlers above.
                                listener.SheZhaoFuZhi(v);
                            }
                        });
                    }
                }
            });
            //舌照完成按钮
            ((Item1ViewHolder) holder).shezhao_setitem.setOnClickListener(new View.OnClickListener() {
                // Only swaps the bars back; listeners set while in management stay attached for
                // the next management tap.
                @Override
                public void onClick(View v) {
                    ((Item1ViewHolder) holder).shezhao_btn33.setVisibility(View.GONE);
                    ((Item1ViewHolder) holder).shezhao_btn2.setVisibility(View.VISIBLE);
                }
            });
        } else if (holder instanceof Item2ViewHolder) {
            // Mirrors the ITEM1 branch, using getIsSurface for the MianZhao row.
            if (wenZhenDanDataBen.getIsSurface().equals("1")) {
                setVisibility(holder.itemView, true);
            } else if (wenZhenDanDataBen.getIsSurface().equals("2")) {
                setVisibility(holder.itemView, false);
            }
            //面照管理
            ((Item2ViewHolder) holder).mianzhao_guanli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //人脸图像管理
                    if (ischeck) {
                        ((Item2ViewHolder) holder).mianzhao_btn33.setVisibility(View.VISIBLE);
                        ((Item2ViewHolder) holder).mianzhao_btn2.setVisibility(View.GONE);
                        //面照节点上一点下一点
                        ((Item2ViewHolder) holder).mianzhao_shangyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // Move callbacks receive the position captured at bind time.
                                    listener.MianZhaoShang(v, position);
                                }
                            }
                        });
                        ((Item2ViewHolder) holder).mianzhao_xiayi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.MianZhaoXia(v, position);
                                }
                            }
                        });
                    }
                }
            });
            //面照复制
            ((Item2ViewHolder) holder).mianzhao_fuzhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.MianZhaoFuZhi(v);
                }
            });
            //面照删除button
            ((Item2ViewHolder) holder).mianzhao_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final NormalDialog dialog1 = DialogUtils.showDialog(context, " ", "是否确定要删除");
                    dialog1.setOnBtnClickL(new OnBtnClickL() {
                                               @Override
                                               public void onBtnClick() {
                                                   dialog1.dismiss();
                                               }
                                           },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // Index 1 receives "2", whereas the SheZhao delete writes "1"
                                    // at index 0.
                                    booleanList.set(1, "2");
                                    setVisibility(holder.itemView, false);
                                    wenZhenDanDataBen.setIsSurface("2");
                                    dialog1.dismiss();
                                }
                            });
                }
            });
            //面照编辑button
            ((Item2ViewHolder) holder).mianzhao_bianji.setOnClickListener(new View.OnClickListener() {
                // Ends editing by hiding the management bar and restoring the normal bar.
                @Override
                public void onClick(View v) {
                    ((Item2ViewHolder) holder).mianzhao_btn33.setVisibility(View.GONE);
                    ((Item2ViewHolder) holder).mianzhao_btn2.setVisibility(View.VISIBLE);
                }
            });
            //面照删除
            ((Item2ViewHolder) holder).mianzhao_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final NormalDialog dialog1 = DialogUtils.showDialog(context, " ", "是否确定要删除");
                    dialog1.setOnBtnClickL(new OnBtnClickL() {
                                               @Override
                                               public void onBtnClick() {
                                                   dialog1.dismiss();
                                               }
                                           },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // Same effect as the other MianZhao delete button: flag,
                                    // collapse, set the surface flag to "2".
                                    booleanList.set(1, "2");
                                    setVisibility(holder.itemView, false);
                                    wenZhenDanDataBen.setIsSurface("2");
                                    dialog1.dismiss();
                                }
                            });
                }
            });
        }
        //根据数据判断哪个布局隐藏，哪个布局显示
        if (hideList.size() > 0) {
            // For an ITEM1 holder, deleted means the tongue flag is "2"; for an ITEM2 holder it
            // means the surface flag is "2"; for any other holder it is false.
            boolean deleted = holder instanceof Item1ViewHolder
                    ? "2".equals(wenZhenDanDataBen.getIsTongue())
                    : holder instanceof Item2ViewHolder && "2".equals(wenZhenDanDataBen.getIsSurface());
            // Indexes by the holder's current adapter position rather than the bound position
            // parameter.
            if (hideList.get(holder.getAdapterPosition()).equals("1") && !deleted) {
                setVisibility(holder.itemView, true);
            } else {
                setVisibility(holder.itemView, false);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // typeList must cover every position up to getItemCount.
        return typeList.get(position).ordinal();
    }

    /**
     * Collapses a row by zeroing its layout size as well as setting GONE, so the row takes no
     * space. Showing restores wrap-content height and full width. The cast holds for rows inflated
     * with the RecyclerView as parent, as onCreateViewHolder does.
     */
    public void setVisibility(View view, boolean isVisibity) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isVisibity) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        // The params object is edited in place; setting it again triggers a new layout with the
        // new size.
        view.setLayoutParams(param);
    }


    @Override
    public int getItemCount() {
        // Always two rows, whatever the length of typeList or hideList.
        return 2;
    }

    /**
     * Holds the SheZhao row's views. The adapter swaps shezhao_btn2 (the normal bar) and
     * shezhao_btn33 (the management bar).
     */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        TextView shezhao_shangyi, wenzhendan_xiayi, shezhao_shanchu, shezhao_fuzhi;
        TextView shezhao_delete, shezhao_guanli, shezhao_setitem;
        LinearLayout shezhao_btn3, shezhao_btn33, shezhao_btn2;

        public Item1ViewHolder(View view) {
            super(view);

            //删除、管理、完成
            shezhao_btn2 = (LinearLayout) view.findViewById(R.id.shezhao_btn2);
            shezhao_btn3 = (LinearLayout) view.findViewById(R.id.shezhao_btn3);
            shezhao_delete = (TextView) view.findViewById(R.id.shezhao_delete);
            shezhao_guanli = (TextView) view.findViewById(R.id.shezhao_guanli);
            //完成
            shezhao_setitem = (TextView) view.findViewById(R.id.shezhao_setitem1);
            //管理完成后显示的点
            shezhao_shangyi = (TextView) view.findViewById(R.id.shezhao_shangyi);
            wenzhendan_xiayi = (TextView) view.findViewById(R.id.wenzhendan_xiayi);
            shezhao_btn33 = (LinearLayout) view.findViewById(R.id.shezhao_btn33);
            //删除和复制按钮
            shezhao_shanchu = (TextView) view.findViewById(R.id.shezhao_shanchu);
            shezhao_fuzhi = (TextView) view.findViewById(R.id.shezhao_fuzhi);
        }
    }

    /**
     * Holds the MianZhao row's views, with the same swap between mianzhao_btn2 and mianzhao_btn33.
     */
    public static class Item2ViewHolder extends RecyclerView.ViewHolder {
        TextView mianzhao_guanli, mianzhao_setitem, mianzhao_shangyi, mianzhao_xiayi;
        TextView mianzhao_delete;
        LinearLayout mianzhao_btn2, mianzhao_btn3, mianzhao_btn33;
        TextView mianzhao_shanchu, mianzhao_fuzhi, mianzhao_bianji;

        public Item2ViewHolder(View view) {
            super(view);
            mianzhao_guanli = (TextView) view.findViewById(R.id.mianzhao_guanli);
            mianzhao_setitem = (TextView) view.findViewById(R.id.mianzhao_setitem);
            mianzhao_shangyi = (TextView) view.findViewById(R.id.mianzhao_shangyi);
            mianzhao_xiayi = (TextView) view.findViewById(R.id.mianzhao_xiayi);
            mianzhao_delete = (TextView) view.findViewById(R.id.mianzhao_delete);
            mianzhao_btn2 = (LinearLayout) view.findViewById(R.id.mianzhao_btn2);
            mianzhao_btn3 = (LinearLayout) view.findViewById(R.id.mianzhao_btn3);
            mianzhao_btn33 = (LinearLayout) view.findViewById(R.id.mianzhao_btn33);
            mianzhao_shanchu = (TextView) view.findViewById(R.id.mianzhao_shanchu);
            mianzhao_fuzhi = (TextView) view.findViewById(R.id.mianzhao_fuzhi);
            mianzhao_bianji = (TextView) view.findViewById(R.id.mianzhao_bianji);

        }
    }
}
