/*
 * Runs once per start as a background thread. It reads CrashHandler's log folder, lists it, and
 * deletes each file whose name parses as a timestamp earlier than seven days before now.
 */
package com.valrebex.adwork.easywork.crash;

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

	@Override
	public void run() {
		// The folder CrashHandler writes to, set by init; empty without init or a writable place.
		String logDir = handler.logDir;
		if ("".equals(logDir))
			return;
		File[] logFiles = new File(logDir).listFiles();
		// listFiles gives null when the folder is missing or cannot be read, so there is nothing
		// to clean.
		if (logFiles == null)
			return;

		Calendar calendar = Calendar.getInstance();
		// A log written eight days ago falls before this cutoff and is deleted; one written six
		// days ago is kept.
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
