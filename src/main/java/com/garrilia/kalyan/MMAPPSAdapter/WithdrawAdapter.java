/*
 * Binds PaymentResponseData entries to withdrawal rows that show the remark, a date and time line,
 * an amount and a badge with the payment mode. The entry's status picks the badge background and
 * one colour shared by the divider and the amount.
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

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.UserViewHolder> {
    private Context mCtx;
    private List<PaymentResponseData> userList;
    private api api;
    private OnItemClickListener mListener;
    public interface OnItemClickListener
    {
        void onViewClick(int position, String para, int id);
    }

    public WithdrawAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    public void set_list(List<PaymentResponseData> userList){
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.withdraw_data, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final PaymentResponseData data = userList.get(position);
        holder.TextRemark.setText(data.getRemark());
        holder.TextDate.setText(data.getDate()+" , "+data.getTime());
        // Every entry is shown with a minus sign, whatever its status.
        holder.TextAmount.setText("- "+data.getAmount());


        // TextUtils.isEmpty also catches null, so an entry with no status keeps the layout's
        // badge, colours and text, and its mode is never shown.
        if (!TextUtils.isEmpty(data.getStatus())){
            // Exact, case-sensitive matches: "success" and "pending" each get their own drawable
            // and colour. Any other non-empty value, such as "failed", falls into the last branch
            // with #ea3333.
            if (data.getStatus().equals("success")){
                holder.Texttype.setBackgroundResource(R.drawable.button_design3);
                holder.Texttype.setText(data.getMode());
                holder.div.setBackgroundColor(Color.parseColor("#4bab43"));
                holder.TextAmount.setTextColor(Color.parseColor("#4bab43"));
            }
            else if(data.getStatus().equals("pending")){
                holder.Texttype.setBackgroundResource(R.drawable.button_design6);
                holder.Texttype.setText(data.getMode());
                holder.div.setBackgroundColor(Color.parseColor("#FFC107"));
                holder.TextAmount.setTextColor(Color.parseColor("#FFC107"));
            }
            else{
                holder.Texttype.setBackgroundResource(R.drawable.button_design2);
                holder.Texttype.setText(data.getMode());
                holder.div.setBackgroundColor(Color.parseColor("#ea3333"));
                holder.TextAmount.setTextColor(Color.parseColor("#ea3333"));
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
        // Every position is its own view type, so a holder is never rebound to another row and the
        // status styling stays with its own position.
        return position;
    }

    class UserViewHolder extends RecyclerView.ViewHolder{
        TextView TextRemark,TextDate,TextAmount,Texttype;
        /**
         * The code reads div only to set its background colour, which matches the amount's colour.
         */
        TextView div;

        public UserViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            Texttype = itemView.findViewById(R.id.type);
            TextAmount = itemView.findViewById(R.id.amount);
            div = itemView.findViewById(R.id.div);

        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
