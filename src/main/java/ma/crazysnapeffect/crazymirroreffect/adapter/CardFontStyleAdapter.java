/*
 * Fills a grid with one cell per asset font path, each cell showing a TextView drawn in that font.
 * getView recycles cells through a RecordHolder stored as the view's tag.
 */
package ma.crazysnapeffect.crazymirroreffect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ma.crazysnapeffect.crazymirroreffect.R;

/**
 * Grid of font previews. Each entry of fontPaths is a path inside assets to a font file.
 */
public class CardFontStyleAdapter extends BaseAdapter {
    private Context context;
    private final String[] fontPaths;

    /**
     * Kept in the view tag so a recycled cell skips findViewById. typeface holds the last font
     * applied to that cell.
     */
    static class RecordHolder {
        TextView fontPreview;
        Typeface typeface;

        RecordHolder() {
        }
    }

    public CardFontStyleAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    public int getCount() {
        return this.fontPaths.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        RecordHolder holder;
        if (view == null) {
            // The context is cast to Activity to get its inflater, so any other kind of context
            // throws ClassCastException here.
            view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.listitem_fontstyle, parent, false);
            holder = new RecordHolder();
            holder.fontPreview = view.findViewById(R.id.img_grid_item);
            view.setTag(holder);
        } else {
            holder = (RecordHolder) view.getTag();
        }
        // A new Typeface is built from assets on every bind, recycled cells included. A path that
        // is not found in assets makes createFromAsset throw.
        holder.typeface = Typeface.createFromAsset(this.context.getAssets(), this.fontPaths[position]);
        holder.fontPreview.setTypeface(holder.typeface);
        return view;
    }
}
