/*
 * Caches a row's inflated layout and its child views for list adapters. get() inflates a new row
 * when no recycled view is given, and otherwise takes the holder stored in the recycled view's
 * tag. getView() looks each id up once and keeps it in a SparseArray. The setters all go through
 * getView() and return this, so calls can be chained.
 */
package hky.special.dermatology.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

public class ViewHolder {
    /**
     * Child views keyed by view id, filled lazily by getView on first lookup.
     */
    private final SparseArray<View> views;
    private int position;
    private View convertView;
    private Context context;
    private View parentView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int
            position) {
        this.context = context;
        this.views = new SparseArray<View>();
        // Inflates with attachToRoot false so the adapter's list can add the row itself; passing
        // parent still lets the root's layout params from the XML be applied.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        parentView = parent;
        // The tag is how get() finds this holder again when the view comes back as a recycled
        // convertView.
        convertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must have been made by this class, or the cast on its tag fails;
        // layoutId is then ignored, so a recycled row keeps the layout it was first inflated with.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 拿到一个View
     */
    public <T extends View> T getView(int viewId) {
        // On a miss, including an id that found nothing before, findViewById runs again; the
        // result is an unchecked cast, so the caller's variable type must match the real view
        // class.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public View getParentView() {
        return parentView;
    }

    /**
     * 为TextView设置字符串
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setImageByUrl(int viewId, String url, int imageId) {

        ImageView view = getView(viewId);
        ImageLoaderUtils.display(context, view, url, imageId);
        return this;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setCircleImageByUrl(int viewId, String url, int imageId) {

        ImageView view = getView(viewId);
        ImageLoaderUtils.displayCircle(context, view, url, imageId);
        return this;
    }

    public ViewHolder setRoundImageByUrl(int viewId, String url, int imageId) {
        ImageView view = getView(viewId);
        ImageLoaderUtils.displayRound(context, view, url, imageId);
        return this;
    }

    public ViewHolder setLayoutBackgroundResource(int viewId, int imageId) {
        View view = getView(viewId);
        view.setBackgroundResource(imageId);
        return this;
    }

}
