/*
 * Value holder for one ubdata row; loadUsage fills it through the setters, and toJson turns it
 * into a JSON object with target, action, count and mark.
 */
package com.valrebex.adwork.easywork.database.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageRecord {

    private String target;//目标名
    private int count;//次数
    private String date;//操作日期
    private int action;//操作行为类型
    private String mark;

    /**
     * date is not written. A JSONException is swallowed, so the object then holds only the fields
     * put before the failure.
     */
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("target", target);
            jsonObject.put("action", action);
            jsonObject.put("count", count);
            jsonObject.put("mark", mark);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    public void setAction(int action) {
        this.action = action;
	}

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTarget(String target) {
        this.target = target;
    }

}
