package com.example.mine_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mine_module.R;

import java.util.List;

/**
 * The ill classes the doctor is good at, one chip per name, on the profile home page.
 */
public class UserInfoHomeIllsAdapter extends BaseQuickAdapter<String> {

    public UserInfoHomeIllsAdapter(List<String> data) {
        super(R.layout.item_user_info_home_ills, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_ill_name, item);
    }
}
