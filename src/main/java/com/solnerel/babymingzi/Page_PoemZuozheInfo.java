/*
 * Shows the poems of one author, whose id, name and dynasty arrive as extras from the author list.
 * loadPoems and reloadPoems fetch that author's poems by id on a worker thread. loadPoems can also
 * keep only the poems whose title or text contains the typed keyword. Both then bind a new
 * AuthorPoemAdapter to the result on the UI thread, and handler acts only on failure. Tapping a
 * poem opens Page_Poem once a surname is saved.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import analytics.AnalyticsTracker;
import com.solnerel.data.Poem2;

import java.util.ArrayList;
import java.util.List;

public class Page_PoemZuozheInfo extends Activity {
	  
	  ListView poemList;
	  EditText filterEdit;
	  
	  private final int msgSuccess=0x100;
	  private final int msgFailure=0x101;
	   
	  /**
	   * Read from extra zuozheid, which the author list fills from the author's modeId; it is 0
	   * when the extra is absent.
	   */
	  int authorId;
	  private String authorName;
	  private String dynasty;
	  /**
	   * Filled by checkSurname with the saved surname.
	   */
	  private String surname;
	  
	  /**
	   * Each load replaces this list rather than editing it, and the click handler reads whichever
	   * list the last load stored.
	   */
	  List<Poem2> poems;
	  List<Poem2> filteredPoems;
	  
	  AuthorPoemAdapter adapter=null;
	
	public Page_PoemZuozheInfo(){
		poems=new ArrayList<com.solnerel.data.Poem2>();
		filteredPoems=new ArrayList<com.solnerel.data.Poem2>();
	}
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.page_poemzuozheinfo);
    
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    
   // Extras set by the author list: zuozheid, authorname and chaodai.
   Bundle data=this.getIntent().getExtras();
   authorId=data.getInt("zuozheid",0);
   authorName=data.getString("authorname");
   dynasty=data.getString("chaodai");
   
     TextView t=(TextView)this.findViewById(R.id.author);
     t.setText(authorName);
     t=(TextView)this.findViewById(R.id.chaodai);
     t.setText(dynasty);
    
     poemList =(ListView)findViewById(R.id.mlist);
     poemList.setOnItemClickListener(new OnItemClickListener(){
         public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
         //跳转到详情
 	    		if(poems.size()>position){
 	    			// Blocks opening a poem until a surname is saved.
 	    			if(checkSurname()) return;
 	    			Intent intent= null;
 					intent = new Intent(Page_PoemZuozheInfo.this,Page_Poem.class );
 					intent.putExtra("poemid",poems.get(position).getId());
 					intent.putExtra("poemname",poems.get(position).getTitle());
 					// This screen also passes chaodaiName, filled from the subtitle just like
 					// shici.
 					intent.putExtra("chaodaiName",poems.get(position).getSubtitle());
 					intent.putExtra("yuanwen",poems.get(position).getContent());
 					intent.putExtra("fanyi",poems.get(position).getTranslation());
 					intent.putExtra("modeid", poems.get(position).getModeId());
 					intent.putExtra("shici",poems.get(position).getSubtitle());
 					startActivity(intent);    
 					overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
 	    	}
         
         }
     });
    
     filterEdit=(EditText)this.findViewById(R.id.filter_edit);
     
     filterEdit.setOnEditorActionListener(new EditText.OnEditorActionListener(){
	  		@SuppressWarnings("static-access")
				@Override
	  		public boolean onEditorAction(TextView v, int actionId,
	  				KeyEvent event) {
	  			//判断是否是搜索键
	      	if(actionId == EditorInfo.IME_ACTION_SEARCH){
	        		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	  					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘   
	  					
	       		 // The search key fetches again and filters by the current text; an empty text
	       		 // shows all of the author's poems.
	       		 loadPoems();         		 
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
 			// The button skips the filter when the text is empty and otherwise acts like the
 			// search key.
 			if(TextUtils.isEmpty(filterEdit.getText().toString()))
 				reloadPoems();
 			else{
        		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
 					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘   					
      		 loadPoems();  
 			}
 		}    		
 	});    
   
   // Initial load for the author passed in the extras.
   this.loadPoems(); 

  }
  
  @SuppressWarnings("deprecation")
  final boolean checkSurname(){
	 
    	SharedPreferences prefs = this.getSharedPreferences("myflag", Activity.MODE_PRIVATE);	
    	surname=prefs.getString("xingshi", "");
    	if(TextUtils.isEmpty(surname)){
    		AlertDialog.Builder builder=new AlertDialog.Builder(this);  
    		builder.setTitle("提示");
    		builder.setMessage("您还未设置姓氏，请先设置姓氏！");
    		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {     
          public void onClick(DialogInterface dialog, int which) { 
          	Intent intent= null;
  					intent = new Intent(Page_PoemZuozheInfo.this,Page_ProfileSetting.class );
  					startActivity(intent); 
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
   * Replaces the poems reference and binds a fresh adapter to it. The query uses authorId, and a
   * typed text keeps the poems whose title or text holds it. An empty result shows an empty list.
   */
  private void loadPoems() {
	  // Taken on the UI thread so the worker never reads the EditText. Example: keyword 月 keeps a
	  // poem titled 静夜思 only if its text contains 月.
	  final String keyword=filterEdit.getText().toString();
	  new Thread(new Runnable(){
			@Override
			public void run() {
			try {
	    	  //load data
		      List<Poem2> list =Cuser.loadPoemListByAuthorId(authorId) ;
		      // The filter uses String.contains, so a match must be an exact substring.
		      if (list!=null && keyword.length()>0) {
		    	  filteredPoems=new ArrayList<Poem2>();
		    	  for (Poem2 p : list)
		    		  if (p.getTitle().contains(keyword) || p.getContent().contains(keyword)) filteredPoems.add(p);
		    	  list=filteredPoems;
		      }
	    	  if (list!=null) {
	    		  // poems is reassigned on the worker thread, and the UI-thread task then builds
	    		  // the adapter around this same list.
	    		  poems=list;
	    		  
	    		  Page_PoemZuozheInfo.this.runOnUiThread(new Runnable(){
	    			   @Override
	    			   public void run(){
	    				   adapter=null;
	    				   
	    		        // A fresh adapter is made on each load because poems now refers to a
	    		        // different list than the old adapter held.
	    		        adapter=new AuthorPoemAdapter(Page_PoemZuozheInfo.this, poems);       
		    	        poemList.setAdapter(adapter);
		    	        adapter.notifyDataSetChanged();
	    			    }
	    			});
	                                     
	          Message msg = new Message();            
	          msg.what= msgSuccess;
	          handler.sendMessage(msg); 
	    	 
	    	  }else{
	    		  // A null result is reported as a failure with obj unset, so the toast shows the
	    		  // text null after its prefix.
	    		  Message msg = new Message();            
		          msg.what= msgFailure;
		          handler.sendMessage(msg); 
	    	  }
	      } catch (Exception e) {
			  Message msg = new Message();
			  msg.what =msgFailure;
			  msg.obj = e.getMessage();
			  handler.sendMessage(msg);
		  }
			}
		}).start();
  }
 
  /**
   * Same query and handling as loadPoems, without the text.
   */
  final void reloadPoems() {
	  new Thread(new Runnable(){
			@Override
			public void run() {
			try {
	    	  //load data
		      List<Poem2> list =Cuser.loadPoemListByAuthorId(authorId) ;
	    	  if (list!=null) {
	    		  poems=list;
	    		  
	    		  Page_PoemZuozheInfo.this.runOnUiThread(new Runnable(){
	    			   @Override
	    			   public void run(){
	    				   adapter=null;
	    				   
	    		        adapter=new AuthorPoemAdapter(Page_PoemZuozheInfo.this, poems);       
		    	        poemList.setAdapter(adapter);
		    	        adapter.notifyDataSetChanged();
	    			    }
	    			});
	                                     
	          Message msg = new Message();            
	          msg.what= msgSuccess;
	          handler.sendMessage(msg); 
	    	 
	    	  }else{
	    		  Message msg = new Message();            
		          msg.what= msgFailure;
		          handler.sendMessage(msg); 
	    	  }
	      } catch (Exception e) {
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
			   // Success needs no work here, because the adapter is already bound in the UI-thread
			   // task.
			   case msgSuccess:
			     break;
			   case msgFailure:
				 Toast.makeText(Page_PoemZuozheInfo.this, "网络错误："+ msg.obj, Toast.LENGTH_SHORT).show();         
			     break;
		      }
		   }
	};


  /**
   * 主数据适配器
   */
  class AuthorPoemAdapter extends ArrayAdapter<Poem2> {
  	 

    public AuthorPoemAdapter(Activity context, List<Poem2> items) {
      super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	 AuthorPoemHolder holder = null;
      if (convertView == null) {
        // Rows show only the title. The other Poem2 fields reach Page_Poem through the click
        // extras.
        convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_authorpoem, null);
        holder = new AuthorPoemHolder();
        holder.authorText=(TextView)convertView.findViewById(R.id.author);
        convertView.setTag(holder);
      } else {
        holder = (AuthorPoemHolder) convertView.getTag();
      }

      Poem2 item=getItem(position);
      holder.authorText.setText(item.getTitle());
      		      
      return convertView;
  }
  }
  static final class AuthorPoemHolder {
  	TextView authorText;
  }
  
  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back press finishes, with the reverse slide; false leaves the event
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
  AnalyticsTracker.onPause(this);
  }

  @Override
  public void onResume() {
  super.onResume();
  AnalyticsTracker.onResume(this);
  }
}
