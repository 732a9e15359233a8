/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it writes a log file
 * with the app version, Build fields and the full stack trace, then kills the process. init must
 * run first: it stores the Context and fixes the log directory that every later step uses. Log
 * files are named by crash time in the formatter pattern, so deleteExpiredLogs can parse the names
 * back into dates and remove files older than seven days.
 */
package com.valrebex.adwork.easywork.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Set by init; getLogDir and collectDeviceInfo read it, so init must come before any crash is
	 * handled.
	 */
	Context context;
	
	private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler; // 系统默认UncaughExceptionHandler   
  
    private Map<String, String> deviceInfo = new HashMap<String, String>(); // 设备信息   
    /**
     * Used both to name log files and to parse those names back, so changing the pattern makes
     * older files unparseable, and they are then never treated as expired.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss"); // 记录时间格式  
    /**
     * Ends with a slash, so a file name can be appended directly.
     */
    String logDir = "";
    
    private CrashHandler(){}      
    
    public static CrashHandler getInstance(){
    	return instance;
    }
    
    public void init(Context context) { 
    	this.context = context;
    	
    	logDir = getLogDir();
        // Read before replacing so the previous handler is still reachable.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认UncaughExceptionHandler   
        Thread.setDefaultUncaughtExceptionHandler(this); // 设置该CrashHandler为程序的默认UncaughExceptionHandler   
    }
    
    
    //获取崩溃日志存储目录
    private String getLogDir()
    {
    	String logDir = "";
    	// Prefers external storage when it is mounted and writable; otherwise uses the app's
    	// internal files directory.
    	if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
    			&& Environment.getExternalStorageDirectory().canWrite())
    	{
    			logDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "easywork" + "/";
    	}
    	else
    	{
    		logDir = context.getFilesDir().getAbsolutePath() + File.separator + "easywork" + "/";
    	}
    	
    	return logDir;
    }
    
    private String getBaseName(String fileName)
    {
    	// Takes the text before the first dot, so a timestamp.log name yields just the timestamp
    	// for parsing.
    	return fileName.substring(0, fileName.indexOf("."));
    }
    
    //判断文件是否过期
    private boolean isExpired(String fileBaseName)
    {
    	Calendar calendar = Calendar.getInstance();  
    	// The cutoff is exactly seven days before the current moment, to the millisecond.
    	calendar.add(Calendar.DAY_OF_MONTH, -(7));  
    	Date expiredDate = calendar.getTime();  
    	boolean isExpired  = false;
    	
    	try {
    		// A name that does not match the pattern throws ParseException and counts as not
    		// expired, so unrelated files in the directory are kept.
    		Date fileDate = formatter.parse(fileBaseName);
    		isExpired = fileDate.before(expiredDate);
		} catch (ParseException e) {
		}
    	
    	return isExpired;
    }
    
    
    private void deleteExpiredLogs()
    {
    	File logDirFile = new File(logDir);
    	// Does nothing when the directory does not exist yet, as before the first crash log is
    	// written.
    	if(logDirFile.isDirectory())
    	{
    		for(File logFile : logDirFile.listFiles())
    		{
    			String baseName = getBaseName(logFile.getName());
    			if(isExpired(baseName))
    			{
    				logFile.delete();
    			}
    		}
    	}
    }
    
    /**  
     * 自定义错误处理,收集错误信息并保存到文件.   
     *   
     * @return true:如果处理了该异常信息;否则返回false.   
     */    
    private boolean handleException(Throwable ex) {   
    	
    	if(ex == null)
    		return false;
    	
    	new LogCleanupThread(this).start();
    	
    	// Device info is gathered at crash time. Because deleteExpiredLogs runs after the save, it
    	// also scans the new file, which is current and therefore kept.
    	collectDeviceInfo(context);
  
    	saveCrashLog(ex);
        deleteExpiredLogs();
        
        return true;   
    }   
  
    /**  
     * 保存错误信息到文件中   
     *   
     * @return  返回文件名称,失败时返回null   
     */    
    private String saveCrashLog(Throwable ex) {   
        
    	StringBuffer sb = new StringBuffer();   
        // HashMap iteration gives no fixed key order; the endflag line marks where the header ends
        // and the stack trace begins.
        for (Map.Entry entry : deviceInfo.entrySet()) {   
            String key = (String) entry.getKey();   
            String value = (String) entry.getValue();   
            sb.append(key + "=" + value + "\n");   
        }   
        
        sb.append("endflag=" + "head_end" + "\n");
  
        Writer writer = new StringWriter();   
        PrintWriter printWriter = new PrintWriter(writer);   
        ex.printStackTrace(printWriter);   
        Throwable cause = ex.getCause();   
        while (cause != null) {   
            cause.printStackTrace(printWriter);   
            cause = cause.getCause();   
        }   
        printWriter.close();   
        sb.append(writer.toString());   
        String fileName = null; 
        
        try {   
            // The name has one-second resolution: two crashes in the same second produce the same
            // name, and the later write overwrites the earlier file.
            fileName = formatter.format(new Date()) + ".log";
            File crashFileDir = new File(logDir);  
            if(!crashFileDir.exists())
            {
            	crashFileDir.mkdirs();
            }  

            try (FileOutputStream fos = new FileOutputStream(logDir + fileName)) {
                fos.write(sb.toString().getBytes());   
            }
        } catch (Exception e) {   
            // A failure to create the directory or to write the file yields null; handleException
            // ignores the return value.
            fileName = null;
        }   
        
        return fileName;   
    }
  
    /**  
     * 获取系统未捕捉的错误信息  
     */    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null exception, so the default handler sees
        // only that case. Every other crash is logged, followed by a 3-second pause, and then the
        // process is killed.
        if (!handleException(ex) && defaultHandler != null) {   
            // 如果用户没有处理则让系统默认的异常处理器来处理   
            defaultHandler.uncaughtException(thread, ex);   
        } else {   
            try {   
                Thread.sleep(3000);   
            } catch (InterruptedException e) {   
            }   
            // 退出程序   
            android.os.Process.killProcess(android.os.Process.myPid());   
            System.exit(1);   
        }   
    }
    
    /**  
     * 收集设备参数信息   
     */    
    public void collectDeviceInfo(Context context) {   
        try {   
            PackageManager pm = context.getPackageManager();   
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),   
                    PackageManager.GET_ACTIVITIES);   
            if (pi != null) {   
                // Stores the text "null" when versionName is missing, so the header line still
                // appears.
                String versionName = pi.versionName == null ? "null"   
                        : pi.versionName;   
                String versionCode = pi.versionCode + "";   
                deviceInfo.put("versionName", versionName);   
                deviceInfo.put("versionCode", versionCode);   
            }   
        } catch (PackageManager.NameNotFoundException e) {    
        }   
        // Reads every static field of Build through reflection, such as MODEL, as name=value
        // pairs. A field whose value is null throws on toString and is skipped by the empty catch.
        Field[] fields = Build.class.getDeclaredFields();   
        for (Field field : fields) {   
            try {   
                field.setAccessible(true);   
                deviceInfo.put(field.getName(), field.get(null).toString());   
            } catch (Exception e) {
            }   
        }   
    }
}
