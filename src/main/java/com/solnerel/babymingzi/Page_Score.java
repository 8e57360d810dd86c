/*
 * Collects a surname and a given name and opens Page_NameInfo with them once both are filled. An
 * empty field shows a toast and stops there instead of navigating. The back key or the back button
 * closes the screen with the reverse slide.
 */
package com.solnerel.babymingzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import analytics.AnalyticsTracker;

public class Page_Score extends Activity {
  
  EditText surnameEdit;
  EditText givenNameEdit;
  
  String surname;
  String givenName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.page_score);
    
    surnameEdit=(EditText)this.findViewById(R.id.xing_edit);
   
    givenNameEdit=(EditText)this.findViewById(R.id.ming_edit);
   
	((Button)this.findViewById(R.id.btn_done)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The checks run in order, so when both fields are empty only the surname message
				// shows.
				if(TextUtils.isEmpty(surnameEdit.getText().toString())){
					showToast("名字姓氏为空");
				return;
				}
				if(TextUtils.isEmpty(givenNameEdit.getText().toString())){
					showToast("名字为空");
					return;
					}
				Intent intent = new Intent(
						Page_Score.this,Page_NameInfo.class );
				// Extras xing and name carry the raw text with no trimming, so a field holding
				// only spaces passes the checks above.
				intent.putExtra("xing",surnameEdit.getText().toString());
    	    	intent.putExtra("name",givenNameEdit.getText().toString());
    	    	// Mode 0 is sent along with the two name parts to Page_NameInfo.
    	    	intent.putExtra("mode",0);
		        startActivity(intent);    
		        overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
				
			} 		
		});    
   
	((ImageButton)this.findViewById(R.id.ImageButton_back)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 finish();
				 overridePendingTransition(R.anim.popup_enter_left, R.anim.popup_exit_right);
			}    		
		});    
  } 
  
    public void showToast(String s){
  	  Toast.makeText(Page_Score.this,s, Toast.LENGTH_SHORT).show();
    }
    
  	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 	    // Only the first back press finishes; key repeats are ignored, and false leaves the event
 	    // unconsumed.
 	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
 	        finish();
 	        overridePendingTransition(R.anim.popup_enter_left, R.anim.popup_exit_right);
 	    }
 	   return false;
 	}
  	
  	@Override
    public void onPause() {
    super.onPause();
    // Each visible session is reported to AnalyticsTracker, paired with onResume.
    AnalyticsTracker.onPause(this);
    }

    @Override
    public void onResume() {
    super.onResume();
    AnalyticsTracker.onResume(this);
    }
}
