/*
 * Runs a four-page swipe-through introduction built on a ViewPager. initPager inflates the four
 * page layouts once and hands them to IntroPagerAdapter, which serves those same views.
 * PageChangeListener keeps currentPage in step with the pager and moves the highlighted dot. The
 * first time the last page is shown, it fades in the start button. The back key steps back one
 * page, or asks to confirm exit on the first page. When the intent's "pagein" extra is 21, any key
 * closes the screen.
 */
package com.solnerel.babymingzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class Page_Introduce extends Activity {
	Button startButton;
	/**
	 * currentPage mirrors the pager position. onPageSelected sets it, and onKeyDown steps it back.
	 */
	int pageIn,currentPage=0;
	/**
	 * animateStart becomes false after the first fade-in, so returning to the last page does not
	 * replay it.
	 */
	boolean setDate=false,animateStart=true;
	ImageView dot1,dot2,dot3,dot4;
	private ViewPager pager;
	private List<View> pageViews;
	private View page1, page2, page3, page4;
	String infoText,titleText,extraText;
	
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.page_intro);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Page_Introduce.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //读取设置
        Bundle bundle=this.getIntent().getExtras();
        // pageIn defaults to 0 when the intent has no "pagein" value.
        pageIn=bundle.getInt("pagein", 0);
    	SharedPreferences info=getSharedPreferences("myflag", 0);
    	setDate=info.getBoolean("setdate", false);
    	
    	dot1=(ImageView)findViewById(R.id.r1);
    	dot2=(ImageView)findViewById(R.id.r2);
    	dot3=(ImageView)findViewById(R.id.r3);
    	dot4=(ImageView)findViewById(R.id.r4);
    	
    	// initPager must run before the typeface lines below, because page1 to page4 are inflated
    	// there.
    	initPager();
    	
    	// All four pages use the same id txt1, so each lookup is scoped to its own page view to
    	// reach the right TextView.
    	Typeface fontType0 = Typeface.createFromAsset(getAssets(), "huawenfangsong_jianti.ttf");
    	TextView t1=(TextView)page1.findViewById(R.id.txt1);
    	t1.setTypeface(fontType0);
       	TextView t2=(TextView)page2.findViewById(R.id.txt1);
       	t2.setTypeface(fontType0);
       	TextView t3=(TextView)page3.findViewById(R.id.txt1);
       	t3.setTypeface(fontType0);
       	TextView t4=(TextView)page4.findViewById(R.id.txt1);
       	t4.setTypeface(fontType0);
       	 	
       	// The start button belongs to the fourth page's layout, so it is looked up in page4, not
       	// in the activity.
       	startButton=(Button)page4.findViewById(R.id.kaishi);
       	startButton.setOnClickListener(new StartClickListener(this));
    	
	}
	 
	private void initPager() { 
		 pager = (ViewPager) findViewById(R.id.vPager);  
         pageViews = new ArrayList<View>();  

         LayoutInflater inflater = getLayoutInflater();  
         page1 = inflater.inflate(R.layout.intro1, null);  
         page2 = inflater.inflate(R.layout.intro2, null);  
         page3 = inflater.inflate(R.layout.intro3, null);  
         page4 = inflater.inflate(R.layout.intro4, null);  
    
         pageViews.add(page1);  
         pageViews.add(page2);
         pageViews.add(page3);
         pageViews.add(page4);
         pager.setAdapter(new IntroPagerAdapter(pageViews));  
         // Page 0 is selected at start. The dots are not set here, so they show whatever the
         // layout starts with until the first page change.
         pager.setCurrentItem(0);
         pager.setOnPageChangeListener(new PageChangeListener());
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {				 
		// With pageIn 21, every key closes the screen, not just back, and the code below is
		// skipped.
		if(pageIn==21){
			this.finish();
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Stepping back calls setCurrentItem. That fires onPageSelected, which updates the
			// dots and sets currentPage again.
			if(currentPage!=0){
				currentPage--;
				pager.setCurrentItem(currentPage);
			}else{
				new AlertDialog.Builder(Page_Introduce.this)
				.setTitle("提示")
				.setMessage("请确认是否退出程序！")
				.setPositiveButton("退出", new IntroExitListener(this)).setNegativeButton("取消",null).create().show();
			}
		}		 
		return false; 
	 }
		
	
	/**
	 * Serves a fixed list of views that already exist. instantiateItem returns the view itself,
	 * which is why the identity check in isViewFromObject matches items to pages.
	 */
	public class IntroPagerAdapter extends PagerAdapter {  
		  
        public List<View> pages = null;  
       
        public IntroPagerAdapter(List<View> pages) {  
            super();  
            this.pages = pages;  
        }  
    
        @Override
		public void destroyItem(View container, int position, Object arg2) {  
            ((ViewPager) container).removeView(pages.get(position));  
        }   
 
        @Override
		public void finishUpdate(View container) {}  
    
        @Override
		public int getCount() {  
            return pages.size();  
        }  
    
        @Override
		public Object instantiateItem(View container, int position) {  
            ((ViewPager) container).addView(pages.get(position), 0);  
            return pages.get(position);     
        }  
    
        @Override
		public boolean isViewFromObject(View view, Object object) {  
            return view == object;  
        }  
    
        @Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}  
    
        @Override
		public Parcelable saveState() {  
            // No adapter state is saved, because the page views are rebuilt in onCreate.
            return null;  
        }  
    
        @Override
		public void startUpdate(View container) {}  
    
    }
	 
	
	public class PageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {			
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {			
		} 
		
		/**
		 * Drawable og marks the selected page's dot and ow marks all the others. Each case sets
		 * all four dots, so no earlier highlight is left behind.
		 */
		public void onPageSelected(int position) {
			currentPage=position;
			switch(position){
			case 0:{
				dot1.setImageResource(R.drawable.og);
				dot2.setImageResource(R.drawable.ow);
				dot3.setImageResource(R.drawable.ow);
				dot4.setImageResource(R.drawable.ow);
				break;
			}
			case 1:{
				dot1.setImageResource(R.drawable.ow);
				dot2.setImageResource(R.drawable.og);
				dot3.setImageResource(R.drawable.ow);
				dot4.setImageResource(R.drawable.ow);
				break;
			}
			case 2:{
				dot1.setImageResource(R.drawable.ow);
				dot2.setImageResource(R.drawable.ow);
				dot3.setImageResource(R.drawable.og);
				dot4.setImageResource(R.drawable.ow);
				break;
			}
			case 3:{
				dot1.setImageResource(R.drawable.ow);
				dot2.setImageResource(R.drawable.ow);
				dot3.setImageResource(R.drawable.ow);
				dot4.setImageResource(R.drawable.og);
				if(animateStart==true){
					// Fades the start button from fully transparent to opaque over 3000 ms.
					AnimationSet animationset = new AnimationSet(true);
					AlphaAnimation m_anim = new AlphaAnimation(0, 1);
					animationset.setDuration(3000);
					animationset.addAnimation(m_anim);
					startButton.startAnimation(animationset);
					animateStart=false;
				}
			
				break;
			}
			}			
		}
	} 
	 
	@Override
    public void onPause(){
            super.onPause();         
    		AnalyticsTracker.onPause(this);
    }
    
    @Override
    public void onResume(){
            super.onResume();       	         
    		AnalyticsTracker.onResume(this);
    }
    
}
