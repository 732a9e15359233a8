package com.valrebex.adwork.easywork.crash;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Deletes the crash logs older than 7 days from the log folder, off the crashing thread. Logs are
 * named by CrashHandler as yyyy-MM-dd-HH-mm-ss.log; other files are left alone.
 */
class LogCleanupThread extends Thread {
	final CrashHandler handler;

	LogCleanupThread(CrashHandler handler) {
		this.handler = handler;
	}

	/**
	 * The folder CrashHandler writes to: easywork/ on writable external storage, else easywork/
	 * under the app's files dir. CrashHandler keeps its own copy private, so the rule is repeated
	 * here. Empty when external storage is mounted but not writable.
	 */
	private String getLogDir(Context context) {
		String logDir = "";
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if (Environment.getExternalStorageDirectory().canWrite()) {
				logDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "easywork" + "/";
			}
		} else {
			logDir = context.getFilesDir().getAbsolutePath() + File.separator + "easywork" + "/";
		}
		return logDir;
	}

	@Override
	public void run() {
		Context context = handler.context;
		// Without init there is no context and so no log folder.
		if (context == null)
			return;
		String logDir = getLogDir(context);
		if ("".equals(logDir))
			return;
		File[] logFiles = new File(logDir).listFiles();
		if (logFiles == null)
			return;

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -7);
		Date expiredDate = calendar.getTime();
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

		for (File logFile : logFiles) {
			String name = logFile.getName();
			if (!logFile.isFile() || !name.endsWith(".log"))
				continue;
			try {
				Date fileDate = formatter.parse(name.substring(0, name.length() - ".log".length()));
				if (fileDate.before(expiredDate)) {
					logFile.delete();
				}
			} catch (ParseException e) {
				// not a crash log name: kept
			}
		}
	}
}
