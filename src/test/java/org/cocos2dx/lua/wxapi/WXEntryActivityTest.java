/*
 * Runs WXEntryActivity under Robolectric and checks it through its log lines and finishing state.
 * With a sendMsg extra, it logs the dest, descp and url extras and the send, then finishes only on
 * a response; without that extra, it finishes at once. Also checks that newIntent swaps the
 * intent, and that the manifest entries for the receiver and the activity are exported.
 */
package org.cocos2dx.lua.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import java.util.ArrayList;
import java.util.List;
import org.cocos2dx.lua.AppRegister;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Keeps only the message text of every log call Robolectric has captured so far, so exact
     * lines can be looked for.
     */
    private static List<String> logged() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) messages.add(item.msg);
        return messages;
    }

    @Test
    public void sendMsgLogsTheShareAndSendsItThenAResponseFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("sendMsg", "SENDmsg").putExtra("dest", "friend")
                .putExtra("descp", "a score").putExtra("url", "http://example.invalid/");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        List<String> messages = logged();
        assertTrue(messages.contains("onCreate... >> friend"));
        assertTrue(messages.contains("onCreate... >> a score"));
        assertTrue(messages.contains("onCreate... >> http://example.invalid/"));
        assertTrue(messages.contains(" Send msg XXXXXXX "));
        // After create, the activity must still be open, waiting for onResp before it finishes.
        assertFalse(activity.isFinishing());
        activity.onResp(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSendMsgItFinishesAndSendsNothing() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertFalse(logged().contains(" Send msg XXXXXXX "));
    }

    @Test
    public void newIntentReplacesTheIntent() {
        Intent next = new Intent().putExtra("dest", "other");
        // newIntent is delivered after create, and the activity is expected to take the new intent
        // as its own.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().newIntent(next).get();
        assertEquals(next, activity.getIntent());
    }

    @Test
    public void manifestDeclaresBothEntries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // Resolves receivers for the refresh action through the manifest that Robolectric loads.
        // Exactly one receiver, AppRegister, must match, and it must be exported so that another
        // app can reach it.
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), 0);
        assertEquals(1, receivers.size());
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
        assertTrue(receivers.get(0).activityInfo.exported);
        ActivityInfo activity = pm.getActivityInfo(new ComponentName(context, WXEntryActivity.class), 0);
        assertTrue(activity.exported);
        // The application's package name is pinned as well.
        assertEquals("com.syronix.tjmsgq", context.getPackageName());
    }
}
