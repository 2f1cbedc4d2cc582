/*
 * Lets the user pick one position from a grid of CertiDataBean, reusing the dialog_cerdepar layout
 * with its prompt text replaced. Entries whose name equals the stored "cerposition" value are
 * preselected, but only when that value is non-empty. A tap marks the tapped cell and clears all
 * others, and OK only dismisses. The choice is read back from the list passed to the constructor,
 * which this dialog changes in place.
 */
package hky.special.dermatology.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.adapter.CerPhyAdapter;
import hky.special.dermatology.personal.bean.CertiDataBean;

import java.util.List;

public class CerPhyDialog extends Dialog {


    Context context;
    List<CertiDataBean> list;
    Button dialog_cerdeper_ok;
    TextView cerdepar_neirong;
    GridView dialog_cerdeper_gridview;


    public CerPhyDialog(Context context, List<CertiDataBean> dataList) {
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

    private void initView() {
        // The layout is shared with CerDeparDialog, so the prompt is replaced before the grid is
        // filled.
        cerdepar_neirong = (TextView) findViewById(R.id.cerder_neirong);
        cerdepar_neirong.setText("请您选择您的职位");

        String cerposition = SPUtils.getSharedStringData(context, "cerposition");

        // A missing or empty stored value skips preselection, so every flag stays as the caller
        // set it.
        if (!TextUtils.isEmpty(cerposition)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(cerposition)) {
                    list.get(i).setSelect(1);
                }
            }
        }

        CerPhyAdapter cerDeparAdapter = new CerPhyAdapter(context, list, R.layout.cerdepar_dialog_item);

        dialog_cerdeper_gridview = (GridView) findViewById(R.id.dialog_cerdeper_gridview);
        dialog_cerdeper_ok = (Button) findViewById(R.id.dialog_cerdeper_ok);

        dialog_cerdeper_gridview.setAdapter(cerDeparAdapter);

        dialog_cerdeper_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // With three entries and a tap on position 2, the flags become 0, 0, 1.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSelect(1);
                    } else {
                        list.get(i).setSelect(0);
                    }
                }
                // Redraws the grid so the new flags appear.
                cerDeparAdapter.notifyDataSetChanged();
            }
        });

        dialog_cerdeper_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is stored here; the selected entry is whichever one in list has select
                // 1.
                dismiss();
            }
        });
    }
}
