/*
 * Lets the user pick one CertiDataBean from a grid. On creation, entries whose name equals the
 * "cerderart" value in shared preferences are marked selected. Tapping a cell marks it and clears
 * every other cell, and OK only dismisses. The flags are written into the list given to the
 * constructor, so the caller reads the choice from that same list.
 */
package hky.special.dermatology.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.adapter.CerDeparAdapter;
import hky.special.dermatology.personal.bean.CertiDataBean;

import java.util.List;

public class CerDeparDialog extends Dialog {


    Context context;
    List<CertiDataBean> list;
    Button dialog_cerdeper_ok;
    GridView dialog_cerdeper_gridview;


    public CerDeparDialog(Context context, List<CertiDataBean> dataList) {
        super(context, R.style.TableDialog);
        this.context = context;
        list = dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_cerdepar);

        initView();


    }

    TagFlowLayout id_flowlayout2;

    private void initView() {
        // Matching entries get select 1, while other entries keep whatever flag they already
        // carry.
        String cerderart = SPUtils.getSharedStringData(context, "cerderart");

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(cerderart)){
                list.get(i).setSelect(1);
            }
        }

        CerDeparAdapter cerDeparAdapter = new CerDeparAdapter(context, list, R.layout.cerdepar_dialog_item);

        dialog_cerdeper_gridview = (GridView) findViewById(R.id.dialog_cerdeper_gridview);
        dialog_cerdeper_ok = (Button) findViewById(R.id.dialog_cerdeper_ok);

        dialog_cerdeper_gridview.setAdapter(cerDeparAdapter);

        dialog_cerdeper_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // With three entries and a tap on position 1, the flags become 0, 1, 0, which
                // keeps exactly one selection.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSelect(1);
                    } else {
                        list.get(i).setSelect(0);
                    }
                }
                // Redraws the grid so the changed flags become visible.
                cerDeparAdapter.notifyDataSetChanged();
            }
        });

        dialog_cerdeper_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved here; the chosen entry is the one left with select 1 in list.
                dismiss();
            }
        });
    }
}
