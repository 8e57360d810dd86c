/*
 * Streams fileName from the folder of Page_Index.dataUrl into a .part file beside the database,
 * and renames it over the database only when the whole body has been read, so an interrupted
 * download leaves the old copy in place. Each chunk posts PROGRESS with the total and the bytes so
 * far, and the loop stops, deleting the part file, as soon as downloadPopup is hidden. Any failure
 * also deletes it and posts FINISHED with the failure text.
 */
package com.solnerel.babymingzi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a data file from the folder of the update info and installs it as the database,
 * then reloads the score lists. Dismissing the popup (CancelDownloadListener) stops it.
 */
public class DownloadThread extends Thread {
	Page_Index page;
	String fileName;

	public DownloadThread(Page_Index page, String fileName) {
		this.page = page;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		String url = Page_Index.dataUrl.substring(0, Page_Index.dataUrl.lastIndexOf('/') + 1) + fileName;
		String dbPath = AppUtil.getDbPath(page);
		File part = new File(dbPath + ".part");
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			int sum = con.getContentLength();
			InputStream in = con.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int pos = 0;
			for (int n; (n = in.read(buffer)) > 0;) {
				if (!page.downloadPopup.isShowing()) {
					// 已取消
					out.close();
					in.close();
					part.delete();
					return;
				}
				out.write(buffer, 0, n);
				pos += n;
				page.postMessage(PageHandler.PROGRESS, sum, pos, null);
			}
			out.close();
			in.close();
			if (!part.renameTo(new File(dbPath)))
				throw new IOException("rename");
			page.loadData();
			// newversion is the version InitThread read from the update info; saving it as
			// dataversion stops the same file from being offered again.
			int version = page.getSharedPreferences("myflag", 0).getInt("newversion", InitThread.BUILTIN_VERSION);
			page.getSharedPreferences("myflag", 0).edit().putInt("dataversion", version).commit();
			page.postMessage(PageHandler.FINISHED, 0, 0, "数据更新完成");
		} catch (Exception e) {
			part.delete();
			page.postMessage(PageHandler.FINISHED, 0, 0, "数据下载失败");
		}
	}
}
