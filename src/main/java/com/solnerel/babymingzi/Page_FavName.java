/*
 * Shows the user's saved names in a four-column grid and keeps them in one SQLite table called
 * save. onCreate wires the grid to the favNames list through FavNameAdapter, then starts
 * FavNameLoader on a background thread. loadFavorites first copies rows from a legacy database
 * file into the database from AppUtil, then deletes that file. It then refills favNames from the
 * save table and, when bScore is set, scores and sorts the list. The Handler refreshes the grid on
 * the main thread, and deleteName removes single entries.
 */
package com.solnerel.babymingzi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import analytics.AnalyticsTracker;

import com.solnerel.data.NameEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Page_FavName extends Activity  {
    final int requestCode=(1 << 8) + 1;
    TextView titleView;// 用于显示标题
	int selectedIndex;

    String fileName, savedMoster, savedSound, savedLesson;
    boolean bRefresh, bFirst;
    /**
     * The adapter keeps this exact list as its backing store, so loadFavorites and sortByScore
     * change it in place and the grid only shows those changes after notifyDataSetChanged.
     */
    List<NameEntry> favNames = new ArrayList<NameEntry>();
    int delayMillis = 0;
    /**
     * When true, loadFavorites ends by scoring every entry and sorting the list, so the grid shows
     * scores instead of hiding them.
     */
    boolean bScore = false;
    FavNameAdapter adapter = null;

    int catalog=0, pageSize=60, pageIndex=1, examCount=0;
    @SuppressLint({"ShowToast", "SdCardPath"})
    public static SQLiteDatabase openDatabase(final Activity con) {
        String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/music/qiming";
        String sdcardDBPath = "";
        // 判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        String localDBPath = "/data/data/com.solnerel.babymingzi/databases";
        // A mounted SD card means the file is expected under the music/qiming folder of external
        // storage. Otherwise the app's own databases directory is used.
        if (sdCardExist) {
            sdcardDBPath = externalStoragePath;
        } else {
            sdcardDBPath = localDBPath;
        }
        String dbfile = sdcardDBPath + "/" + "data20160310.db";

        SQLiteDatabase database = null;
        // openOrCreateDatabase creates an empty file when none exists, and any exception leaves
        // the method returning null.
        try {
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        } catch (final Exception e) {
        }
        return database;
    }

    /**
     * Rebuilds the same path that openDatabase uses, so the two must change together or the wrong
     * file is removed. The boolean result of delete is not checked.
     */
    public void deleteDatabaseFile() {

        try {
            String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/music/qiming";
            String sdcardDBPath = "";
            // 判断SD卡是否存在
            boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            String localDBPath = "/data/data/com.solnerel.babymingzi/databases";
            if (sdCardExist) {
                sdcardDBPath = externalStoragePath;
            } else {
                sdcardDBPath = localDBPath;
            }
            String dbfile = sdcardDBPath + "/" + "data20160310.db";
            File dbF = new File(dbfile);
            dbF.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails. The id column is not set
     * here, so the table supplies it.
     */
    public long insertName(String surname, String name, SQLiteDatabase database) {

        ContentValues values = new ContentValues();
        values.put("xing", surname);
        values.put("name", name);
        return database.insert("save", null, values);

    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_namefav);
         this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        titleView = (TextView) findViewById(R.id.class_name);
        titleView.setText("收藏姓名");

        GridView itemList = (GridView) findViewById(R.id.itemlist);
        itemList.setSelector(new ColorDrawable(Color.TRANSPARENT));// 点击item后默认背景透明
        itemList.setNumColumns(4);

        // If the adapter cannot be built, it stays null and the grid is given no adapter.
        if (adapter == null) {
            try {
                adapter = new FavNameAdapter(Page_FavName.this, favNames);
            } catch (Exception e) {
                adapter = null;
                e.printStackTrace();
            }
        }
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(new FavNameItemClickListener(Page_FavName.this));
        itemList.setOnItemLongClickListener(new FavNameItemLongClickListener(Page_FavName.this));

        ImageButton imgScore = (ImageButton) findViewById(R.id.ImageButton_score);
        imgScore.setOnClickListener(new FavNameScoreClickListener(Page_FavName.this));

        ImageButton imgBack = (ImageButton) findViewById(R.id.ImageButton_back);
        imgBack.setOnClickListener(new BackClickListener(Page_FavName.this));

        // Loading runs off the main thread, and the grid starts out empty until the Handler is
        // told to refresh it.
        new Thread(new FavNameLoader(Page_FavName.this)).start();



    }


    /**
     * Deletes every row whose surname and name both match. Binding the values as arguments keeps
     * their characters out of the SQL text. Nothing happens when the database cannot be opened.
     */
    public void deleteName(String surname,String name)
    {
        SQLiteDatabase database=AppUtil.openDatabase(Page_FavName.this);
        if (database!=null)
        {
            database.execSQL("delete from save where xing=? and name=?", new Object[]{surname, name});
            database.close();
        }
    }
    /**
     * Works out a score for each entry from its surname and name, then reorders favNames in place
     * using ScoreComparator. The adapter needs notifyDataSetChanged before the new order shows.
     */
    public void sortByScore()
    {

        ScoreCalculator scoreCalculator = new ScoreCalculator(Page_FavName.this);
        for (int j = 0; j < favNames.size(); j++) {
            NameEntry entry = favNames.get(j);
            int score = scoreCalculator.calculateScore(entry.getXing(), entry.getName());
            favNames.get(j).setScore(score);
        }
        Collections.sort(favNames, new ScoreComparator(Page_FavName.this));
    }

    /**
     * Maps the last digit of a stroke count to a group from 1 to 5. For example, 23 has last digit
     * 3 and gives group 4, and 40 has last digit 0 and gives group 3. A negative count leaves a
     * negative remainder, which matches no branch, so it gets the default group 1.
     */
    public  int getStrokeGroup(int stroke)
    {
        int ge=stroke%10,strokeGroup=1;
        if (ge==1||ge==2)
            strokeGroup=2;
        else if (ge==3||ge==4)
            strokeGroup=4;
        else if (ge==5||ge==6)
            strokeGroup=5;
        else if (ge==7||ge==8)
            strokeGroup=1;
        else if (ge==9||ge==0)
            strokeGroup=3;

        return strokeGroup;
    }
    /**
     * Opens the current database, migrates legacy rows into it, reloads favNames in id order, and
     * closes the database. The requestCode parameter is not read. If AppUtil cannot open the
     * database, neither migration nor loading happens.
     */
    public void loadFavorites(int requestCode)
    {
        SQLiteDatabase database=AppUtil.openDatabase(Page_FavName.this);
        if (database!=null)
        {
            //从老版本的数据库中读取数据并保存到新版本的数据库中
            SQLiteDatabase database_old=Page_FavName.openDatabase(Page_FavName.this);
            if (database_old != null) {
                Cursor cursor_old=null;
                try {
                    // Every legacy row is inserted again through insertName, so if the same file
                    // is read twice its rows are copied twice.
                    cursor_old = database_old.rawQuery("select * from save order by id asc", null);
                    if (cursor_old.moveToFirst()) {
                        do {
                            String surname = cursor_old.getString(cursor_old.getColumnIndex("xing"));
                            String name = cursor_old.getString(cursor_old.getColumnIndex("name"));
                            // 写数据信息
                            insertName(surname,name,database);
                        } while (cursor_old.moveToNext());
                    }

                    // The legacy file is closed and deleted only after every row was copied; if
                    // reading fails first, it stays and migration is retried on the next load.
                    cursor_old.close();
                    database_old.close();
                    deleteDatabaseFile();//删除旧数据库文件
                } catch (Exception e) {
                    // 旧数据库读取失败时忽略
                } finally {
                    if (cursor_old != null) {
                        try {
                            cursor_old.close();
                        } catch (Exception e) {
                        }
                    }
                    // Closes the legacy database when an exception skipped the close in the try
                    // block. After a successful copy it is already closed.
                    if (database_old.isOpen())
                        database_old.close();
                }
            }

            Cursor cursor=null;
            try {
                cursor = database.rawQuery("select * from save order by id asc", null);
                // The list is cleared only when the table has at least one row, so an empty table
                // leaves favNames holding what it had before.
                if (cursor.moveToFirst()) {
                    favNames.clear();
                    do {
                        NameEntry entry = new NameEntry();
                        entry.setName(cursor.getString(cursor.getColumnIndex("name")));
                        entry.setXing(cursor.getString(cursor.getColumnIndex("xing")));
                        entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        // A score of -1 marks an entry as not yet scored, and the adapter hides
                        // the score view for it.
                        entry.setScore(-1);
                        favNames.add(entry);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
            database.close();

            if (bScore)
                sortByScore();
        }
    }

    /**
     * Toast信息
     *
     * @param text
     */
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)   {
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0)
        {
            // 结束Activity
            this.finish();
            this.overridePendingTransition(R.anim.popup_enter_left, R.anim.popup_exit_right);
        }
        // Returns false even after finishing, so the back key is reported as not handled.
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
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            //显示数据
            adapter.notifyDataSetChanged();
            titleView.setText("收藏姓名");
        }

    };

    /**
     * Each cell shows the surname and name joined together, plus a score whose visibility and
     * colour depend on its value.
     */
    class FavNameAdapter extends ArrayAdapter<NameEntry> {

        @SuppressLint("InflateParams")
        public FavNameAdapter(Activity context, List<NameEntry> list) {
            super(context, 0, list);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //显示数据
            FavNameViewHolder viewHolder;
            // A recycled cell already carries its view holder as a tag, which avoids inflating the
            // layout and looking up the views again.
            if (convertView == null) {
                LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
                convertView = layoutInflater.inflate(R.layout.item_namelist, null);
                viewHolder = new FavNameViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                viewHolder.scoreView = (TextView) convertView.findViewById(R.id.score);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FavNameViewHolder) convertView.getTag();
            }
            NameEntry item = getItem(position);


            viewHolder.titleView.setText(item.getXing() + item.getName());

            // Scores of 100 or more are shown in red, scores from 85 to 99 in the first ARGB
            // constant, and lower scores in the second. An entry scored exactly -1 shows no score.
            if (item.getScore()==-1)
                viewHolder.scoreView.setVisibility(View.GONE);
            else {
                viewHolder.scoreView.setVisibility(View.VISIBLE);
                viewHolder.scoreView.setText(item.getScore() + "");
                if (item.getScore()>=100)
                    viewHolder.scoreView.setTextColor(Color.RED);
                else if(item.getScore()>=85)
                    viewHolder.scoreView.setTextColor(0xFF337DE2);
                else
                    viewHolder.scoreView.setTextColor(0xFF85B977);
            }

            return convertView;
        }

    }

    static class FavNameViewHolder {

        TextView titleView;
        TextView scoreView;
    }
}
