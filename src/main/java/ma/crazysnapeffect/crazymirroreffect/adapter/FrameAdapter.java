/*
 * Grid adapter that shows the drawable resource IDs in images, loading each into a recycled
 * frame_item cell with Glide.
 */
package ma.crazysnapeffect.crazymirroreffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

import ma.crazysnapeffect.crazymirroreffect.R;

public class FrameAdapter extends BaseAdapter {
    Context context;
    /**
     * Drawable resource IDs. getItem returns the ID, and getItemId returns the position.
     */
    ArrayList<Integer> images;
    LayoutInflater inflater = null;

    public FrameAdapter(Context c, ArrayList<Integer> images) {
        this.context = c;
        this.images = images;
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.images.size();
    }

    public Object getItem(int i) {
        return this.images.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent, so the root's XML layout params are not applied. A view
            // the grid passes back is reused as is.
            view = this.inflater.inflate(R.layout.frame_item, null);
        }
        // Glide loads the resource ID with a cross-fade and shows the launcher icon until the
        // image is ready. Loading into the same ImageView replaces any earlier request for that
        // cell.
        Glide.with(this.context).load(this.images.get(i)).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.mipmap.ic_launcher).into((ImageView) view.findViewById(R.id.img_editing));
        return view;
    }
}
