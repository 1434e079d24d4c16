/*
 * Grid of collage layout thumbnails from drawable IDs, with one selected position drawn with a
 * border. background(position) only records the selection. The border moves when getView next runs
 * for the affected cells. itemImage, fl_Main and positionLabel are reassigned on every bind, so
 * they hold the views of the most recently bound cell.
 */
package ma.crazysnapeffect.crazymirroreffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ma.crazysnapeffect.crazymirroreffect.R;

public class HLCollageAdpter extends BaseAdapter {
    Context context;
    ArrayList<Integer> images;
    LayoutInflater inflater = null;
    ImageView itemImage;
    private LinearLayout fl_Main;
    /**
     * Starts at 0, so the first cell is highlighted until background is called.
     */
    private int selectedPosition;
    TextView positionLabel;

    public HLCollageAdpter(Context c, ArrayList<Integer> images) {
        this.context = c;
        this.images = images;
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void background(int position) {
        this.selectedPosition = position;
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
            view = this.inflater.inflate(R.layout.item_collage1, null);
        }
        this.itemImage = view.findViewById(R.id.imageitem);
        this.fl_Main = view.findViewById(R.id.fl_Main);
        this.positionLabel = view.findViewById(R.id.tv_pos);
        Glide.with(this.context).load(this.images.get(i)).into(this.itemImage);
        System.gc();
        // The position is written as text into a label that is then hidden.
        this.positionLabel.setText("" + i);
        this.positionLabel.setVisibility(View.GONE);
        // Both branches set the background, so a recycled cell that was once selected loses its
        // border. For example, with selectedPosition 2, cell 2 gets rectangle_border1, and a view
        // reused for cell 5 is reset to no background.
        if (this.selectedPosition == i) {
            this.fl_Main.setBackgroundResource(R.drawable.rectangle_border1);
        } else {
            this.fl_Main.setBackgroundResource(0);
        }
        return view;
    }
}
