/*
 * Offers three bet types for one market, each card opening MMAPPSGGameFinal with its own game code
 * (8, 9 or 10) while betting is open. Every tap compares the current clock time with the
 * "opentime" and "closetime" extras, which are in HH:mm form. The comparison also handles markets
 * whose close falls after midnight. The "disable" extra tells the next screen whether the open
 * time has passed. Outside the window a tap only shows a toast.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MMAPPSGGameStage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ggame_stage);
        CardView open=findViewById(R.id.single);

        TextView namee=findViewById(R.id.namee);
        String gamename = getIntent().getStringExtra("gamename");
        namee.setText(gamename);

        // Both times must be 24-hour HH:mm strings; they are read once here and reused by every
        // tap, while the current time is read afresh on each tap.
        String opentime = getIntent().getStringExtra("opentime");
        String closetime = getIntent().getStringExtra("closetime");

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Specifying date format that matches the given date
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date startTime, endTime, nowTime;

                    try {
                        // Parsing only hours and minutes puts all three Dates on the same base
                        // day, so before and after compare time of day alone.
                        startTime = sdf.parse(opentime);
                        endTime = sdf.parse(closetime);
                        // Hour and minute are joined without zero padding, so 9:05 becomes "9:5".
                        // SimpleDateFormat still parses this as 09:05, because numeric field
                        // widths are not enforced between separators.
                        Calendar now = Calendar.getInstance();

                        //Parsing current time in SimpleDateFormat
                        nowTime = sdf.parse(now.get(Calendar.HOUR_OF_DAY)+":"+now.get(Calendar.MINUTE));

                        //Condition check
                        if (nowTime.before(endTime) || (nowTime.after(startTime) && startTime.after(endTime))) {
                            // Reached when now is before close, or past open for a market whose
                            // open is later than its close. Open 10:00 with close 14:00 admits
                            // 09:00 and 11:30 but not 14:00, since the comparisons are strict.
                            // Open 20:00 with close 06:00 admits 22:00 and 03:00.
                            Intent intent=new Intent(MMAPPSGGameStage.this, MMAPPSGGameFinal.class);
                            // Game code 8 identifies this card's bet type to MMAPPSGGameFinal; the
                            // other cards send 9 and 10.
                            intent.putExtra("game", "8");
                            // Strictly after open sends "disable", otherwise "enable". With open
                            // 10:00, both 09:00 and exactly 10:00 give "enable", while 11:30 gives
                            // "disable". In an overnight market, times after midnight are not
                            // after open, so they give "enable".
                            if(nowTime.after(startTime)){
                            intent.putExtra("disable", "disable");
                            }
                            else {
                                intent.putExtra("disable", "enable");
                            }
                            intent.putExtra("gamename", gamename);
                            startActivity(intent);

                        }
                        else{
                            // Reached once close has passed; for a market that closes after
                            // midnight, only until it opens again. With open 20:00 and close
                            // 06:00, a tap at 12:00 lands here.
                            Toast.makeText(MMAPPSGGameStage.this,"Time Up !",Toast.LENGTH_SHORT).show();
                        }

                    } catch (ParseException e) {
                    }
                }
                catch (java.text.ParseException e) {
                    // A time string that does not parse as HH:mm lands here, where the stack trace
                    // is printed and the tap does nothing. The inner catch names
                    // android.net.ParseException, which is a separate unchecked type.
                    e.printStackTrace();
                }
            }
        });
        // Same window check and extras as the first card, with game code 9.
        CardView index=findViewById(R.id.img2);
        index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Specifying date format that matches the given date
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date startTime, endTime, nowTime;

                    try {
                        startTime = sdf.parse(opentime);
                        endTime = sdf.parse(closetime);
                        Calendar now = Calendar.getInstance();

                        //Parsing current time in SimpleDateFormat
                        nowTime = sdf.parse(now.get(Calendar.HOUR_OF_DAY)+":"+now.get(Calendar.MINUTE));

                        //Condition check
                        if (nowTime.before(endTime) || (nowTime.after(startTime) && startTime.after(endTime))) {
                            Intent intent=new Intent(MMAPPSGGameStage.this, MMAPPSGGameFinal.class);
                            intent.putExtra("game", "9");
                            if(nowTime.after(startTime)){
                                intent.putExtra("disable", "disable");
                            }
                            else {
                                intent.putExtra("disable", "enable");
                            }
                            intent.putExtra("gamename", gamename);
                            startActivity(intent);

                        }
                        else{
                            Toast.makeText(MMAPPSGGameStage.this,"Time Up !",Toast.LENGTH_SHORT).show();
                        }

                    } catch (ParseException e) {
                    }
                }
                catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // Same window check and extras again, with game code 10.
        CardView jackpot=findViewById(R.id.img7);
        jackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Specifying date format that matches the given date
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date startTime, endTime, nowTime;

                    try {
                        startTime = sdf.parse(opentime);
                        endTime = sdf.parse(closetime);
                        Calendar now = Calendar.getInstance();

                        //Parsing current time in SimpleDateFormat
                        nowTime = sdf.parse(now.get(Calendar.HOUR_OF_DAY)+":"+now.get(Calendar.MINUTE));

                        //Condition check
                        if (nowTime.before(endTime) || (nowTime.after(startTime) && startTime.after(endTime))) {
                            Intent intent=new Intent(MMAPPSGGameStage.this, MMAPPSGGameFinal.class);
                            intent.putExtra("game", "10");
                            if(nowTime.after(startTime)){
                                intent.putExtra("disable", "disable");
                            }
                            else {
                                intent.putExtra("disable", "enable");
                            }
                            intent.putExtra("gamename", gamename);
                            startActivity(intent);

                        }
                        else{
                            Toast.makeText(MMAPPSGGameStage.this,"Time Up !",Toast.LENGTH_SHORT).show();
                        }

                    } catch (ParseException e) {
                    }
                }
                catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
