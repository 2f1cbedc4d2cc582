/*
 * Lists service-cost choices in a RecyclerView, where the last row always uses the "other" layout
 * with an edit icon and every other row uses the normal layout. Each holder registers this adapter
 * as the click listener, and bind stores the bean in the clicked view's tag, so onClick finds the
 * item without a position. A click updates the checked flags on all beans, redraws the whole list,
 * and then tells the listener. After any click at most one item stays checked.
 */
package com.example.work_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.example.work_module.R;
import com.example.work_module.bean.ServiecCostBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceCostAdapter extends RecyclerView.Adapter<ServiceCostAdapter.BaseViewHolder> implements View.OnClickListener {

	private List<ServiecCostBean> list;
	private ServiceCostListener listener;
	/**
	 * Added to each cost number shown, for example a cost of "50" is shown as "50" followed by the
	 * unit.
	 */
	private String unit;

	public interface ServiceCostListener {
		void onCostOtherEditClick(ServiecCostBean item);
		void onItemClick(ServiecCostBean item);
	}

	private static final int Item_Type_Normal = 1;
	private static final int Item_Type_Other = 2;

	public ServiceCostAdapter(List<ServiecCostBean> list, String unit, ServiceCostListener listener) {
		this.listener = listener;
		// A null list becomes an empty one; a non-null list is kept by reference, so getDataList
		// returns the caller's own list.
		this.list = null==list?new ArrayList<>():list;
		this.unit = unit;
	}

	@NonNull
	@Override
	public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Stays null only for an unknown viewType, but getItemViewType returns only the two known
		// types.
		BaseViewHolder holder = null;
		switch (viewType) {
			case Item_Type_Normal:
				holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cost_normal_layout, parent, false));
				break;
			case Item_Type_Other:
				holder = new CostOtherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cost_other_layout, parent, false));
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		ServiecCostBean item = list.get(position);
		holder.checkBox.setChecked(item.isChecked());
		// The bean travels in the tag so onClick can update it directly.
		holder.checkBox.setTag(item);
		switch (getItemViewType(position)) {
			case Item_Type_Normal:
				holder.checkBox.setText(item.getCost() + unit);
				break;
			case Item_Type_Other:
				CostOtherHolder costOtherHolder = (CostOtherHolder) holder;
				costOtherHolder.iv_edit.setTag(item);
				// "其他" is matched ignoring case and shown without the unit; any other cost gets
				// the unit appended.
				costOtherHolder.checkBox.setText("其他".equalsIgnoreCase(item.getCost()) ? "其他" : item.getCost() + unit);
				break;
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public int getItemViewType(int position) {
		// In a one-item list, that single item is the "other" row.
		if (position == list.size() - 1) {
			return Item_Type_Other;
		}
		return Item_Type_Normal;
	}

	public List<ServiecCostBean> getDataList() {
		return list;
	}

	/**
	 * Returns the first checked bean in list order, or null if none is checked.
	 */
	public ServiecCostBean getCheckItem() {
		for (ServiecCostBean item : list) {
			if (item.isChecked()) {
				return item;
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		ServiecCostBean item = (ServiecCostBean) v.getTag();
		//点击编辑按钮
		if (id == R.id.iv_edit) {

			for (ServiecCostBean bean : list) {
				// Compares by identity, so two equal but separate beans are treated as different
				// items.
				if (bean == item) {
					// The edit icon always selects its item, while the checkbox path below toggles
					// it, so clicking a checked box leaves nothing selected but still calls
					// onItemClick.
					item.setChecked(true);
				} else {
					bean.setChecked(false);
				}
			}
			notifyDataSetChanged();
			if (null != listener) {
				listener.onCostOtherEditClick(item);
			}
			//点击圆形框
		} else if (id == R.id.cb_cost) {
			for (ServiecCostBean bean : list) {
				if (bean == item) {
					item.setChecked(!item.isChecked());
				} else {
					bean.setChecked(false);
				}
			}
			notifyDataSetChanged();
			if (null != listener) {
				listener.onItemClick(item);
			}
		}
	}

	class BaseViewHolder extends RecyclerView.ViewHolder {

		public CheckBox checkBox;

		public BaseViewHolder(@NonNull View itemView) {
			super(itemView);
			checkBox = itemView.findViewById(R.id.cb_cost);
			checkBox.setOnClickListener(ServiceCostAdapter.this);
		}
	}

	class CostOtherHolder extends BaseViewHolder {

		public ImageView iv_edit;

		public CostOtherHolder(@NonNull View itemView) {
			super(itemView);
			iv_edit = itemView.findViewById(R.id.iv_edit);
			iv_edit.setOnClickListener(ServiceCostAdapter.this);
		}
	}

}
