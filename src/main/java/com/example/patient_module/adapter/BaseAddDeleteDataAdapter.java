/*
 * Adapts a list to a RecyclerView and appends two fixed tiles after the data, an add tile and a
 * delete tile, leaving subclasses to react to the two clicks. getItemViewType places the tiles by
 * position, onBindViewHolder tags each tile's view with its type, and the holder's click listener
 * reads that tag to call onClickAdd or onClickDel. The list reference is shared with subclasses,
 * so changing it moves the tiles.
 */
package com.example.patient_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.patient_module.R;

import java.util.List;

public abstract class BaseAddDeleteDataAdapter<T> extends RecyclerView.Adapter {

	/**
	 * Tile view types; data rows get the default type from super, which is 0, so these values stay
	 * apart from data rows.
	 */
	private static final int Item_Type_Add = 999;

	private static final int Item_Type_Del = 998;

	protected List<T> list;

	public BaseAddDeleteDataAdapter(List<T> list){
		this.list = list;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == Item_Type_Add || viewType == Item_Type_Del){
			return new AddDelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_del_layout,parent,false));
		}
		return null;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
		int type = getItemViewType(i);
		if (type == Item_Type_Add){
			AddDelViewHolder viewHolder = (AddDelViewHolder) holder;
			// The tag has to be set here before any click, because the listener casts it back to
			// Integer to choose the callback.
			viewHolder.itemView.setTag(Item_Type_Add);
			viewHolder.iv_add_del.setImageResource(R.mipmap.icon_add);
		}else if (type == Item_Type_Del){
			AddDelViewHolder viewHolder = (AddDelViewHolder) holder;
			// With no items the delete tile is hidden, as there is nothing to remove.
			if (list == null || list.size() == 0){
				viewHolder.itemView.setVisibility(View.GONE);
			}else{
				viewHolder.itemView.setVisibility(View.VISIBLE);
				viewHolder.itemView.setTag(Item_Type_Del);
				viewHolder.iv_add_del.setImageResource(R.mipmap.icon_del);
			}
		}
	}


	@Override
	public int getItemCount() {
		// Two extra slots hold the tiles: 3 items give a count of 5, with add at position 3 and
		// delete at position 4.
		return list.size()+2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == list.size()){
			return Item_Type_Add;
		}else if (position == list.size()+1 ){
			return Item_Type_Del;
		}
		return super.getItemViewType(position);
	}

	class AddDelViewHolder extends RecyclerView.ViewHolder{

		public ImageView iv_add_del;

		public AddDelViewHolder(@NonNull View itemView) {
			super(itemView);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int type = (Integer) v.getTag();
					if( type == Item_Type_Add){
						onClickAdd();
					}else if (type == Item_Type_Del){
						onClickDel();
					}

				}
			});
			iv_add_del = itemView.findViewById(R.id.iv_add_del);
		}
	}

	public abstract void onClickAdd();

	public abstract void onClickDel();
}
