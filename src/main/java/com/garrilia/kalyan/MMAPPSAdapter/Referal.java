/*
 * Binds DashboardGame rows to cards with name, result, open and close labels, a status, and chart
 * and play buttons. Unless the market status is "0", each bind checks the device clock against the
 * close time only and records the outcome in a one-slot array. The play listener reads that array
 * at click time to warn or to open MMAPPSGameStage. The chart button passes the game's chart data
 * to MMAPPSChart.
 */
package com.garrilia.kalyan.MMAPPSAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.MMAPPSChart;
import com.garrilia.kalyan.MMAPPSGameStage;
import com.garrilia.kalyan.R;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.DashboardGame;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A game list like GReferal, but a game stays open until its close time. para "1" hides the play
 * button and leaves the row view-only.
 */
public class Referal extends RecyclerView.Adapter<Referal.UserViewHolder> {
    private Context mCtx;
    private List<DashboardGame> userList;
    private api api;
    private OnItemClickListener mListener;
    /**
     * Read with equals on every bind and every play click, so it must not be null.
     */
    String para;
    public interface OnItemClickListener
    {
        void onViewClick(int position, String para, int id);
    }

    public Referal(Context mCtx, List<DashboardGame> userList,String para) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.para = para;
    }

    /**
     * Keeps the caller's list itself, not a copy, and asks the view to rebind every row.
     */
    public void set_list(List<DashboardGame> userList){
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.referal, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        final DashboardGame data = userList.get(position);

        holder.TextName.setText(data.getGame_name());
        // Every branch below overwrites this raw status except a failed time parse, which leaves
        // this value shown.
        holder.TextStatus.setText(data.getMarket_status());
        holder.TextResult.setText(data.getResult());

        holder.ImageChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCtx,MMAPPSChart.class);
                // This adapter sends "1" here, where GReferal sends "0" to the same chart screen.
                intent.putExtra("ins","1");
                intent.putExtra("list", (Serializable)data.getChart());
                intent.putExtra("gamename",data.getGame_name());
                // Lets startActivity work when mCtx is not an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);
            }
        });

        holder.TextTime1.setText("Open : "+data.getTime1());
        holder.TextTime2.setText("Close : "+data.getTime2());

        // An array because the anonymous play listener can only capture effectively final locals;
        // bind writes it and the listener reads it later. It stays "" when the market is off or
        // the close time fails to parse.
        final String[] status = {""};
        if (data.getMarket_status().equals("0")){
            holder.TextStatus.setText("Market Off");
            holder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
        }
        else{

            // With only hour and minute in the pattern, the dates compare on time of day alone;
            // the open time is never parsed here.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            try {
                Date close = df.parse(data.getClose_time());

                final Calendar c = Calendar.getInstance();
                // The clock is rebuilt as text so it parses onto the same day as the close time;
                // unpadded values such as "9:5" still read as 09:05.
                Date now = df.parse(c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE));

                // Example: with close 21:00, a clock time of 20:59 or 00:30 is open, while 21:00
                // or later is closed.
                if (now.before(close)){
                    status[0] = "1";
                    holder.TextStatus.setText(data.getMarket_status());
                    holder.TextStatus.setTextColor(Color.parseColor("#4CAF50"));
                }
                else{
                    status[0] = "2";
                    holder.TextStatus.setText("Market Close");
                    holder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
                }
            } catch (ParseException e) {
                // On a parse failure status stays empty and the raw status set above stays on
                // screen.
                e.printStackTrace();
            }

        }

        // The button is hidden for "1", and the listener below acts only when para is exactly "0".
        if (para.equals("1")){
            holder.ImagePlay.setVisibility(View.GONE);
        }

        holder.ImagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                if (para.equals("0")){
                    if (data.getMarket_status().equals("0")){
                        Vibrator v = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(100L);
                        Toast.makeText(mCtx,"Market Off",Toast.LENGTH_SHORT).show();
                    }
                    else{

                        // The status comes from the last bind, so a row left on screen past its
                        // close time still opens a game until it is rebound. An empty status from
                        // a failed parse also opens a game.
                        if (status[0].equals("2")){
                            Vibrator v = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(100L);
                            Toast.makeText(mCtx,"Market Close",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Intent intent = new Intent(mCtx, MMAPPSGameStage.class);
                            intent.putExtra("gamename",data.getGame_name());
                            intent.putExtra("opentime",data.getOpen_time());
                            intent.putExtra("closetime",data.getClose_time());
                            // Always "0", the only value of para that reaches this branch.
                            intent.putExtra("para","0");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mCtx.startActivity(intent);
                        }

                    }
                }



            }
        });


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
        // Every position is its own view type, so a holder is never rebound to a different row and
        // each position inflates its own card.
        return position;
    }

    class UserViewHolder extends RecyclerView.ViewHolder{
        TextView TextName,TextResult,TextTime1,TextTime2;
        TextView TextStatus;
        ImageView ImagePlay,ImageChart;

        public UserViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            TextName = itemView.findViewById(R.id.gamename1);
            TextTime1 = itemView.findViewById(R.id.time1);
            TextTime2 = itemView.findViewById(R.id.time2);
            TextResult = itemView.findViewById(R.id.result);
            TextStatus = itemView.findViewById(R.id.availble);
            ImagePlay = itemView.findViewById(R.id.play);
            ImageChart = itemView.findViewById(R.id.chart);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
