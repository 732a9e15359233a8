/*
 * Keeps per-day usage counters in the ubdata table, one row per date, target, mark and app
 * version, and reads them back grouped by date. recordUsage looks up the current count with
 * countUsage, then either inserts a row with count 1 or writes the count plus one. getVersions
 * lists the versions that have rows, loadUsage returns one version's rows from the last eight days
 * keyed by date, and deleteVersion removes one version's rows.
 */
package com.valrebex.adwork.easywork.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valrebex.adwork.easywork.database.AppDatabaseHelper;
import com.valrebex.adwork.easywork.database.model.UsageRecord;
import com.valrebex.adwork.easywork.device.AppInfoUtils;
import com.valrebex.adwork.easywork.device.DateFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UsageDao {

    /**
     * Returns 0 both when no matching row exists and when the query fails, and either case makes
     * recordUsage insert rather than update.
     */
    private int countUsage(String date,String target,String mark,String version, SQLiteDatabase db) {
        int count = 0;
        Cursor cursor = db.rawQuery("select count from ubdata where date =? and target =? and mark =? and version =?",
                new String[]{String.valueOf(date), String.valueOf(target), String.valueOf(mark), String.valueOf(version)});
        if(cursor != null){
            try {
                if(cursor.moveToFirst()){
                    count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                }
            }catch (Exception e){
            }finally{
                cursor.close();
            }
        }
        return count;
    }

    public Set getVersions(Context context){
        SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.rawQuery("select version from ubdata order by date desc", null);
        // A HashSet, so the date order of the query is not kept in the result.
        Set versions = new HashSet<>();
        String version;

        if(cursor != null){
            try {
                if(cursor.moveToFirst()){
                    while (!cursor.isAfterLast()) {
                        version = cursor.getString(0);
                        // Null and empty versions are skipped.
                        if(!TextUtils.isEmpty(version)){
                            if(!versions.contains(version)){
                                versions.add(version);
                            }
                        }
                        cursor.moveToNext();
                    }
                }
            }catch (Exception e){
            }finally {
                cursor.close();
            }
        }
        return versions;
    }

    public void deleteVersion(Context context, String version){
        // A null or empty version deletes nothing.
        if(!TextUtils.isEmpty(version)){
            SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getWritableDatabase();
            db.execSQL("delete from ubdata where version =?", new Object[]{version});
        }
    }

    /**
     * 存储用户操作行为
     * @param target 行为目标
     * @param mark 行为描述
     * @param action 行为类型
     */
    public void recordUsage(Context context, String target, String mark, int action){
        String version = AppInfoUtils.getVersionWithBuild(context);
        //先判断是否有相应行为，有记录加1，没有插入
        SQLiteDatabase countDb = AppDatabaseHelper.getDatabase(context);
        // This date string is the grouping key; loadUsage later parses it as an integer for its
        // age check.
        String currentDate = DateFormatter.formatDate(System.currentTimeMillis());
        int count = countUsage(currentDate, target, mark, version, countDb);
        //update or insert
        SQLiteDatabase db = AppDatabaseHelper.getDatabase(context);
        ContentValues values = new ContentValues();
        // A count of 0 means no row was found, so a new row starts at 1.
        if(count == 0){
            values.put("target", target);
            values.put("count", 1);
            values.put("action", action);
            values.put("date", currentDate);
            // 行为描述
            values.put("mark", mark);
            values.put("version", version);

            try {
                db.insert("ubdata", null, values);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // For example, an existing row with count 4 becomes 5; the where clause matches the
            // same four columns that countUsage read.
            values.put("count", count + 1);
            db.update("ubdata", values, "date=?"
                            + " and " + "target" + "=?"
                            + " and " + "mark" + "=?"
                            + " and " + "version" + "=?",
                    new String[]{currentDate, target, mark, version});
        }
    }

    public Map loadUsage(Context context, String version){
        // Stays null when the query returns no rows or the cursor fails, so null rather than an
        // empty map means no data.
        Map<String, List<UsageRecord>> map = null;
        //通过游标获取数据
        SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from ubdata where version =? order by date desc",
                new String[]{String.valueOf(version)});
        //只获取8天内数据
        String eightAheadDate = DateFormatter.formatDate(System.currentTimeMillis() - 1000*60*60*24*8);
        if(cursor != null){
            try {
                if(cursor.moveToFirst()){
                    map = new HashMap<>();
                    while (!cursor.isAfterLast()) {
                        String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                        try {
                            // Rows older than the cutoff are skipped. If either date is not a
                            // plain integer, the parse throws and the row is kept.
                            int _date = Integer.valueOf(date);
                            int _eightDate = Integer.valueOf(eightAheadDate);
                            if(_date < _eightDate){
                                cursor.moveToNext();
                                continue;
                            }
                        }catch (Exception e){
                        }
                        int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                        String target = cursor.getString(cursor.getColumnIndexOrThrow("target"));
                        String mark = cursor.getString(cursor.getColumnIndexOrThrow("mark"));
                        int action = cursor.getInt(cursor.getColumnIndexOrThrow("action"));
                        UsageRecord record = new UsageRecord();
                        record.setTarget(target);
                        record.setCount(count);
                        record.setDate(date);
                        record.setAction(action);
                        record.setMark(mark);
                        // Groups records under their date string, creating that date's list the
                        // first time the date appears.
                        if (map.containsKey(date)) {
                            map.get(date).add(record);
                        } else {
                            List<UsageRecord> list = new ArrayList<>();
                            list.add(record);
                            map.put(date, list);
                        }
                        cursor.moveToNext();
                    }
                }
            }catch (Exception e){
            }finally {
                cursor.close();
            }
        }
        return map;
    }
}
