/*
 * Binds PaymentResponseData entries to wallet history rows that show the remark, a date and time
 * line, and a signed amount. The entry's type sets the amount's sign and colour.
 */
package com.garrilia.kalyan.MMAPPSAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.R;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.PaymentResponseData;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.UserViewHolder> {
    private Context mCtx;
    private List<PaymentResponseData> userList;
    private api api;
    private OnItemClickListener mListener;
    public interface OnItemClickListener
    {
        void onViewClick(int position, String para, int id);
    }

    public WalletHistoryAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    /**
     * Keeps the caller's list itself, not a copy, and asks the view to rebind every row.
     */
    public void set_list(List<PaymentResponseData> userList){
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wallet_data, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final PaymentResponseData data = userList.get(position);
        holder.TextRemark.setText(data.getRemark());
        // Date and time are joined with " , " between them, in that order.
        holder.TextDate.setText(data.getDate()+" , "+data.getTime());

        // TextUtils.isEmpty also catches null, so an entry with no type leaves the amount text as
        // the layout sets it.
        if (!TextUtils.isEmpty(data.getType())){
            // The match is exact and case-sensitive; any other non-empty type gets a minus sign
            // and keeps the layout's text colour.
            if (data.getType().equals("received")){
                holder.TextAmount.setText("+ "+data.getAmount());
                holder.TextAmount.setTextColor(Color.parseColor("#349738"));
            }
            else{
                holder.TextAmount.setText("- "+data.getAmount());
            }
        }
    }


    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is never rebound to another row and
        // colours set here stay with their own position.
        return position;
    }

    class UserViewHolder extends RecyclerView.ViewHolder{
        TextView TextRemark,TextDate,TextAmount;

        public UserViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            TextAmount = itemView.findViewById(R.id.amount);

        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
