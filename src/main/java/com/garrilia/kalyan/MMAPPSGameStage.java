/*
 * Shows a game's bet-type cards and opens MMAPPSGameFinal for the tapped card only while the
 * current time of day is inside that card's allowed window. onCreate reads the "gamename",
 * "opentime", "closetime" and "para" extras. When para is "1" it hides three cards and records
 * that in the starlines field. It then attaches one click listener per card. Each listener parses
 * the open, close and current times with an "HH:mm" SimpleDateFormat and either starts the next
 * screen with a card-specific "game" code, or shows a "Time Up !" toast once the window has
 * passed.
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

public class MMAPPSGameStage extends AppCompatActivity {
    /**
     * Holds "yes" only when para is "1". It is set in onCreate before any listener can fire, and
     * every listener forwards it unchanged as the "starlines" extra.
     */
    String starlines = "no";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_stage);
        CardView single = findViewById(R.id.single);
        TextView namee = findViewById(R.id.namee);

        // These extras are read once and captured by the anonymous listeners below, so every tap
        // uses the values from the launching intent.
        String gamename = getIntent().getStringExtra("gamename");
        namee.setText(gamename);

        String opentime = getIntent().getStringExtra("opentime");
        String closetime = getIntent().getStringExtra("closetime");
        String para=getIntent().getStringExtra("para");

        CardView img6 = findViewById(R.id.img6);
        CardView img7 = findViewById(R.id.img7);
        CardView img5 = findViewById(R.id.img5);
        CardView extra = findViewById(R.id.extra);



        // The "para" extra must be present, since calling equals on a missing extra throws
        // NullPointerException. With "1", img5, img6 and img7 are set to GONE and release their
        // layout space, while extra is only INVISIBLE and keeps its space.
        if(para.equals("1")){
            img5.setVisibility(View.GONE);
            starlines="yes";
            img6.setVisibility(View.GONE);
            img7.setVisibility(View.GONE);
            extra.setVisibility(View.INVISIBLE);
        }else{
            img5.setVisibility(View.VISIBLE);
            img6.setVisibility(View.VISIBLE);
            img7.setVisibility(View.VISIBLE);
        }


        // Sends game code "1". Access is allowed while the current time is before either the open
        // or the close time.
        single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    // Parsing all three strings with the same pattern places them on the same
                    // calendar day, so before and after compare only hours and minutes. An
                    // unparseable open or close string lands in the java.text.ParseException
                    // catch, and the tap then only prints a stack trace.
                    SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                    Date date1 = time.parse(opentime);
                    Date date2 = time.parse(closetime);
                    Calendar now = Calendar.getInstance();
                    String current = getCurrentTime(now);
                    Date date3 = time.parse(current);

                    // Example with open 10:00 and close 17:00: at 12:30 the time is past open but
                    // before close, so the screen opens. At 17:30 neither test holds and the toast
                    // shows instead.
                    if (date3.before(date1) || date3.before(date2)) {
                        Intent i = new Intent(MMAPPSGameStage.this, MMAPPSGameFinal.class);
                        i.putExtra("game", "1");
                        i.putExtra("starlines",starlines);
                        i.putExtra("opentime", opentime);
                        i.putExtra("closetime", closetime);

                        // Before the open time the flag is "enable", and between open and close it
                        // is "disable". With open 10:00, a tap at 12:30 sends "disable" and a tap
                        // at 09:15 sends "enable".
                        if (date3.after(date1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }
                        i.putExtra("gamename", gamename);
                        startActivity(i);

                    } else {
                        Toast.makeText(MMAPPSGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        // The img2 card sends game code "3" and uses the same open-or-close window and
        // enable/disable rule as the single card.
        CardView openA = findViewById(R.id.img2);
        openA.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                    Date date1 = time.parse(opentime);
                    Date date2 = time.parse(closetime);
                    Calendar now = Calendar.getInstance();
                    String current = getCurrentTime(now);
                    Date date3 = time.parse(current);

                    if (date3.before(date1) || date3.before(date2)) {

                        Intent i = new Intent(MMAPPSGameStage.this, MMAPPSGameFinal.class);
                        i.putExtra("game", "3");
                        i.putExtra("opentime", opentime);
                        i.putExtra("starlines",starlines);

                        i.putExtra("closetime", closetime);
                        if (date3.after(date1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }
                        i.putExtra("gamename", gamename);
                        startActivity(i);

                    } else {
                        Toast.makeText(MMAPPSGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        }));
        // The img3 card sends game code "4", with the same window as the single card.
        CardView openB = findViewById(R.id.img3);
        openB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                    Date date1 = time.parse(opentime);
                    Date date2 = time.parse(closetime);
                    Calendar now = Calendar.getInstance();
                    String current = getCurrentTime(now);
                    Date date3 = time.parse(current);

                    if (date3.before(date1) || date3.before(date2)) {

                        Intent i = new Intent(MMAPPSGameStage.this, MMAPPSGameFinal.class);
                        i.putExtra("game", "4");
                        i.putExtra("opentime", opentime);
                        i.putExtra("starlines",starlines);
                        i.putExtra("closetime", closetime);
                        if (date3.after(date1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }
                        i.putExtra("gamename", gamename);
                        startActivity(i);

                    } else {
                        Toast.makeText(MMAPPSGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }

                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // The img4 card sends game code "5", with the same window as the single card.
        CardView openC = findViewById(R.id.img4);
        openC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                    Date date1 = time.parse(opentime);
                    Date date2 = time.parse(closetime);
                    Calendar now = Calendar.getInstance();
                    String current = getCurrentTime(now);
                    Date date3 = time.parse(current);

                    if (date3.before(date1) || date3.before(date2)) {

                        Intent i = new Intent(MMAPPSGameStage.this, MMAPPSGameFinal.class);
                        i.putExtra("game", "5");
                        i.putExtra("opentime", opentime);
                        i.putExtra("starlines",starlines);
                        i.putExtra("closetime", closetime);
                        if (date3.after(date1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }
                        i.putExtra("gamename", gamename);
                        startActivity(i);

                    } else {
                        Toast.makeText(MMAPPSGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }


                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        // The img5 card sends game code "6" and uses a narrower window that allows access only
        // strictly before the open time. With open 10:00, a tap at 09:59 proceeds, while a tap at
        // exactly 10:00 is not before and gets the toast.
        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                    Date date1 = time.parse(opentime);
                    Date date2 = time.parse(closetime);
                    Calendar now = Calendar.getInstance();

                    String current = getCurrentTime(now);
                    Date date3 = time.parse(current);
                    if (date3.before(date1)) {
                        Intent i = new Intent(MMAPPSGameStage.this, MMAPPSGameFinal.class);
                        i.putExtra("game", "6");
                        i.putExtra("opentime", opentime);
                        i.putExtra("starlines",starlines);
                        i.putExtra("closetime", closetime);
                        if (date3.after(date1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }
                        i.putExtra("gamename", gamename);
                        startActivity(i);
                    } else {
                        Toast.makeText(MMAPPSGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        // The img6 card sends game code "7" and, like img5, allows access only strictly before the
        // open time.
        img6.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                    Date date1 = time.parse(opentime);
                    Date date2 = time.parse(closetime);
                    Calendar now = Calendar.getInstance();
                    String current = getCurrentTime(now);
                    Date date3 = time.parse(current);
                    if (date3.before(date1)) {

                        Intent i = new Intent(MMAPPSGameStage.this, MMAPPSGameFinal.class);
                        i.putExtra("game", "7");
                        i.putExtra("opentime", opentime);
                        i.putExtra("starlines",starlines);
                        i.putExtra("closetime", closetime);
                        if (date3.after(date1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }
                        i.putExtra("gamename", gamename);
                        startActivity(i);
                    } else {
                        Toast.makeText(MMAPPSGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                    }
                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        }));


        // The img7 card sends game code "2" and allows access only strictly before the open time.
        // This card is GONE when para is "1", so it can only be tapped in the other mode.
        img7.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat time = new SimpleDateFormat("HH:mm");

                    Date date1 = time.parse(opentime);
                    Date date2 = time.parse(closetime);
                    Calendar now = Calendar.getInstance();
                    String current = getCurrentTime(now);
                    Date date3 = time.parse(current);
                    if (date3.before(date1)) {
                        Intent i = new Intent(MMAPPSGameStage.this, MMAPPSGameFinal.class);
                        i.putExtra("game", "2");
                        i.putExtra("opentime", opentime);
                        i.putExtra("closetime", closetime);
                        i.putExtra("starlines",starlines);
                        if (date3.after(date1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }
                        i.putExtra("gamename", gamename);
                        startActivity(i);
                    } else {
                        Toast.makeText(MMAPPSGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        }));


    }

    // Current time of day as "H:m", for parsing with the "HH:mm" format
    private String getCurrentTime(Calendar now) {
        // HOUR_OF_DAY gives 0 to 23, so the result stays on the same day as the parsed open and
        // close times. At 9:05 this returns "9:5", which the "HH:mm" parser reads back as 09:05.
        return now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
    }
}
