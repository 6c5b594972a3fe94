/*
 * Shows seven rate lines read from shared preferences: the digit1/digit11 and digit2/digit22
 * pairs, three panna pairs and two sangam pairs. Each pair is joined as first-second in its own
 * text view. Nothing is fetched here, so the screen only reflects values saved earlier. The back
 * arrow returns to MMAPPSMain_Screen.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.kalyan.storage.ShareprefManager;

public class MMAPPSGameRates extends AppCompatActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_rates);
		TextView put1=findViewById(R.id.put1);
		TextView put2=findViewById(R.id.put2);
		TextView put3=findViewById(R.id.put3);
		TextView put4=findViewById(R.id.put4);
		TextView put5=findViewById(R.id.put5);
		TextView put6=findViewById(R.id.put6);
		TextView put7=findViewById(R.id.put7);
		
		// In each pair the second key repeats the trailing digit of the first, as in panna1 and
		// panna11; stored values 10 and 100 would show as 10-100.
		put1.setText(ShareprefManager.getExamData("digit1", MMAPPSGameRates.this)+"-"+ShareprefManager.getExamData("digit11", MMAPPSGameRates.this));
		put2.setText(ShareprefManager.getExamData("digit2", MMAPPSGameRates.this)+"-"+ShareprefManager.getExamData("digit22", MMAPPSGameRates.this));
		put3.setText(ShareprefManager.getExamData("panna1", MMAPPSGameRates.this)+"-"+ShareprefManager.getExamData("panna11", MMAPPSGameRates.this));
		put4.setText(ShareprefManager.getExamData("panna2", MMAPPSGameRates.this)+"-"+ShareprefManager.getExamData("panna22", MMAPPSGameRates.this));
		put5.setText(ShareprefManager.getExamData("panna3", MMAPPSGameRates.this)+"-"+ShareprefManager.getExamData("panna33", MMAPPSGameRates.this));
		put6.setText(ShareprefManager.getExamData("sangam1", MMAPPSGameRates.this)+"-"+ShareprefManager.getExamData("sangam11", MMAPPSGameRates.this));
		put7.setText(ShareprefManager.getExamData("sangam2", MMAPPSGameRates.this)+"-"+ShareprefManager.getExamData("sangam22", MMAPPSGameRates.this));
		
		
		ImageView back=findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// With CLEAR_TOP, an existing MMAPPSMain_Screen is brought back and this screen is
				// closed instead of a new copy being stacked.
				Intent intent=new Intent(MMAPPSGameRates.this,MMAPPSMain_Screen.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}
}
