/*
 * Shows contact details stored in shared preferences and offers two ways to reach them. The first
 * row places a phone call to the stored "call" number, asking for CALL_PHONE first if it is not
 * granted. The second row opens a WhatsApp chat with the stored "whatsapp" number and a preset
 * greeting. The text fields show the call, call2, email and whatsapp values.
 */
package com.garrilia.kalyan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garrilia.kalyan.storage.ShareprefManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MMAPPSContactus extends AppCompatActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		
		TextView call=findViewById(R.id.call);
		TextView call2=findViewById(R.id.call2);
		
		
		RelativeLayout view1=findViewById(R.id.view1);
		RelativeLayout view2=findViewById(R.id.view2);
		
		view1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
				final String phone = ShareprefManager.getExamData("call", MMAPPSContactus.this);
			
				// An empty or missing number does nothing, not even a toast.
				if (!TextUtils.isEmpty(phone)) {
					final String dial = "tel:" + phone;
           		// ACTION_CALL dials at once without a dialer screen, which is why the CALL_PHONE
           		// check below is needed.
           		final Intent intent = new Intent(Intent.ACTION_CALL);        
			       intent.setData(Uri.parse(dial));
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
														  Manifest.permission.CALL_PHONE) ==
														  PackageManager.PERMISSION_GRANTED) {
                        //Yes permission is granted
                        startActivity(intent);
                    } else {
                        //No permission
                        Toast.makeText(MMAPPSContactus.this, "Please Allowed Permission", Toast.LENGTH_SHORT).show();
                        // This class has no permission-result handler, so after allowing the
                        // permission the user must tap the row again to call.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
				}
				
			}
		});
		view2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try {
                    // The stored number gets a +91 prefix, so it must be saved without a country
                    // code; a stored 9000000000 yields phone=+919000000000.
                    String url = "https://api.whatsapp.com/send?phone=" + "+91" + ShareprefManager.getExamData("whatsapp", MMAPPSContactus.this) + "&text=" + URLEncoder.encode("Hii", "UTF-8");
                    Intent i = new Intent(Intent.ACTION_VIEW);

                    PackageManager packageManager = getPackageManager();
                    i.setData(Uri.parse(url));
                    // Prefers the consumer WhatsApp package and otherwise targets the business
                    // app; if neither is installed, the launch fails.
                    if (isAppInstalled("com.whatsapp", packageManager)) {
                        i.setPackage("com.whatsapp");
                        startActivity(i);
                    } else {
                        i.setPackage("com.whatsapp.w4b");
                        startActivity(i);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
			}
		});
		
		TextView email=findViewById(R.id.email);
		TextView whatsapp=findViewById(R.id.whatsapp);
		call.setText(ShareprefManager.getExamData("call", MMAPPSContactus.this));
		call2.setText(ShareprefManager.getExamData("call2", MMAPPSContactus.this));
		email.setText(ShareprefManager.getExamData("email", MMAPPSContactus.this));
		whatsapp.setText(ShareprefManager.getExamData("whatsapp", MMAPPSContactus.this));


		
	}
    /**
     * Detects an installed package by asking PackageManager for its info, with
     * NameNotFoundException meaning it is absent; the GET_ACTIVITIES flag only adds data to the
     * result and does not change the answer.
     */
    private boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
