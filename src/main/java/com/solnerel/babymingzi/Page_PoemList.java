/*
 * Shows poems in a paged list whose rows open Page_Poem, filtered by a keyword and by a category
 * chosen from a popup. Every load goes through loadPoems, which fetches one page on a worker
 * thread using the shared page, pageSize and whereClause fields. It then edits poems on the UI
 * thread and reports through handler, whose success path ends the XListView's loading state.
 * applyFilter and the popup rebuild whereClause and restart at page 0, while onLoadMore moves page
 * forward. Opening a poem is gated by the static checkSurname, which needs a surname saved in the
 * "myflag" preferences.
 */
package com.solnerel.babymingzi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import analytics.AnalyticsTracker;
import com.solnerel.data.Poem2;
import com.solnerel.xlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists poems page by page. It implements XListView.IXListViewListener so the list's callbacks drive
 * the reloads.
 */
public class Page_PoemList extends Activity implements XListView.IXListViewListener  {

	/**
	 * Zero-based page index sent to the query. onLoadMore increments it, and loadPoems steps it
	 * back when a later page comes back empty.
	 */
	int page;
	/**
	 * Rows per request, set to 50 by the constructor.
	 */
	int pageSize;
	
	/**
	 * Gate for onRefresh(). It is cleared on the first call and never set again in this class, so
	 * onRefresh() reloads page 0 only once.
	 */
	boolean canRefresh;
    
  
  //控件
	private XListView poemList;
	 
  /**
   * SQL fragment passed as-is to the query. It is empty before any filter, so the first page is
   * unfiltered, and applyFilter rebuilds it from the keyword and modeId.
   */
  String whereClause;
  /**
   * Category picked in the popup, stored as its position in that list, where 0 is the first,
   * unfiltered entry.
   */
  int modeId;
 
  /**
   * Message codes for handler: success ends the list's loading state, and failure shows a toast
   * with the exception message.
   */
  private final int msgSuccess=0x100;
  private final int msgFailure=0x101;
  /**
   * Backing list shared with adapter. After the constructor it is changed only on the UI thread,
   * followed by notifyDataSetChanged.
   */
  List<Poem2> poems;
  PoemAdapter adapter=null;
  TextView modeText;
  EditText filterEdit;
  
  /**
   * The fields are set here, before onCreate, so the first loadPoems call sees page 0 and an empty
   * whereClause.
   */
  public Page_PoemList(){
  	page=0;
  	poems=new ArrayList<com.solnerel.data.Poem2>();
  	pageSize=50;
  	whereClause="";
  	modeId=0;
  	canRefresh=true;
  }
    
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.page_poemlist);
    
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    
    poemList=(XListView)findViewById(R.id.mlist);
    poemList.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    // The adapter wraps the poems list object itself, so later changes show after
    // notifyDataSetChanged without rebinding.
    adapter=new PoemAdapter(this, poems);
    poemList.setPullLoadEnable(true); 
    // Pull-to-refresh is off and load-more is on, so scrolling to the end reaches onLoadMore().
    poemList.setPullRefreshEnable(false);   	
    poemList.setXListViewListener(this);         
    poemList.setAdapter(adapter);
    poemList.setOnItemClickListener(new OnItemClickListener(){
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
        //跳转到详情
	    		if(poems.size()>position){
	    			// Nothing opens while no surname is saved; checkSurname shows its prompt
	    			// instead.
	    			if(checkSurname(Page_PoemList.this)) return;
	    			Intent intent= null;
					intent = new Intent(Page_PoemList.this,Page_Poem.class );
	    			// Page_Poem gets the whole poem through extras, including its text and
	    			// translation, not just the id.
	    			intent.putExtra("poemid",poems.get(position).getId());
	    			intent.putExtra("poemname",poems.get(position).getTitle());
	    			intent.putExtra("yuanwen",poems.get(position).getContent());
	    			intent.putExtra("fanyi",poems.get(position).getTranslation());
	    			intent.putExtra("modeid", poems.get(position).getModeId());
	    			intent.putExtra("shici",poems.get(position).getSubtitle());
	    			startActivity(intent);   
	    			overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	    	}
        
        }
    });
    
    modeText=(TextView)this.findViewById(R.id.modetxt);
    
    filterEdit=(EditText)this.findViewById(R.id.filter_edit);
    
    filterEdit.setOnEditorActionListener(new EditText.OnEditorActionListener(){
  		@Override
  		public boolean onEditorAction(TextView v, int actionId,
  				KeyEvent event) {
  			//判断是否是搜索键
      	if(actionId == EditorInfo.IME_ACTION_SEARCH){   		
            //搜索
      		applyFilter();
            return true;
      	}    
      	return false;
  		}      	
      	});
    
    ((ImageButton)this.findViewById(R.id.ImageButton_back)).setOnClickListener(new OnClickListener(){
  		@Override
  		public void onClick(View v) {
  			 finish();
  			overridePendingTransition(R.anim.popup_enter_left, R.anim.popup_exit_right);
  		}    		
  	});  
    
    ((ImageButton)this.findViewById(R.id.ImageButton_search)).setOnClickListener(new OnClickListener(){
  		@Override
  		public void onClick(View v) {
  			//搜索
      		applyFilter();
  		}    		
  	});  
    
    ((LinearLayout)this.findViewById(R.id.chaodaibtn)).setOnClickListener(new OnClickListener(){
  		@Override
  		public void onClick(View v) {
  			//弹出界面选择类别
  			showModePopup(Page_PoemList.this, modeText);
  		}    		
  	});  
    
    // Initial load: page 0 with an empty whereClause.
    this.loadPoems();
    
  }
  
   /**
    * Rebuilds the filter from scratch on each call, so earlier keywords never pile up. Example:
    * keyword 静夜 with modeId 1 gives where 1=1 and (mingcheng like '%静夜%' or yuanwen like '%静夜%')
    * and modeid=1.
    */
   final void applyFilter() {
  	 // A new filter always restarts at the first page, and loadPoems clears poems when page is 0.
  	 page=0;
  	 // The always-true condition lets each optional part begin with and.
  	 whereClause="where 1=1 ";
		 if(!TextUtils.isEmpty(filterEdit.getText().toString())){
			 //转义单引号，避免破坏SQL语句
			 String keyword = filterEdit.getText().toString().replace("'", "''");
			 whereClause +=  "and (mingcheng like '%"+ keyword+"%' or yuanwen like '%"+ keyword+"%') ";
		 }      	
	     if(modeId !=0){    			
	    	 whereClause +=  "and modeid=" + modeId;
	     }
    	this.loadPoems(); 
     }
  

  /** Asks for the surname when none is set (also for the main screen's entries); true when it asked. */
  @SuppressWarnings("deprecation")
static boolean checkSurname(final Activity activity){
	 
    	// Reads the same "myflag" file and "xingshi" key that Page_ProfileSetting writes.
    	SharedPreferences prefs = activity.getSharedPreferences("myflag", Activity.MODE_PRIVATE);	
    	String xingshi=prefs.getString("xingshi", "");
    	if(TextUtils.isEmpty(xingshi)){
    		AlertDialog.Builder builder=new AlertDialog.Builder(activity);  
    		builder.setTitle("提示");
    		builder.setMessage("您还未设置姓氏，请先设置姓氏！");
    		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {     
          public void onClick(DialogInterface dialog, int which) { 
          	Intent intent= null;
  					intent = new Intent(activity,Page_ProfileSetting.class );
  					// This only opens the settings screen. The caller has already returned true,
  					// so the tapped action is not retried after the surname is set.
  					activity.startActivity(intent); 
          }
       });
      builder.setNegativeButton("取消",null);
      builder.show();
      return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * Fetches on a worker thread and changes poems only on the UI thread, because the adapter
     * reads that list. An empty page 0 clears the list; an empty later page is the end, so page
     * steps back. Every result ends the load in onLoadFinished.
     */
    private void loadPoems() {
  	  new Thread(new Runnable(){
  			@Override
  			public void run() {
  				try {
          	  // Runs off the main thread and reads page, pageSize and whereClause at this moment,
          	  // so a filter change made during the fetch applies only to the next load.
          	  final List<Poem2> list = Cuser.loadPoems(page,pageSize,whereClause);
          	  if (list!=null) {
          		Page_PoemList.this.runOnUiThread(new Runnable(){
          			    @Override
          			    public void run(){
          			    	// Example: at page 2 with an empty list, page returns to 1, so the
          			    	// next onLoadMore asks for page 2 again.
          			    	if(page==0) poems.clear();
          			    	else if(list.isEmpty()) page--;
          			    	for(Poem2 p: list){
          			    		poems.add(p);
          			    	}
          					adapter.notifyDataSetChanged();	
          			    }
          			});
              // Sent after runOnUiThread has queued the list update, and both go to the main
              // looper, so the list is updated before onLoadFinished runs.
              Message msg = new Message();            
              msg.what= msgSuccess;
              handler.sendMessage(msg);
          	}
  				
          } catch (Exception e) {
  			  // The exception message travels in obj and is appended to the toast text.
  			  Message msg = new Message();
  			  msg.what =msgFailure;
  			  msg.obj = e.getMessage();
  			  handler.sendMessage(msg);
  		  }
  				
  			}
  		}).start();
    }

  	@SuppressLint("HandlerLeak")
  	Handler handler = new Handler() {
       public void handleMessage(Message msg) {
  		 super.handleMessage(msg);
  			 switch (msg.what) {
  			   case msgSuccess:
  			    onLoadFinished();
  				 break;
  			   case msgFailure:
  				 Toast.makeText(Page_PoemList.this, "网络错误："+ msg.obj, Toast.LENGTH_SHORT).show();         
  			     break;
  		      }
  		   }
  	};
  	
    /**
     * Runs on the main thread after each load.
     */
    final void onLoadFinished() {
    		poemList.stopRefresh();
    	   	poemList.stopLoadMore();    	   	
    	   	// After every load the header text is set to a fixed label.
    	   	poemList.setRefreshTime("更新数据中...");
    }


		@Override
		public void onRefresh() {
				if(canRefresh) {
					canRefresh = false;
					page=0;
					this.loadPoems();
				}
		}


		@Override
		public void onLoadMore() {
				// Load-more moves forward one page. loadPoems appends the result, or steps page
				// back if the result is empty.
				page++;
				this.loadPoems();			
		}
		
  	/**
  	 * Shows the category list as a drop-down under parent. Picking an entry sets modeId, updates
  	 * the label and reloads through applyFilter.
  	 */
  	public void showModePopup(final Activity context, View parent) {
      //创建弹窗布局
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View popup = inflater.inflate(R.layout.popup_chaodai, null,false);      
      
      // The last argument makes the popup focusable, so it can receive key events such as back.
      final PopupWindow window = new PopupWindow(popup,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
          
      //设置进出动画
      int style = R.style.PopupAnimation_alpha;
      window.setAnimationStyle(style);
      //设置背景色为透明
      window.setBackgroundDrawable(new BitmapDrawable());
      //相对某个控件的位置（正左下方），无偏移
      window.showAsDropDown(parent,0, 0);

      //监听物理按键

   popup.setOnKeyListener(new View.OnKeyListener() {
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back closes the popup and is consumed here.
		if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
          if(window.isShowing()){
              window.dismiss();
          }
          return true;
      }
		return false;
	}
});
    final ListView listView =(ListView)popup.findViewById(R.id.mlist);
    

    String[] names = { "唐诗", "宋词", "元曲", "诗经", "论语","大学", "中庸", "孟子","尚书","礼记","周易","老子","庄子","淮南子","墨子","黄帝内经","孙子兵法","金刚经","心经","楞伽经","华严经","法华经","地藏经"};
    final List<String> listnames = new ArrayList<String>();
    
    // The all entry takes position 0, so each category's modeId is its index in names plus 1; for
    // example, 宋词 is names[1] and gets modeId 2.
    listnames.add("全部");
    for(int i=0;i<names.length;i++) listnames.add(names[i]);

  	listView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    TextListAdapter listAdapter = new TextListAdapter(
    		context,  listnames);
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(
    		new OnItemClickListener() {
    			public void onItemClick( AdapterView<?> adapterView,
    					View view, int position, long id) {

    				String name = listnames.get(position);

    				if (TextUtils.isEmpty(name)) {
    					return;
    				}
    				// applyFilter rebuilds whereClause from modeId (and the keyword) and reloads
    				// from page 0.
    				modeId= position;
    				page=0;
    				modeText.setText(name);
    				applyFilter();
    				window.dismiss();
    			}    			
               
    		});
  }
  
  /**
   * Binds each poem to a row of title, text and a bracketed label taken from dynasties.
   */
  class PoemAdapter extends ArrayAdapter<Poem2> {
  	 
    /**
     * Indexed by modeId minus 1, in the same order as the popup's names, so modeId 1 maps to index
     * 0.
     */
    private String[] dynasties={"唐","宋","元","诗经","论语","大学","中庸","孟子","尚书","礼记","周易","老子","庄子","淮南子","墨子","黄帝内经","孙子兵法","金刚经","心经","楞伽经","华严经","法华经","地藏经"};

    public PoemAdapter(Activity context, List<Poem2> items) {
      super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	 PoemHolder holder = null;
      // Rows are inflated once and then reused, and the holder spares the findViewById lookups on
      // reuse.
      if (convertView == null) {
        convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_poemlist, null);
        holder = new PoemHolder();
        holder.titleText=(TextView)convertView.findViewById(R.id.title);
        holder.contentText=(TextView)convertView.findViewById(R.id.content);
        holder.authorText=(TextView)convertView.findViewById(R.id.author);
        convertView.setTag(holder);
      } else {
        holder = (PoemHolder) convertView.getTag();
      }

      Poem2 item=getItem(position);
      holder.titleText.setText(item.getTitle());
      holder.contentText.setText(item.getContent());
      // Modes 1 to 3 add the subtitle after the label. Example: modeId 2 shows [宋] and the
      // subtitle, while modeId 5 shows only [论语].
      if(item.getModeId() <=3)
      	holder.authorText.setText("["+dynasties[item.getModeId()-1]+"] "+item.getSubtitle());
      else
      	holder.authorText.setText("["+dynasties[item.getModeId()-1]+"]");
      
      return convertView;
  }
  }
  static final class PoemHolder {
  	TextView titleText;
  	TextView contentText;
  	TextView authorText;
  }
  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back press finishes, with the reverse slide; key repeats are ignored, and
	    // false leaves the event unconsumed.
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
