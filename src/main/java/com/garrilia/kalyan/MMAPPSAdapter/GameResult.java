/*
 * Binds DashboardGameResult rows to chart cells that show a date and three values. The first and
 * third values are stacked one character per line, and the second is shown as it is. Each bind
 * sets all four text fields, with fallbacks for empty values.
 */
package com.garrilia.kalyan.MMAPPSAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.R;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.DashboardGameResult;

import java.util.List;

public class GameResult extends RecyclerView.Adapter<GameResult.UserViewHolder> {
    private Context mCtx;
    private List<DashboardGameResult> userList;
    private api api;
    private OnItemClickListener mListener;
    String ins;
    public interface OnItemClickListener
    {
        void onViewClick(int position, String para, int id);
    }

    public GameResult(Context mCtx, List<DashboardGameResult> userList,String ins) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.ins = ins;
    }

    /**
     * Keeps the caller's list itself, not a copy, and asks the view to rebind every row.
     */
    public void set_list(List<DashboardGameResult> userList){
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.chart_new, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final DashboardGameResult data = userList.get(position);

        // Splitting on the empty pattern breaks each value into single characters. This runs for
        // every row, before the emptiness checks below.
        final String[] one = data.getOne().split("");
        final String[] three = data.getThree().split("");

        holder.TextDate.setText(data.getDate());

        // Only the first three characters are shown. The value needs at least three characters for
        // one[2] and three[2] to exist. An empty one or three shows blank, even in a holder
        // recycled from another row.
        if (!TextUtils.isEmpty(data.getOne())){
            holder.Textone.setText(one[0]+"\n"+one[1]+"\n"+one[2]);
        }
        else{
            holder.Textone.setText("");
        }
        if (!TextUtils.isEmpty(data.getThree())){
            holder.Textthree.setText(three[0]+"\n"+three[1]+"\n"+three[2]);
        }
        else{
            holder.Textthree.setText("");
        }

        // An empty two shows "**", the layout's own text.
        if (!TextUtils.isEmpty(data.getTwo())){
            // The second value is shown whole, with no splitting and no length requirement.
            holder.Texttwo.setText(data.getTwo());
        }
        else{
            holder.Texttwo.setText("**");
        }
    }


    @Override
    public int getItemCount() {
        // The list must not be null, whether it comes from the constructor or from set_list.
        return userList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder{
        TextView TextDate,Textone,Texttwo, Textthree;
        ImageView ImageViews;

        public UserViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            // The four text views are looked up once per inflated cell and reused on every bind.
            TextDate = itemView.findViewById(R.id.date);
            Textone = itemView.findViewById(R.id.one);
            Texttwo = itemView.findViewById(R.id.two);
            Textthree = itemView.findViewById(R.id.three);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
