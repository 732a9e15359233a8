package com.valrebex.adwork.easywork.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @discription
 * 服务器返回的响应
 */
public class ServerResponse
{
    JSONObject json;
    /**
     * Stays -1 when result is null, empty or not JSON, or when it has no integer "error" field.
     */
    int errorCode = -1;
    public ServerResponse(String result)
    {
        try
        {
            if (result != null && !"".equals(result))
            {
                json = new JSONObject(result);
                this.errorCode = json.getInt("error");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


    }

    /**
     *
     * @return
     *        the "error" value of the response, or -1 if it could not be read
     */
    public int getErrorCode()
    {
        return this.errorCode;
    }

}
