/*
 * Shows a paged grid of baby names drawn from a local SQLite database, filtered by naming mode,
 * surname, five-element (wuxing) value, gender and classic-text source, all read from the
 * launching intent. buildQuery turns these settings into whereClause and the table name, which
 * queryNames later reads to fetch one page of 48 rows and build NameEntry objects. loadNames shows
 * a progress dialog and starts a LoadNamesRunnable thread holding this activity, so buildQuery
 * must run before loadNames. Query errors and page limits are posted as message codes to the
 * NameListHandler. Popups let the user change filters, jump to a page and see a first-run guide.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerel.data.NameEntry;
import com.solnerel.pay.AlipayUserInfo;
import com.solnerel.pay.PayConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Page_NameList extends Activity {
	/**
	 * The same list object is handed to ItemAdapter in onCreate, so the grid shows whatever this
	 * list holds.
	 */
	List<NameEntry> nameList=new ArrayList<NameEntry>();
	/**
	 * Holds the text after "from": a leading space, the table name, " where " and the filters, for
	 * example " dName where gender<>2". buildQuery sets it, and queryNames checks it for " sName "
	 * to choose columns.
	 */
	String whereClause="";
	ItemAdapter adapter=null;
	/**
	 * Stays null until mode 2 first builds it, then is reused by later buildQuery calls, so the
	 * poem table is queried once per activity; an empty string means no poem filter.
	 */
	String poemIds=null;
	String babyXing;
	String singleWord;
	boolean singleName;
	boolean firstName;
	String title="";
	/**
	 * In mode 1, values 1 to 23 each choose a poem-flag column in buildQuery; -1 or any other
	 * value adds no such filter.
	 */
	int modeId=-1;
	int zuozheId=-1;
	int mode=0;
	/**
	 * 0 means no five-element filter; it also indexes wuXingLabels in the attribute spinner, so
	 * values 0 to 5 match the labels.
	 */
	int wuxingId=0;
	String selectedName;
	String selectedWord;

	/**
	 * When true, queryNames scores and sorts each page, subject to the payment check there.
	 */
	boolean sortByWuxing=true;
	ProgressDialog progressDialog=null;
	static final int WHAT_INIT_WMQT=0x111;
	/**
	 * Sent with the exception message in obj when queryNames fails.
	 */
	static final int WHAT_QUERY_ERROR=0x444;
	static final int WHAT_NO_PAY=0x333;
	static final int WHAT_YINDAO=0x555;
	
	@SuppressLint("HandlerLeak")
	Handler handler=new NameListHandler(this);

	LinearLayout llSettings;
	ImageView ivSanjiao;
	
	ImageButton ibSetting,ibScore;
	Button pagesBt;
	int unusedInt;
	
	/**
	 * Indexed by wuxingId, so position 0 ("不缺") is the no-filter case.
	 */
	private static final String[] wuXingLabels={"不缺","缺金","缺木","缺水","缺火","缺土"};

	ScoreCalculator scoreCalculator;	
	final int calDataRequest=257;

	/**
	 * pageNum is the number of rows per page; selected is the page index highlighted in the page
	 * popup, and buildQuery resets it and pageCount.
	 */
	int pageCount=1,selected=0,pageNum=48;
	/**
	 * Either "dName" or "sName", as chosen by buildQuery.
	 */
	String nameTbl;
	int gender=1;//1代表男,2代表女
	int pagePosition=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_namelist);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		
		Bundle extras=getIntent().getExtras();
		mode=extras.getInt("namemode",0);
		babyXing=extras.getString("babyXing");
		singleWord=extras.getString("single_word");
		wuxingId=extras.getInt("wuxingid",0);
		// Defaults to 0 when the extra is missing, replacing the field's initial 1; 0 keeps
		// genderWhere at "gender<>3" and checks the uncertain button in the attribute popup.
		gender=extras.getInt("gender", 0);
		singleName=extras.getBoolean("singlename", true);
		firstName=extras.getBoolean("firstname", true);
		modeId=extras.getInt("modeid", -1);
		title=extras.getString("title");
		zuozheId=extras.getInt("zuozheid", -1);
		
		if(title!=null)
		{
			TextView tv=(TextView)findViewById(R.id.class_name);
			tv.setText(title);
		}
		
		llSettings=(LinearLayout) findViewById(R.id.settinglay);
		ivSanjiao=(ImageView) findViewById(R.id.sanjiao);
		
		ibSetting=(ImageButton)findViewById(R.id.ImageButton_set);
		ibSetting.setOnClickListener(new SetButtonClickListener(this));

		GridView itemGrid=(GridView)findViewById(R.id.itemlist);
		itemGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		itemGrid.setNumColumns(4);
		// On an exception the stack trace is printed and the grid is given whatever adapter holds.
		if(adapter==null)
		{
			try{
			adapter=new ItemAdapter(this,nameList,babyXing);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		itemGrid.setAdapter(adapter);
		itemGrid.setOnItemClickListener(new NameItemClickListener(this));

		
		Button gaofenBt=(Button)findViewById(R.id.gaofen);
		gaofenBt.setOnClickListener(new GaofenClickListener(this));
		
		ImageButton ibAttrs=(ImageButton)findViewById(R.id.setting);
		ibAttrs.setOnClickListener(new SettingClickListener(this));

		ibScore=(ImageButton)findViewById(R.id.ImageButton_score);
		ibScore.setOnClickListener(new ScoreButtonClickListener(this));
		
		pagesBt=(Button)findViewById(R.id.pages);
		ImageButton next=(ImageButton)findViewById(R.id.ImageButton_next);
		ImageButton pre=(ImageButton)findViewById(R.id.ImageButton_pre);

		pagesBt.setOnClickListener(new PagesButtonClickListener(this));
		
		next.setOnClickListener(new NextPageClickListener(this));

		pre.setOnClickListener(new PrePageClickListener(this));
		
		ImageButton ibBack=(ImageButton)findViewById(R.id.ImageButton_back);
		ibBack.setOnClickListener(new BackClickListener(this));

		// buildQuery must set whereClause before loadNames starts the background load.
		buildQuery();
		loadNames();
		
		showYindao1();
	}

	/**
	 * The triangle marker and the settings layout are shown and hidden together.
	 */
	final void showSettingBar()
	{
		ivSanjiao.setVisibility(ImageView.VISIBLE);
		llSettings.setVisibility(LinearLayout.VISIBLE);
	}
	final void hideSettingBar()
	{
		ivSanjiao.setVisibility(ImageView.GONE);
		llSettings.setVisibility(LinearLayout.GONE);
	}
	
	      
    final void loadNames()
    {
    	// The dialog is indeterminate and cancelable, and it is kept in the progressDialog field.
    	progressDialog=ProgressDialog.show(this, "", "正在载入…",true,true);
    	new Thread(new LoadNamesRunnable(this)).start();
    }
    
    public void buildQuery()
    {
    	Cursor myCursor=null;
    	// Every rebuild starts again from a single page with the first page selected.
    	pageCount=1;
    	selected=0;

    	// Used when gender is neither 1 nor 2, such as 0.
    	String genderWhere="gender<>3";
    	
    	if(mode==0)//起名
    	{
    		String wuxingWhere;

    		// Two-character names with no fixed character come from dName; every other case uses
    		// sName, including two-character names with a fixed character, where queryNames joins
    		// that character to the sName row.
    		if(!singleName&&TextUtils.isEmpty(singleWord))//双字名且未指定字
    		{
    			nameTbl="dName";
        		// Example: wuxingId 3 gives " and (limerickOne=3 OR limerickTwo=3)", so either
        		// character may carry the element.
        		wuxingWhere=wuxingId==0?"":" and (limerickOne="+wuxingId+" OR limerickTwo="+wuxingId+")";
    		}
    		else
    		{
    			nameTbl="sName";
		    	// sName rows are always limited to id<3733 and filtered on the single limerick
		    	// column.
		    	wuxingWhere=wuxingId==0?" and id<3733":" and id<3733 and limerick ="+wuxingId;
    		}

    		
    		// Excluding only the other gender keeps rows that fit both genders.
    		if(gender==1) genderWhere="gender<>2";
    		else if(gender==2) genderWhere="gender<>1";
    		
    		whereClause=" "+nameTbl+" where "+genderWhere+wuxingWhere;
    	}
    	else if(mode==1)//国学模式
    	{
    		String singleWordWhere="";
    		// The fixed character is encoded with codec, trimmed and has its single quotes doubled
    		// for the SQL literal; firstName chooses the fn column, otherwise sn.
    		if(!TextUtils.isEmpty(singleWord))//指定了一个字
    		{
    			AlipayUserInfo codec=new AlipayUserInfo();
    			singleWordWhere=firstName?" and fn='"+codec.encode(singleWord).trim().replace("'", "''")+"'":" and sn='"+codec.encode(singleWord).trim().replace("'", "''")+"'";
    		}
        	
    		String wuxingWhere=wuxingId==0?"":" and (limerickOne="+wuxingId+" OR limerickTwo="+wuxingId+")";
    		
    		if(gender==1) genderWhere="gender<>2";
    		else if(gender==2) genderWhere="gender<>1";
    		    		
    		String poemWhere="";
    		if(modeId!=-1)
    		{
    			switch(modeId)
    			{
    			case 1://唐詩
    				poemWhere=" and tangshi=1";
    				break;
    			case 2://宋詞
    				poemWhere=" and songci=1";
    				break;
    			case 3://元曲
    				poemWhere=" and yuanqu=1";
    				break;
    			case 4://诗经
    				poemWhere=" and shijing=1";
    				break;
    			case 5://论语
    				poemWhere=" and lunyu=1";
    				break;
    			case 6://大学
    				poemWhere=" and daxue=1";
    				break;		
    			case 7://中庸
    				poemWhere=" and zhongyong=1";
    				break;
    			case 8://孟子
    				poemWhere=" and mengzi=1";
    				break;
    			case 9://尚书
    				poemWhere=" and shangshu=1";
    				break;
    			case 10://礼记
    				poemWhere=" and liji=1";
    				break;
    			case 11://周易
    				poemWhere=" and zhouyi=1";
    				break;
    			case 12://道德经
    				poemWhere=" and laozi=1";
    				break;
    			case 13://庄子
    				poemWhere=" and zhuangzi=1";
    				break;
    			case 14://淮南子
    				poemWhere=" and huainan=1";
    				break;
    			case 15://墨子
    				poemWhere=" and mozi=1";
    				break;
    			case 16://黄帝内经
    				poemWhere=" and huangdi=1";
    				break;
    			case 17://孙子兵法
    				poemWhere=" and sunzi=1";
    				break;
    			case 18://金刚经
    				poemWhere=" and jingang=1";
    				break;
    			case 19://心经
    				poemWhere=" and xinjing=1";
    				break;
    			case 20://楞伽经
    				poemWhere=" and lengqie=1";
    				break;
    			case 21:
    				poemWhere=" and hanyan=1";
    				break;
    			case 22://法华经
    				poemWhere=" and fahua=1";
    				break;
    			case 23://地藏经
    				poemWhere=" and dizang=1";
    				break;
    			default:
    				break;
    			}
    		}
    		
    		nameTbl="dName";
    		// Example: gender 2, wuxingId 0, no fixed character, modeId 1 gives " dName where
    		// poemid is not null and gender<>1 and tangshi=1".
    		whereClause=" "+nameTbl+" where poemid is not null and "+genderWhere+wuxingWhere+singleWordWhere+poemWhere;
    	}
    	else if(mode==2)//作者模式
    	{
    		// The poem lookup runs only while poemIds is null.
    		if(poemIds==null)
    		{
	    		long tt=System.currentTimeMillis();
	    		SQLiteDatabase db=AppUtil.openDatabase(this);
	    		// With no database, whereClause keeps its previous value and poemIds stays null,
	    		// so the next call tries again.
	    		if(db==null) return;
	    		poemIds="";
				try{
		    		String sql="select poemid from poem where zuozheid="+zuozheId+" order by poemid asc";
		    		myCursor = db.rawQuery(sql,null);
		    		// The shown name list is emptied here, before the new filter is loaded.
		    		nameList.clear();
		    		if (myCursor.moveToFirst())
		    		{		
		    			do
		    			{
		    				// Each poem adds " or ','||poemid||',' like '%,N,%'", which matches N as
		    				// a whole id of the comma-separated poemid text, not inside another id.
		    				poemIds+=" or ','||poemid||',' like '%,"+myCursor.getInt(myCursor.getColumnIndex("poemid"))+",%'";
		    			}while (myCursor.moveToNext());
		    		}
				}catch(Exception e){}
				finally 
				{
					if (myCursor!=null)
			    	{
			    		try{
			    		myCursor.close();
			    		}
			    		catch(Exception e){}
			    	}
				}
	    		// The database is opened and closed within this method.
	    		db.close();
	    		Log.d("endtime1",Long.toString(System.currentTimeMillis()-tt));
	    		
	    		// Stripping 4 characters removes the leading " or ". For example, " or ','||poemid||','
	    		// like '%,5,%'" becomes " and (','||poemid||',' like '%,5,%')". With no poems, poemIds
	    		// stays empty and no poem filter is added.
	    		if(poemIds.length()>2)
	    		{
	    			poemIds=poemIds.substring(4);
	    			poemIds=" and ("+poemIds+")";
	    		}
    		}

	    	// Example: zuozheId poems 5 and 8 with gender 1 give " dName where gender<>2 and
	    	// (','||poemid||',' like '%,5,%' or ','||poemid||',' like '%,8,%')".
	    	String wuxingWhere=wuxingId==0?"":" and (limerickOne="+wuxingId+" OR limerickTwo="+wuxingId+")";

	    	if(gender==1) genderWhere="gender<>2";
    		else if(gender==2) genderWhere="gender<>1";
	    	
	    	nameTbl="dName";
    		whereClause=" "+nameTbl+" where "+genderWhere+wuxingWhere+poemIds;
    	}
    }

    /**
     * Reads page zuozheId, counted from 0, through the given db, which this method does not close.
     * Rows are ordered by randNum, so a page holds the same names each time. Failures are sent to
     * the handler, not thrown, and whatever was gathered is returned.
     */
    public List<NameEntry> queryNames(int zhuceId, SQLiteDatabase db)
	{
		Cursor myCursor=null;
    	long tt=System.currentTimeMillis();
		List<NameEntry> queryResult=new ArrayList<NameEntry>();
		NameEntry entry;
		AlipayUserInfo codec=new AlipayUserInfo();
	        
	    try
		{
	    	 // Example: page 2 with 48 rows per page gives offset 96, so rows 97 to 144 are read.
	    	 int offset=zhuceId*pageNum;

	    	 String sql = " order by randNum asc LIMIT "+pageNum+" offset "+offset;

	    	 // Only sName tables have a name column; dName rows hold two encoded characters in fn
	    	 // and sn.
	    	 if(whereClause.contains(" sName "))
	    	 {
	    		 sql = "select name from"+ whereClause + sql;
	    	 }//单字用name
	    	 else
	    	 {
	    		 sql = "select fn,sn from"+ whereClause + sql;
	    	 }//双字用fn和sn
		  myCursor = db.rawQuery(sql,null);
		  if (myCursor.moveToFirst()) 
		  {
	    		do
			       {
	    				entry = new NameEntry();	  
	    				if(mode==0)
	    				{
	    					// The sName row supplies the other character: with the fixed character
	    					// "A" and row "B", firstName true gives "AB" and false gives "BA".
	    					if(!singleName&&!TextUtils.isEmpty(singleWord))//指定了一个字时
	    					{
	    						if(firstName)
	    						{
	    							entry.setName(singleWord+myCursor.getString(myCursor.getColumnIndex("name")));
	    						}
	    						else 
	    						{
		    						entry.setName(myCursor.getString(myCursor.getColumnIndex("name"))+singleWord);
	    						}
	    					}
	    					else if(whereClause.contains(" sName "))
	    					{
	    						// sName text is used as stored, while dName fn and sn values are
	    						// decoded with codec before being joined.
	    						entry.setName(myCursor.getString(myCursor.getColumnIndex("name")));
	    					}
	    					else
	    					{
		    					entry.setName(codec.decode(myCursor.getString(myCursor.getColumnIndex("fn")))+
				    				codec.decode(myCursor.getString(myCursor.getColumnIndex("sn"))));
	    					}
	    				}
	    				else//作者模式或古籍模式
	    				{   
		    				entry.setName(codec.decode(myCursor.getString(myCursor.getColumnIndex("fn")))+
		    				codec.decode(myCursor.getString(myCursor.getColumnIndex("sn"))));
	    				}
	    				// -1 marks an entry that has not been scored yet; sortByWuxing replaces
	    				// it.
	    				entry.setScore(-1);
		    			queryResult.add(entry);
		    			entry=null;
		    		}while (myCursor.moveToNext());		    		
		    }		
		}
		catch(Exception e)
		{
			Message msg=new Message();
			msg.what=WHAT_QUERY_ERROR;
			msg.obj=e.getMessage();
			handler.sendMessage(msg);
			msg=null;
		}
		finally 
		{
			if (myCursor!=null)
	    	{
	    		try{
	    		myCursor.close();
	    		}
	    		catch(Exception e){}
	    	}
		}
		Log.d("endtime2",Long.toString(System.currentTimeMillis()-tt));
		
		// Scoring and sorting run only when PayConfig.paid is set or the page is one of the
		// first three (0 to 2). Other pages come back in query order, and WHAT_NO_PAY is posted
		// instead.
		if(sortByWuxing)
		{
			if(PayConfig.paid||zhuceId<3){
				queryResult=sortByWuxing(queryResult);
			}
			else
			{
				Message msg=new Message();
				msg.what=WHAT_NO_PAY;
				handler.sendMessage(msg);
				msg=null;
			}
		}
		return queryResult;		
	}
	
    public void showToast(String s)
    {
		// Shows the text as a long toast on this activity.
		Toast.makeText(this,s,Toast.LENGTH_LONG).show();
    }
    
    
    
    /**
     * Opens a full-screen focusable popup for filters: five-element spinner, character position,
     * gender, a calculation button and a fixed-character field. Each listener gets this activity,
     * and the OK listener also gets the text field and popup.
     */
    public void showAttrPopup(Context mContext, View parent)
    {		
    	LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    
	   //1、使用layoutInflater.inflate()来加载某个xml文件，然后获取它的显示对象
	    View popupView = layoutInflater.inflate(R.layout.popup_nameattr, null,false);
	    
	    //2、窗口的宽、高铺满父容器
	    final PopupWindow popupWindow=new PopupWindow(popupView,
	    		ViewGroup.LayoutParams.MATCH_PARENT,
	    		ViewGroup.LayoutParams.MATCH_PARENT,
	    		true);
	    
        popupWindow.setAnimationStyle(R.style.PopupAnimation_alpha);
        // A background drawable is set so that touches outside the popup dismiss it, as the inline
        // note says.
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 程序收到触摸事件后，PopupWindow便会消失，否则不会消失 
        
	    //3、设置popupWindow的显示位置
	   popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        
        popupView.setOnTouchListener(new PopupTouchListener(this, popupWindow));
        //首字和末字选择及名字生成方式部分
        
        LinearLayout bgLay=(LinearLayout) popupView.findViewById(R.id.setword);
        
        if(singleName)
        {
        	// INVISIBLE hides the character-position row but keeps its space in the layout.
        	bgLay.setVisibility(LinearLayout.INVISIBLE);
        }
        
		Spinner spinner=(Spinner)popupView.findViewById(R.id.spinner);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(mContext,
			android.R.layout.simple_spinner_item, wuXingLabels);
		adapter.setDropDownViewResource(R.layout.drop_down_item);
		spinner.setAdapter(adapter);
		// Selection index equals wuxingId, which relies on it staying within 0 to 5.
		spinner.setSelection(wuxingId);
		spinner.setOnItemSelectedListener(new WuxingSelectedListener(this));
		
		RadioGroup rgTianchong=(RadioGroup)popupView.findViewById(R.id.rg_tianchong);
		RadioButton rb0=(RadioButton)popupView.findViewById(R.id.rb_word1);
		RadioButton rb1=(RadioButton)popupView.findViewById(R.id.rb_word2);
		if(firstName)
			rb0.setChecked(true);
		else
			rb1.setChecked(true);
		
		rgTianchong.setOnCheckedChangeListener(new TianchongCheckedListener(this, rb0, rb1));
		
		RadioGroup rgGender=(RadioGroup)popupView.findViewById(R.id.rg_select_gender);
		RadioButton rbBoy=(RadioButton)popupView.findViewById(R.id.rb_boy);
		RadioButton rbGirl=(RadioButton)popupView.findViewById(R.id.rb_girl);
		RadioButton rbUncertain=(RadioButton)popupView.findViewById(R.id.rb_uncertain);
        // Only 0, 1 and 2 check a button; any other gender leaves all three unchecked.
        if(gender==0)
        {
        	rbUncertain.setChecked(true);
        }
        else if(gender==1)
        {
        	rbBoy.setChecked(true);
        }
        else if(gender==2)
        {
        	rbGirl.setChecked(true);
        }
		rgGender.setOnCheckedChangeListener(new GenderCheckedListener(this, rbBoy, rbGirl, rbUncertain));
	    Button btnCalculation=(Button)popupView.findViewById(R.id.btn_calculation);
		btnCalculation.setOnClickListener(new CalculationClickListener(this, mContext));
        
        
        
        EditText etSingle=(EditText)popupView.findViewById(R.id.et_single_word);
        etSingle.setText(singleWord);
	    
	    Button btnOk=(Button)popupView.findViewById(R.id.btnOk);
	    btnOk.setOnClickListener(new SingleWordOkListener(this, etSingle, popupWindow));
    }

    private void showYindao1()
    {
 		// The first-run flag is kept in this activity's private preferences and defaults to true
 		// when absent.
 		SharedPreferences settings = getPreferences(MODE_PRIVATE); 
		boolean isrun = settings.getBoolean("point1", true);//查看是否为第一次运行此程序
		if(isrun)
		{
			Message msg=new Message();
			msg.what=WHAT_YINDAO;
			// The guide is requested 500 ms later through the handler, and the flag is then saved
			// as false so this runs only on first use.
			handler.sendMessageDelayed(msg,500);
			msg=null;
			settings=getPreferences(MODE_PRIVATE); //更新数据,说明已经不是第一次使用此软件
			SharedPreferences.Editor sharedata = settings.edit();
			sharedata.putBoolean("point1", false);
			sharedata.commit();
		}
	}
    
    //用于生成指导页面
    public void showYindao1Popup(Context mContext, View parent)
    {		
    	LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    
	   //1、使用layoutInflater.inflate()来加载某个xml文件，然后获取它的显示对象
	    View popupView = layoutInflater.inflate(R.layout.popup_yindao1, null,false);
	    
	    //2、窗口的宽、高铺满父容器
	    final PopupWindow popupWindow=new PopupWindow(popupView,
	    		ViewGroup.LayoutParams.MATCH_PARENT,
	    		ViewGroup.LayoutParams.MATCH_PARENT,
	    		true);
	    
	    popupWindow.setAnimationStyle(R.style.PopupAnimation_alpha);
	    popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 程序收到触摸事件后，PopupWindow便会消失，否则不会消失 
	    
	    //3、设置popupWindow的显示位置
    	popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        
	    popupView.setOnTouchListener(new PopupTouchListener(this, popupWindow));
    }
    
    /**
     * Scores each entry against babyXing with scoreCalculator, then sorts with ScoreComparator in
     * place and returns the same list. The parameter hides the nameList field.
     */
    public List<NameEntry> sortByWuxing(List<NameEntry> nameList) {
		for(int i=0;i<nameList.size();i++)
		{
            NameEntry ns=nameList.get(i);
            int fh=scoreCalculator.calculateScore(babyXing, ns.getName());
            nameList.get(i).setScore(fh);
		}
		Collections.sort(nameList, new ScoreComparator(this));
		return nameList;
	}
	
	/**
	 * Maps the last decimal digit to a value: 1-2 to 2, 3-4 to 4, 5-6 to 5, 7-8 to 1, 9 and 0 to
	 * 3. Example: 27 ends in 7 and gives 1; a negative input such as -3 leaves -3, reaches the
	 * last branch and also gives 1.
	 */
	public int wuxingOfDigit(int i)
	{
		int wx=i%10;
		if(wx>=1&&wx<=2) wx=2;
		else if(wx>=3&&wx<=4) wx=4;
		else if(wx>=5&&wx<=6) wx=5;
		else if(wx>=7&&wx<=8) wx=1;
		else if(wx==9||wx==0) wx=3;
		else wx=1;
		return wx;
	}
    
	/**
	 * Opens a page picker at the bottom that lists page numbers from 1 to pageCount in eight
	 * columns. For example, pageCount 3 gives 1, 2 and 3, and the grid starts at the selected
	 * index.
	 */
	public void showPagePopup(Context mContext, View parent)
    {		
    	LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    
	   //1、使用layoutInflater.inflate()来加载某个xml文件，然后获取它的显示对象
	    View popupView = layoutInflater.inflate(R.layout.popup_selectpage, null,false);
	    
	    //2、窗口的宽、高铺满父容器
	    final PopupWindow popupWindow=new PopupWindow(popupView,
	    		ViewGroup.LayoutParams.MATCH_PARENT,
	    		ViewGroup.LayoutParams.MATCH_PARENT,
	    		true);
	    
        popupWindow.setAnimationStyle(R.style.PopupAnimation_alpha);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 程序收到触摸事件后，PopupWindow便会消失，否则不会消失 
        
	    //3、设置popupWindow的显示位置
    	popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    	
       List<Integer> gridItems = new ArrayList<Integer>();
       for(int i=0;i<pageCount;i++)
       {
    	   gridItems.add(i+1);
       }
 
       GridView itemGrid=(GridView)popupView.findViewById(R.id.examitem);
		itemGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		itemGrid.setNumColumns(8);
		itemGrid.setAdapter(new PageNumberAdapter(this,gridItems));
		itemGrid.setSelection(selected);
		// The click listener gets the popup as well as the activity.
		itemGrid.setOnItemClickListener(new PageSelectItemListener2(Page_NameList.this,popupWindow));
	    
	   popupView.setOnTouchListener(new PopupTouchListener(this, popupWindow));
           
	   // Key events on the popup view go to PagePopupKeyListener with the popup.
	   popupView.setOnKeyListener(new PagePopupKeyListener(this, popupWindow));
	    
	   ImageButton ibExit=(ImageButton)popupView.findViewById(R.id.exit);
		ibExit.setOnClickListener(new PopupExitListener(Page_NameList.this,
					popupWindow));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {     
        // A first, non-repeated back press closes the activity with a slide-right exit animation.
        if(keyCode==KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0)
	    {
        	finish();
        	overridePendingTransition(R.anim.popup_enter_left,R.anim.popup_exit_right);   
        }
        // Returns false for every key, so each event is reported as not handled.
        return false;
    }   	

 	@Override
	public void onPause() {
		super.onPause();
		// AnalyticsTracker.onPause is paired with the onResume call below, once for each visible
		// period.
		AnalyticsTracker.onPause(this);
	}
    
    @Override
	public void onResume() 
	{
		super.onResume();
		AnalyticsTracker.onResume(this);
	}
}
