/*
 * Edits the surname and gender stored in the "myflag" preferences, which the poem screens read to
 * decide whether a surname is set. onCreate fills the form from the stored values, and the radio
 * group keeps gender in step with the checked button. saveProfile writes both values and closes
 * the screen, while back closes it without saving.
 */
package com.solnerel.babymingzi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import analytics.AnalyticsTracker;

public class Page_ProfileSetting extends Activity {
  
  EditText surnameEdit;
  RadioGroup genderGroup;
  RadioButton boyButton;
  RadioButton girlButton;
  RadioButton uncertainButton;
  
  /**
   * Stored codes are 1 for rb_boy, 2 for rb_girl and 0 for any other button. 1 is also used when
   * nothing has been saved yet.
   */
  int gender =1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.page_profile);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  	
    surnameEdit=(EditText)findViewById(R.id.babyXing);
    
    SharedPreferences prefs = this.getSharedPreferences("myflag", Activity.MODE_PRIVATE);
    
    String surname=prefs.getString("xingshi", "");
    gender=prefs.getInt("gender", 1);
    
  	surnameEdit.setText(surname);
  	
  	genderGroup=(RadioGroup)findViewById(R.id.rg_select_gender);
  	boyButton=(RadioButton)findViewById(R.id.rb_boy);
  	girlButton=(RadioButton)findViewById(R.id.rb_girl);
  	uncertainButton=(RadioButton)findViewById(R.id.rb_uncertain);
  	
  	// Any stored value other than 1 or 2 checks the uncertain button.
  	if(gender==1) boyButton.setChecked(true);
  	else if(gender ==2) girlButton.setChecked(true);
  	else  uncertainButton.setChecked(true);

  	genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
      public void onCheckedChanged(RadioGroup group, int checkedId) {  
           if(checkedId==R.id.rb_boy){
      	   	gender =1;
           }else if(checkedId == R.id.rb_girl){
      	   	gender =2;
           }else{
      	   gender =0;
           }
      }    
  	});   
  	
  	((Button)this.findViewById(R.id.btn_done)).setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			saveProfile();
		}    		
	});    
  	
  	((ImageButton)this.findViewById(R.id.ImageButton_back)).setOnClickListener(new OnClickListener(){
 		@Override
 		public void onClick(View v) {
 			 // Leaves without saving.
 			 finish();
 		}    		
 	});    

	}
	
  
   void saveProfile(){
	    SharedPreferences.Editor editor= this.getSharedPreferences("myflag", Activity.MODE_PRIVATE).edit();

	    // An empty surname can be saved, and the poem screens then keep asking for one.
	    editor.putString("xingshi", surnameEdit.getText().toString());    	     
	    editor.putInt("gender",gender);
	    // commit writes synchronously, so the values are stored before the screen closes and the
	    // calling screen reads them again.
	    editor.commit();
	    finish();
   }
   
   @Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
 	        finish();
 	    }
 	   return false;
 	}
	
  
    public void showToast(String s){
  	  Toast.makeText(Page_ProfileSetting.this,s, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onPause() {
    super.onPause();
    AnalyticsTracker.onPause(this);
    }

    @Override
    public void onResume() {
    super.onResume();
    AnalyticsTracker.onResume(this);
    }

}
