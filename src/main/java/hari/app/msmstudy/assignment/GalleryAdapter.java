/*
 * Supplies one grid cell per image Uri in a list the caller passes in. The count and the items
 * come straight from that list, and each cell is inflated from gv_item with its ImageView set to
 * the Uri at that position.
 */
package hari.app.msmstudy.assignment;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import hari.app.msmstudy.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {


    private Context ctx;
    private LayoutInflater inflater;

    private ImageView ivGallery;
    ArrayList<Uri> mArrayUri;
    private int pos;

    public GalleryAdapter(Context ctx,ArrayList<Uri> mArrayUri) {
        this.ctx = ctx;
        this.mArrayUri=mArrayUri;
    }
    @Override
    public int getCount() {
        return mArrayUri.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayUri.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.pos = position;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewGrid = inflater.inflate(R.layout.gv_item, parent, false);
        ivGallery = viewGrid.findViewById(R.id.ivGallery);

        ivGallery.setImageURI(mArrayUri.get(position));

        return viewGrid;
    }
}
