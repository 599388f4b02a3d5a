/*
 * An Android activity that reads string extras from the intent that starts it. When the "sendMsg"
 * extra equals "sendMsg", ignoring case, it passes the "dest", "descp" and "url" extras to
 * SendWeiXinMsg. onNewIntent stores each newer intent so that later getIntent calls return it, and
 * onResp closes the activity.
 */
package org.cocos2dx.lua.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class WXEntryActivity extends Activity {

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    public int GetWxApi()
    {
        return 0;
    }

    private int api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("WXEntryActivity","onCreate...............");
        try {
            // A missing "sendMsg" extra leaves nothing to send, so the activity closes.
            String cmd = getIntent().getStringExtra("sendMsg");
            Log.d("WXEntryActivity","onCreate. >> " + cmd);
            if (cmd == null) {
                finish();
            } else if (cmd.compareToIgnoreCase("sendMsg") == 0){
                    String dest = getIntent().getStringExtra("dest");
                Log.d("WXEntryActivity","onCreate... >> " + dest);
                String descp = getIntent().getStringExtra("descp");
                Log.d("WXEntryActivity","onCreate... >> " + descp);
                String url = getIntent().getStringExtra("url");
                Log.d("WXEntryActivity","onCreate... >> " + url);
                SendWeiXinMsg(dest, descp,url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent.
        setIntent(intent);
    }

    public void onReq(int req) {
    }

    public void onResp(int resp) {
        Log.d("WeiXinResponseActivity", "WxResponse");
        // The activity finishes whatever resp value arrives.
        finish();
    }

    public void SendWeiXinMsg( String dest,String descp,String url)
    {

        Log.d("WXEntryActivity", " Send msg XXXXXXX ");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
    }


}
