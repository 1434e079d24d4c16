/*
 * Grid adapter for sticker drawable IDs. Each cell inflates sticker_item once, and Glide loads the
 * ID into its img_editing image.
 */
package ma.crazysnapeffect.crazymirroreffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ma.crazysnapeffect.crazymirroreffect.R;

public class StickerAdapter extends BaseAdapter {
    Context context;
    /**
     * Drawable resource IDs. getItem returns the ID, and getItemId returns the position.
     */
    ArrayList<Integer> stickers;
    LayoutInflater inflater = null;
    /**
     * The ImageView of the most recently bound cell, overwritten on each getView.
     */
    ImageView stickerImage;
    private ViewHolder viewholder;

    public class ViewHolder {
    }

    public StickerAdapter(Context c, ArrayList<Integer> stickers) {
        this.context = c;
        this.stickers = stickers;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.stickers.size();
    }

    public Object getItem(int i) {
        return this.stickers.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.sticker_item, null);
        }
        this.stickerImage = view.findViewById(R.id.img_editing);
        // Glide's request follows the context's lifecycle. Loading into a reused ImageView
        // replaces that cell's earlier request.
        Glide.with(this.context).load(this.stickers.get(i)).into(this.stickerImage);
        System.gc();
        return view;
    }
}
