/*
 * Binds DashboardGame rows to cards that show a game's name, result, open and close times and a
 * status. Unless the market status is "0", each bind compares the device's hour and minute with
 * the game's open and close times and records the outcome in a one-slot array. The play button's
 * listener reads that array later to choose between a warning and starting a game screen. The para
 * string given at construction picks which game screen opens. The chart button opens MMAPPSChart
 * with the game's chart data.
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
import com.garrilia.kalyan.MMAPPSGGameStage;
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

public class GReferal extends RecyclerView.Adapter<GReferal.UserViewHolder> {
    private Context mCtx;
    private List<DashboardGame> userList;
    private api api;
    private OnItemClickListener mListener;
    /**
     * Set only by the constructor and read with equals on each play click, so it must not be null;
     * "1" selects MMAPPSGameStage and any other value selects MMAPPSGGameStage.
     */
    String para;
    public interface OnItemClickListener
    {
        void onViewClick(int position, String para, int id);
    }

    public GReferal(Context mCtx, List<DashboardGame> userList,String para) {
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
        View view = LayoutInflater.from(mCtx).inflate(R.layout.greferal, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final DashboardGame data = userList.get(position);

        holder.TextName.setText(data.getGame_name());
        holder.TextResult.setText(data.getResult());
        holder.TextTime1.setText("Open : "+data.getTime1());
        holder.TextTime2.setText("Close : "+data.getTime2());

        // The pattern has only hour and minute, so every parsed Date falls on the same epoch day
        // and before()/after() compare time of day alone.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");

        // An array because the anonymous listener below can only capture effectively final locals;
        // bind writes it and the listener reads it at click time. It holds "1" for open, "2" for
        // closed, and stays "" when the market is off or a time fails to parse.
        final String[] status = {""};

        // Status "0" means the market is off whatever the clock says; the time check runs only for
        // other values.
        if (data.getMarket_status().equals("0")){
            holder.TextStatus.setText("Market Off");
            holder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
        }
        else{

            try {
                Date open = df.parse(data.getOpen_time());
                Date close = df.parse(data.getClose_time());

                final Calendar c = Calendar.getInstance();

                // The current time is turned into text and parsed with the same format so it lands
                // on the same day as open and close; unpadded parts such as "9:5" still parse as
                // 09:05.
                Date now = df.parse(c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE));

                // Both ends are exclusive: with open 10:00 and close 12:00, 11:30 is open while
                // 10:00 and 12:00 count as closed. A close earlier than the open, such as 22:00 to
                // 02:00, never tests as open.
                if (now.after(open) && now.before(close)){
                    status[0] = "1";
                    // The open state shows the raw market status value rather than a fixed label.
                    holder.TextStatus.setText(data.getMarket_status());
                    holder.TextStatus.setTextColor(Color.parseColor("#4CAF50"));
                }
                else{
                    status[0] = "2";
                    holder.TextStatus.setText("Market Close");
                    holder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Registered again on every bind, so the listener always captures the data and status of
        // the row being bound.
        holder.ImageChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCtx,MMAPPSChart.class);
                intent.putExtra("ins","0");
                intent.putExtra("list", (Serializable)data.getChart());
                intent.putExtra("gamename",data.getGame_name());
                // Lets startActivity work when mCtx is not an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);
            }
        });


        holder.ImagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: market off first, then the recorded status. Each blocking
                // case vibrates for 100 ms and shows a short toast.
                if (data.getMarket_status().equals("0")){

                    Vibrator v = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(100L);

                    Toast.makeText(mCtx,"Market Off",Toast.LENGTH_SHORT).show();
                }
                else{

                    // Only "2" blocks; "1" and an empty status both go on to open a game. The
                    // status comes from the last bind, so a row left on screen past its close time
                    // still opens a game until it is rebound.
                    if (status[0].equals("2")){

                        Toast.makeText(mCtx,"Market Close",Toast.LENGTH_SHORT).show();

                        Vibrator v = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(100L);
                    }
                    else{
                        // Only the MMAPPSGameStage path forwards para as an extra; both paths pass
                        // the game name and the open and close times.
                        if (para.equals("1")){
                            Intent intent = new Intent(mCtx, MMAPPSGameStage.class);
                            intent.putExtra("gamename", data.getGame_name());
                            intent.putExtra("opentime", data.getOpen_time());
                            intent.putExtra("closetime", data.getClose_time());
                            intent.putExtra("para", para);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mCtx.startActivity(intent);
                        }
                        else{
                            Intent intent = new Intent(mCtx, MMAPPSGGameStage.class);
                            intent.putExtra("gamename", data.getGame_name());
                            intent.putExtra("opentime", data.getOpen_time());
                            intent.putExtra("closetime", data.getClose_time());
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
        // Every position is its own view type, so RecyclerView never reuses one row's holder for
        // another position and each position inflates its own card.
        return position;
    }

    class UserViewHolder extends RecyclerView.ViewHolder{
        TextView TextName,TextResult,TextTime1,TextTime2;
        TextView TextStatus;
        ImageView ImagePlay,ImageChart;

        public UserViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            // Each child view is looked up once per inflated card and reused on later binds.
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
