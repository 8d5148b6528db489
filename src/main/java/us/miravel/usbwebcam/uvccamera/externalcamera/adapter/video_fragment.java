/*
 * Binds v_data entries to plain text rows: a row shows the entry's name, or "Ad" for an entry
 * typed "ad", and takes the selected color while the entry is in selectedList. Both lists belong
 * to the caller, and changes show only after it notifies the adapter.
 */
package us.miravel.usbwebcam.uvccamera.externalcamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import us.miravel.usbwebcam.uvccamera.externalcamera.R;
import us.miravel.usbwebcam.uvccamera.externalcamera.entities.v_data;

public class video_fragment extends RecyclerView.Adapter<video_fragment.ViewHolder> {
    Context context;
    public ArrayList<v_data> videoList;
    /**
     * v_data does not override equals, so contains matches only the same object, not an entry with
     * an equal name or Uri.
     */
    public ArrayList<v_data> selectedList = new ArrayList<>();

    public video_fragment(Context context, ArrayList<v_data> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, as ViewHolder casts itemView to one.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // type must be set before binding, since equals is called on it.
        v_data data = videoList.get(position);
        // The ad SDK is not here, so the native-ad slot shows as a plain row.
        holder.name.setText(data.type.equals("ad") ? "Ad" : data.videoName);
        // Both branches set a color, so a recycled row drops the previous entry's tint.
        holder.itemView.setBackgroundColor(selectedList.contains(data)
                ? ContextCompat.getColor(context, R.color.selected) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView;
        }
    }
}
