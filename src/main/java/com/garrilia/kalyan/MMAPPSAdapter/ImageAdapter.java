/*
 * Shows a list of DashboardSlider images, each loaded with Picasso from its file URL into a card.
 * The user can download any shown image through the system DownloadManager. Each bind sets the
 * card's visibility, starts the image load and registers a download listener that captures that
 * row's data.
 */
package com.garrilia.kalyan.MMAPPSAdapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.R;
import com.garrilia.kalyan.model.DashboardSlider;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.UserViewHolder> {
    private Context mCtx;
    private List<DashboardSlider> userList;
    private OnItemClickListener mListener;
    String ins;
    public interface OnItemClickListener
    {
        void onViewClick(int position, String para, int id);
    }

    public ImageAdapter(Context mCtx, List<DashboardSlider> userList, String ins) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.ins = ins;
    }

    /**
     * Keeps the caller's list itself, not a copy, and asks the view to rebind every row.
     */
    public void set_list(List<DashboardSlider> userList){
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.image_data, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final DashboardSlider data = userList.get(position);

        // A row with no file URL hides its whole card instead of loading an empty image. A holder
        // recycled from such a row shows its card again.
        if (!TextUtils.isEmpty(data.getFile())){
            holder.cardView.setVisibility(View.VISIBLE);
            // Picasso fetches and decodes the image off the main thread and puts it into
            // ImageSlide when it is ready.
            Picasso.with(mCtx).load(data.getFile()).into(holder.ImageSlide);
        }
        else{
            holder.cardView.setVisibility(View.GONE);
        }

        // Replaced on every bind, so a click always downloads the URL of the row now shown in this
        // holder.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The download runs in the system download service, not inside this adapter.
                DownloadManager downloadmanager = (DownloadManager)mCtx.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(data.getFile()+"");

                DownloadManager.Request request = new DownloadManager.Request(uri);

                // VISIBILITY_VISIBLE shows a notification while the download is running and
                // removes it when the download ends.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                downloadmanager.enqueue(request);

                // The toast appears as soon as the request is queued, before any data arrives, not
                // when the download ends.
                Toast.makeText(mCtx,"Download Image Successfully !",Toast.LENGTH_SHORT).show();
            }
        });


    }


    @Override
    public int getItemCount() {
        return userList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder{
        TextView Textone, Textthree;
        ImageView ImageSlide;
        CardView cardView;
        TextView download;

        public UserViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            // The image goes into the view with id two, and the wrapping card that gets hidden has
            // id twoo.
            ImageSlide = itemView.findViewById(R.id.two);
            cardView = itemView.findViewById(R.id.twoo);
            download = itemView.findViewById(R.id.download);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
