/*
 * GridView that measures its height against a very large AT_MOST bound, so it sizes to fit all
 * rows instead of scrolling inside its own bounds.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {
	public CustomGridView(Context context, AttributeSet attrs) {
		 super(context, attrs);
	}
	public CustomGridView(Context context) {
		 super(context);
	}
	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
	}
	
	@Override
	 public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  // 展开全部高度，使其可嵌套在滚动布局中
	  int expandSpec = MeasureSpec.makeMeasureSpec(
		    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	  // Only the height spec is replaced, and the parent's width spec passes through unchanged.
	  super.onMeasure(widthMeasureSpec, expandSpec);
	 }
}
