/*
 * Lists authors in a sectioned list with a letter side bar, and opens Page_PoemZuozheInfo for the
 * tapped author. The full list is loaded once into both allAuthors and authors. A dynasty chosen
 * in the popup narrows authors in memory from allAuthors, while a keyword search replaces authors
 * with a separate query result. The loaders edit the lists on the UI thread and then post to
 * handler, which binds the adapter on the first success and refreshes it afterwards. Each author
 * is held in a Poem2: title is the name, subtitle the dynasty, modeId the author id, and content
 * the letter the side bar and section headers match.
 */
package com.solnerel.babymingzi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import analytics.AnalyticsTracker;
import com.solnerel.data.Poem2;
import com.solnerel.enname.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("InflateParams")
public class Page_PoemZuozhe extends Activity {
  
  ListView authorList;
  
  /**
   * Last search text, taken on the UI thread before the worker thread uses it.
   */
  String keyword;
  
  private final int msgSuccess=0x100;
  private final int msgFailure=0x101;
   
  /**
   * Stays null until the first success message creates it around authors. The popup checks for
   * null because it can run before any load succeeds.
   */
  ZuozheAdapter adapter=null;
  
  EditText filterEdit;
  
  /**
   * authors is what the adapter shows. allAuthors keeps the full list from the first load and is
   * the source for dynasty filters and resets.
   */
  List<Poem2> authors;
  List<Poem2> allAuthors;
  
  TextView dynastyText;
  
  public Page_PoemZuozhe(){
  	authors=new ArrayList<com.solnerel.data.Poem2>();
  	allAuthors =new ArrayList<com.solnerel.data.Poem2>();
  	keyword="";
  }
  
  @SuppressWarnings("deprecation")
  @Override
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.page_poemzuozhe);
    
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   
    authorList =(ListView)findViewById(R.id.country_lvcountry);
    authorList.setOnItemClickListener(new OnItemClickListener(){
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
        //跳转到详情
        
	    		if(authors.size()>position){
	    			Poem2 author= authors.get(position);
	    			Intent intent= null;
					intent = new Intent(
							Page_PoemZuozhe.this,Page_PoemZuozheInfo.class );
					
	    			intent.putExtra("zuozheid",author.getModeId());
	    			intent.putExtra("authorname",author.getTitle());
	    			intent.putExtra("chaodai",author.getSubtitle());
	    			
	    			startActivity(intent);     
	    			overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	    	}
        
        }
    });
 // 设置右侧触摸监听
  sideBar = (SideBar) findViewById(R.id.sidrbar);

	dialogText = (TextView) findViewById(R.id.dialog);
	sideBar.setTextView(dialogText);

	sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			if(authors==null)return;
			// A linear scan finds the first author whose content equals the touched letter. List
			// order decides which row counts as first, and a letter with no match leaves the list
			// where it is.
			int position = -1;
			for(int i=0;i<authors.size();i++){
				if(authors.get(i).getContent().equals(s)){
					position=i;break;
				}
			}
			if (position != -1) {
				authorList.setSelection(position);
			}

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
  			// Both branches leave the dynasty label empty and then show either the full list or
  			// the keyword result, so a search always drops the dynasty filter.
  			if(TextUtils.isEmpty(dynastyText.getText().toString())){
  				if(TextUtils.isEmpty(filterEdit.getText().toString()))
  				reloadAuthors();
  				else
       				loadFilteredAuthors();
  			}else{
  				dynastyText.setText("");
  				if(TextUtils.isEmpty(filterEdit.getText().toString()))
  				reloadAuthors();
  				else
       				loadFilteredAuthors();
  			}
  		}    		
  	});  
    // Assigned after the listeners above, which is soon enough because clicks arrive only after
    // onCreate returns.
    dynastyText=(TextView)this.findViewById(R.id.chaodaitxt);
    
    filterEdit=(EditText)this.findViewById(R.id.filter_edit);
    
    filterEdit.setOnEditorActionListener(new EditText.OnEditorActionListener(){
  		@SuppressWarnings("static-access")
			@Override
  		public boolean onEditorAction(TextView v, int actionId,
  				KeyEvent event) {
  			//判断是否是搜索键
      	if(actionId == EditorInfo.IME_ACTION_SEARCH){    	
            //搜索
  				dynastyText.setText("");
          // An empty search hides the keyboard and restores the full list, as the dynasty label
          // has already been cleared above.
          if(TextUtils.isEmpty( filterEdit.getText().toString()) ){
          	
        		 InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        		 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        		 reloadAuthors();
          }else	{
       			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
  					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘  			
       			
				   loadFilteredAuthors();
          }
            return true;
      	}    
      	return false;
  		}      	
      	});
    
    ((LinearLayout)this.findViewById(R.id.chaodaibtn)).setOnClickListener(new OnClickListener(){
  		@Override
  		public void onClick(View v) {
  			//弹出界面选择朝代
  			filterEdit.setText("");
  			// The keyword is cleared first because the popup filters allAuthors, not the keyword
  			// result.
  			showDynastyPopup(Page_PoemZuozhe.this, dynastyText);
  		}    		
  	});  
  	
    // Single initial fetch. Afterwards authors and allAuthors hold the same entries.
    loadAuthors();
  }
  
  /**
   * A null or empty result changes nothing and posts no message, so no adapter is created until a
   * later load succeeds.
   */
  private void loadAuthors() {
  	  new Thread(new Runnable(){
  			@Override
  			public void run() {
  				try {
          	  final List<Poem2> list = Cuser.loadAuthorList();
          	  if ((list!=null) && (list.size() > 0)) {
          		Page_PoemZuozhe.this.runOnUiThread(new Runnable(){
          			    @Override
          			    public void run(){
          			    	// Both lists get the same Poem2 objects, so a filter can be undone
          			    	// from allAuthors.
          			    	authors.clear();
          			    	allAuthors.clear();
          			    	for(Poem2 p: list){
          			    		authors.add(p);
          			    		allAuthors.add(p);
          			    	}
          			    }
          			});
              Message msg = new Message();            
              msg.what= msgSuccess;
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
   * Restores authors from allAuthors without a network call. The worker thread only schedules the
   * copy on the UI thread and then posts success.
   */
  final void reloadAuthors() {
	  new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Page_PoemZuozhe.this.runOnUiThread(new Runnable(){
           			    @Override
           			    public void run(){      
           			    	authors.clear();
           			    	for(int i=0;i<allAuthors.size();i++){
           			    		authors.add(allAuthors.get(i));
           			    	}
           			    }
           			});
        	  
            Message msg = new Message();            
            msg.what= msgSuccess;
            handler.sendMessage(msg);        	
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
   * Replaces the shown list with the keyword result; allAuthors keeps the full list, which an
   * empty search or a dynasty filter starts from again.
   */
  final void loadFilteredAuthors() {
  	  // Read here on the UI thread so the worker thread does not touch the view.
  	  keyword=filterEdit.getText().toString();
  	  new Thread(new Runnable(){
  			@Override
  			public void run() {
  				try {
          	  // Only authors changes; allAuthors still holds the full list.
          	  final List<Poem2> list = Cuser.loadAuthorListByKeyword(keyword);
          	  if (list!=null) {
          		Page_PoemZuozhe.this.runOnUiThread(new Runnable(){
          			    @Override
          			    public void run(){
          			    	authors.clear();
          			    	for(Poem2 p: list){
          			    		authors.add(p);
          			    	}
          			    }
          			});
              Message msg = new Message();            
              msg.what= msgSuccess;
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
			   case msgSuccess: 
				 // The first success binds the adapter to authors. Later ones only notify, since
				 // the adapter holds that same list object.
				 if(adapter==null){
					 adapter=new ZuozheAdapter(Page_PoemZuozhe.this, authors);
					 authorList.setAdapter(adapter);
				 }else{
					 adapter.notifyDataSetChanged();
				 }
			     break;
			   case msgFailure:
				 Toast.makeText(Page_PoemZuozhe.this, "网络错误："+ msg.obj, Toast.LENGTH_SHORT).show();         
			     break;
		      }
		   }
	};
  

	//快速搜索 条
	 private SideBar sideBar;
	 private TextView dialogText;
	  
	/**
	 * Filters in memory. Picking a dynasty copies into authors the entries of allAuthors whose
	 * subtitle equals the chosen name exactly, so 唐代 keeps only authors with subtitle 唐代. Position
	 * 0 copies every entry.
	 */
	public void showDynastyPopup(final Activity context, View parent) {
      //创建弹窗布局
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View popup = inflater.inflate(R.layout.popup_chaodai, null,false);      
      
      // The popup is focusable so it receives the back key.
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
    

    final List<String> listnames = new ArrayList<String>();
    // Position 0 means no filter. The other names are compared as text against each author's
    // subtitle.
    listnames.add("所有");
    listnames.add("春秋");
    listnames.add("秦汉");
    listnames.add("唐代");
    listnames.add("宋代");
    listnames.add("元代");
    listnames.add("晋代");
    
  	listView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    TextListAdapter listAdapter = new TextListAdapter(context, listnames);
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(
    		new OnItemClickListener(){
    			public void onItemClick( AdapterView<?> adapterView, View view, int position, long id) {

   
    				String name = listnames.get(position);

    				if (TextUtils.isEmpty(name)) {
    					return;
    				}
    				dynastyText.setText(name);
    				authors.clear();
    				for(int i=0;i<allAuthors.size();i++){
    					if( position ==0 || allAuthors.get(i).getSubtitle().equals(name)){
    						authors.add(allAuthors.get(i));
    					}
    			    }    				
    				// adapter is null if no load has succeeded yet. authors still changes and
    				// shows once the adapter is first bound.
    				if(adapter!=null) adapter.notifyDataSetChanged();	
    				window.dismiss();
    			}
    		});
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
  // Each visible session is reported to AnalyticsTracker, paired with onResume.
  AnalyticsTracker.onPause(this);
  }

  @Override
  public void onResume() {
  super.onResume();
  AnalyticsTracker.onResume(this);
  }
  
   /**
    * 主数据适配器
    */
  public class ZuozheAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Keeps the list it is given, which here is the activity's authors, so changes to it show
     * after notifyDataSetChanged.
     */
    private List<Poem2> items = null;
    private Context context;

    public ZuozheAdapter(Context context, List<Poem2> items) {
			super();
			this.context = context;
			this.items = items;
	}

    /**
     * Swaps the list being shown and redraws at once.
     */
    public void setItems(List<Poem2> items) {
				this.items = items;
				notifyDataSetChanged();
	}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ZuozheHolder holder ;
			if (convertView == null) {
				holder=new ZuozheHolder ();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_namezuozhe, null);
				
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.dynastyText = (TextView) convertView.findViewById(R.id.chaodai);
				holder.catalogText = (TextView) convertView.findViewById(R.id.catalog);				
				convertView.setTag(holder);
			}else{
				holder=(ZuozheHolder) convertView.getTag();
			}

			// A header shows the letter only on the first row of its section. Example: for letters
			// A, A, B, positions 0 and 2 show headers A and B, and position 1 hides its header.
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				holder.catalogText.setVisibility(View.VISIBLE);
				holder.catalogText.setText(items.get(position).getContent());
			} else {
				holder.catalogText.setVisibility(View.GONE);
			}

			holder.nameText.setText(this.items.get(position).getTitle());
			holder.dynastyText.setText(this.items.get(position).getSubtitle());

			return convertView;
		}

		@Override
		public int getSectionForPosition(int position) {
			 // The section number is the character code of the first character of content, e.g. A
			 // gives 65.
			 return items.get(position).getContent().charAt(0);
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
				// Returns the first index whose content starts with the given character after
				// English upper-casing, or -1 if no row does.
				for (int i = 0; i < getCount(); i++) {
							String sortStr =items.get(i).getContent();
							char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
							if (firstChar == sectionIndex) {
							return i;
						}
				}
				return -1;
		}

		@Override
		public Object[] getSections() {
				return null;
		}
   }   
  static final class ZuozheHolder {
  	TextView nameText;
  	TextView dynastyText;
  	TextView catalogText;
  }
}
