/*
 * A dialog whose inner panel can be dragged by touch, with its final position saved to
 * SharedPreferences. onCreate inflates the layout, opens the rank_location preferences and makes
 * the dialog the panel's touch listener. onTouch then shifts the panel on each move event and
 * stores its top and left when the finger lifts. The list is given a horizontal layout manager.
 */
package hky.special.dermatology.im.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.R;

public class Image_Level_Alopecia_Dialog extends Dialog implements View.OnTouchListener{


     Context context;

    private ImageView patient_image;
    private ImageView detele_rank_ig;
    private TextView  tv_level;
    private RecyclerView rec_rank;
    private LinearLayout rank_lay;

    private SharedPreferences sp;
    /**
     * These are the raw screen coordinates of the last handled touch event. Each move measures its
     * offset from them.
     */
    private int lastRawX;
    private int lastRawY;


    public Image_Level_Alopecia_Dialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_level_alopecia_view);
        // sp has to exist before any touch because ACTION_UP writes through it. onCreate runs
        // before the dialog can take touches, so this order holds.
        sp= context.getSharedPreferences("rank_location",Context.MODE_PRIVATE);

        patient_image=(ImageView) findViewById(R.id.patient_image);
        rank_lay=(LinearLayout) findViewById(R.id.rank_lay);
        rank_lay.setOnTouchListener(this);

        tv_level=(TextView) findViewById(R.id.tv_level);
        detele_rank_ig=(ImageView) findViewById(R.id.detele_rank_ig);

        rec_rank=(RecyclerView) findViewById(R.id.rec_rank);
        rec_rank.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the panel is handled, but true is returned for any view. Consuming the down event
        // is what keeps the rest of the gesture, including move and up, coming here.
        if (v.getId() == R.id.rank_lay) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN://开始
                        lastRawX = (int) event.getRawX();//获取XY坐标
                        lastRawY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        // For example, a down event at (100,200) followed by a move to (110,195)
                        // shifts the panel by +10 horizontally and -5 vertically. The stored point
                        // then becomes (110,195), so the next move counts only its own step.
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();

                        //记录偏移量
                        int offsetx= x-lastRawX;
                        int offsety=y-lastRawY;

                        //获取控件原始的位置
                        int l=rank_lay.getLeft();
                        int r=rank_lay.getRight();
                        int t=rank_lay.getTop();
                        int b=rank_lay.getBottom();

                        //根据偏移量来重绘位置
                        rank_lay.layout(l+offsetx,t+offsety,r+offsetx,b+offsety);

                        //这里也要重新赋值,每次滑动都要记录初始坐标，否则矩形位置会错乱
                        lastRawX = (int) event.getRawX();//获取XY坐标
                        lastRawY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP://抬起
                        // The saved values are the panel's top and left in its parent's
                        // coordinates, under the keys lasty and lastx. commit writes them
                        // synchronously.
                        int top=rank_lay.getTop();
                        int left=rank_lay.getLeft();
                        //存储坐标
                        SharedPreferences.Editor editor=sp.edit();
                        editor.putInt("lasty",top);
                        editor.putInt("lastx",left);
                        editor.commit();
                        break;
                }
        }
        return true;

    }

}
