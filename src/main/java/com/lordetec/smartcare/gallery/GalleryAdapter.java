/*
 * Keeps CustomGallery items in a list that addAll replaces as a whole, and turns each item into a
 * recycled grid cell whose thumbnail comes from Util.decodeSampledBitmapFile with its sdcardPath
 * and 120 by 120. Selection lives in each item's isSeleted flag. changeSelection flips that flag
 * and updates the tapped cell directly, getView redraws the mark from the flag whenever a cell is
 * bound, and getSelected collects the flagged items. getView shows the mark only after
 * setMultiplePick(true).
 */
package com.lordetec.smartcare.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.util.Util;

import java.util.ArrayList;

/**
 * Grid adapter of CustomGalleryDisplay: a thumbnail of each image file and, in multiple mode, a
 * check mark on the selected ones.
 */
public class GalleryAdapter extends BaseAdapter {

    private LayoutInflater infalter;
    /**
     * addAll copies the caller's items into this list, so later changes to the caller's list do
     * not reach the grid.
     */
    private ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();
    private boolean isActionMultiplePick;

    public GalleryAdapter(Context c) {
        infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomGallery getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever addAll replaces or reorders the
        // items.
        return position;
    }

    public void setMultiplePick(boolean isMultiplePick) {
        this.isActionMultiplePick = isMultiplePick;
    }

    /**
     * The selected items in list order.
     */
    public ArrayList<CustomGallery> getSelected() {
        ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSeleted) {
                dataT.add(data.get(i));
            }
        }
        return dataT;
    }

    /**
     * Replaces the items.
     */
    public void addAll(ArrayList<CustomGallery> files) {
        data.clear();
        data.addAll(files);
        // Without this the grid keeps the old count and cells.
        notifyDataSetChanged();
    }

    /**
     * Toggles the item's selection and the check mark of its cell.
     */
    public void changeSelection(View v, int position) {
        CustomGallery item = data.get(position);
        // v must be a cell made by getView, because the check mark is reached through its
        // ViewHolder tag.
        item.isSeleted = !item.isSeleted;
        ((ViewHolder) v.getTag()).imgQueueMultiSelected.setVisibility(item.isSeleted ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.gallery_item, null);
            holder = new ViewHolder();
            holder.imgQueue = (ImageView) convertView.findViewById(R.id.imgQueue);
            holder.imgQueueMultiSelected = convertView.findViewById(R.id.imgQueueMultiSelected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CustomGallery item = data.get(position);
        holder.imgQueue.setImageBitmap(Util.decodeSampledBitmapFile(item.sdcardPath, 120, 120));
        // A recycled cell still carries the previous item's mark, so visibility is set on every
        // bind.
        holder.imgQueueMultiSelected.setVisibility(isActionMultiplePick && item.isSeleted ? View.VISIBLE : View.GONE);

        return convertView;
    }

    public class ViewHolder {
        ImageView imgQueue;
        View imgQueueMultiSelected;
    }
}
