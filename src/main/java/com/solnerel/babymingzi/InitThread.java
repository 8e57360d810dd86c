package com.solnerel.babymingzi;

import android.content.SharedPreferences;
import android.util.Xml;

import com.solnerel.pay.PayConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Prepares the start in the background: copies the database if needed, loads the score lists,
 * then reads the update info at Page_Index.dataUrl, for example
 * <info><wxprice>29.9</wxprice><zfbprice>29.9</zfbprice><moneymode>0</moneymode><ad>0</ad>
 * <pricelist>29.9:29.9:VIP一年^1^1</pricelist>
 * <datafile>data20160825.db</datafile><dataversion>20160825</dataversion></info>.
 * The prices, money mode and ad flag are saved for the next start; the price list, in the format
 * PayActivityV2.parsePriceList reads, takes the place of the VIP page's fallback list; a data file
 * newer than the installed one ("dataversion" in "myflag") is offered for download. No answer is
 * no error.
 */
public class InitThread implements Runnable {
	// 内置数据库的版本
	static final int BUILTIN_VERSION = 20160825;
	Page_Index page;

	public InitThread(Page_Index page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.prepareDatabaseFile();
		page.loadData();
		page.dbReady = true;
		try {
			checkUpdate();
		} catch (Exception e) {
			// 服务器无应答时照常启动
		}
	}

	private void checkUpdate() throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(Page_Index.dataUrl).openConnection();
		con.setConnectTimeout(5000);
		con.setReadTimeout(5000);
		InputStream in = con.getInputStream();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		SharedPreferences prefs = page.getSharedPreferences("myflag", 0);
		SharedPreferences.Editor editor = prefs.edit();
		String file = null;
		int version = 0;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG)
				continue;
			String tag = parser.getName();
			if (tag.equals("wxprice"))
				editor.putFloat("wxprice", Float.parseFloat(parser.nextText().trim()));
			else if (tag.equals("zfbprice"))
				editor.putFloat("zfbprice", Float.parseFloat(parser.nextText().trim()));
			else if (tag.equals("moneymode"))
				editor.putInt("moneymode", Integer.parseInt(parser.nextText().trim()));
			else if (tag.equals("ad"))
				editor.putInt("ad", Integer.parseInt(parser.nextText().trim()));
			else if (tag.equals("pricelist"))
				PayConfig.primaryPriceList = parser.nextText().trim();
			else if (tag.equals("datafile"))
				file = parser.nextText().trim();
			else if (tag.equals("dataversion"))
				version = Integer.parseInt(parser.nextText().trim());
		}
		in.close();
		// DownloadThread saves it as "dataversion" once the file is installed
		editor.putInt("newversion", version);
		editor.commit();
		if (file != null && version > prefs.getInt("dataversion", BUILTIN_VERSION))
			page.postMessage(PageHandler.SHOW_DOWNLOAD, 0, 0, file);
	}
}
