/*
 * Exercises the settings screen: the switches and what they persist, the area-range panel with its
 * two sliders, the group-joining dialog, and the once-a-day update prompt. Every screen goes
 * through open, which builds it visible and idles the main looper so that posted work, such as the
 * update check, has run before the assertions. drag feeds real MotionEvents, so SwitchButton and
 * SeekBar react through their own touch handling. Screens share state only through AppSettings and
 * the usage table; prefs is fetched after setUp clears the singletons.
 */
package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.ScreenUtil;
import com.valrebex.adwork.easywork.widget.SettingDialog;
import com.valrebex.adwork.easywork.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.valrebex.adwork.easywork.TestSupport.usage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private Context context;
	private AppSettings prefs;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		context = RuntimeEnvironment.getApplication();
		prefs = AppSettings.getInstance(context);
	}

	private SettingActivity open(Intent intent) {
		// visible() attaches the window so views get real sizes, which drag relies on when it
		// reads widths and heights. idle then runs everything posted during creation.
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private SettingActivity open() {
		return open(new Intent(context, SettingActivity.class));
	}

	private static void touch(View view, int action, float x) {
		// Every event sits at half the view's height, so only x varies. All events share a down
		// time of 0, so a drag reads as one gesture.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** DOWN at the first x, MOVE through the others, UP at the last. */
	private static void drag(View view, float... xs) {
		touch(view, MotionEvent.ACTION_DOWN, xs[0]);
		for (int i = 1; i < xs.length; i++) {
			touch(view, MotionEvent.ACTION_MOVE, xs[i]);
		}
		// The UP repeats the last x, so the release lands where the final move ended. idle then
		// runs any callbacks the release posted.
		touch(view, MotionEvent.ACTION_UP, xs[xs.length - 1]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void switchesPersistAndDriveTheDetailOptions() {
		prefs.setFirstUsage(false);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With first use cleared, MainActivity queues SettingActivity, and the screen is opened
		// from that same intent so it carries the launch extras.
		SettingActivity first = open(shadowOf(main).getNextStartedActivity());
		assertEquals(TouchListenerService.class.getName(),
				shadowOf(first).getNextStartedService().getComponent().getClassName());
		assertEquals(first.getString(R.string.app_name) + " v1.0",
				((TextView) first.findViewById(R.id.tv_setting_version_number)).getText().toString());
		// Opening from the launcher path records this counter once. The second, plain-intent open
		// below leaves it at 1.
		assertEquals(1, usage("桌面设置AN"));

		SwitchButton a = (SwitchButton) first.findViewById(R.id.switch_button_a);
		SwitchButton b = (SwitchButton) first.findViewById(R.id.switch_button_b);
		View detail = first.findViewById(R.id.ll_option_a);
		assertTrue(a.isChecked());
		assertEquals(View.VISIBLE, detail.getVisibility());
		b.performClick(); // tap: on
		// a's thumb dragged left, then back right of the middle before release: still on
		int w = a.getWidth();
		drag(a, w - 5, w * 0.4f, w - 12);
		assertTrue(a.isChecked());
		// dragged past the middle it goes on to the left end: off
		drag(a, w - 5, w * 0.4f, w * 0.35f);
		assertFalse(a.isChecked());
		// Turning a off hides its detail options at once and records one toggle counter.
		assertEquals(View.GONE, detail.getVisibility());
		assertEquals(1, usage("桌面设置开启果罐KG"));

		View badge = first.findViewById(R.id.iv_help_point);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The tutorial row clears the help badge and passes IS_FROM_DESTOP true to HelpActivity.
		first.findViewById(R.id.ll_video_tutorial).performClick();
		Intent help = shadowOf(first).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertTrue(help.getBooleanExtra("IS_FROM_DESTOP", false));
		assertEquals(View.GONE, badge.getVisibility());

		// A fresh screen reads the switches and the badge back from AppSettings, which shows they
		// were stored and not only drawn.
		SettingActivity second = open();
		assertEquals(1, usage("桌面设置AN"));
		assertFalse(((SwitchButton) second.findViewById(R.id.switch_button_a)).isChecked());
		assertTrue(((SwitchButton) second.findViewById(R.id.switch_button_b)).isChecked());
		assertEquals(View.GONE, second.findViewById(R.id.ll_option_a).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.iv_help_point).getVisibility());
		assertEquals(0, usage("主界面设置启动时机KG"));

		// a tap turns it back on and shows the detail options again
		((SwitchButton) second.findViewById(R.id.switch_button_a)).performClick();
		assertTrue(prefs.isAssistantEnabled());
		assertEquals(View.VISIBLE, second.findViewById(R.id.ll_option_a).getVisibility());
	}

	@Test
	public void rangePanelDefaultsResetConfirmAndBack() {
		// Slider progress is the stored percent minus 25, so the right side's 40 shows as 15. The
		// left side's 0 lies below that offset, is treated as 25, and shows as 0.
		prefs.setLeftAreaPercent(0);
		prefs.setRightAreaPercent(40);
		SettingActivity activity = open();
		SeekBar h = (SeekBar) activity.findViewById(R.id.sk_horizontal);
		SeekBar v = (SeekBar) activity.findViewById(R.id.sk_vertical);
		View bar = activity.findViewById(R.id.iv_area_select_bar);
		View nav = activity.findViewById(R.id.iv_range_overlay_nav);
		View panel = activity.findViewById(R.id.ll_area_panel);
		// Bar heights are a percent of half the screen width, using integer division. For example,
		// if half were 240, then 25 percent gives 60 and 40 percent gives 96.
		int half = ScreenUtil.getScreenWidth(activity) / 2;

		activity.findViewById(R.id.ll_area_range).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // lays the panel out
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_range_overlay).getVisibility());
		assertEquals(0, h.getProgress()); // stored 0 reads as 25
		assertEquals(15, v.getProgress());
		assertEquals(half * 25 / 100, bar.getLayoutParams().height);
		assertEquals(half * 40 / 100, nav.getLayoutParams().height);
		// the other controls are blocked
		assertFalse(((SwitchButton) activity.findViewById(R.id.switch_button_a)).isEnabled());
		assertFalse(activity.findViewById(R.id.ll_area_range).isClickable());
		// While the panel is open the join row is ignored, so no dialog has been created yet.
		activity.findViewById(R.id.ll_join_us).performClick();
		assertNull(ShadowDialog.getLatestDialog());

		// dragging resizes the bars when the drag ends; back drops it
		drag(h, h.getWidth() / 2f, h.getWidth() * 0.75f, h.getWidth() - 1);
		int dragged = h.getProgress();
		assertTrue(dragged > 0);
		assertEquals(half * (dragged + 25) / 100, bar.getLayoutParams().height);
		// Back closes the panel instead of the activity and leaves the stored 0 and 40 untouched,
		// so a dragged value is only a preview.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(((SwitchButton) activity.findViewById(R.id.switch_button_a)).isEnabled());
		assertEquals(0, prefs.getLeftAreaPercent());
		assertEquals(40, prefs.getRightAreaPercent());

		// reset writes 75 and 75 at once, kept after back
		activity.findViewById(R.id.ll_area_range).performClick();
		assertEquals(0, h.getProgress());
		// Reset stores 75 for both sides at once, so the sliders read 75 - 25 = 50, and the
		// following back keeps the value.
		activity.findViewById(R.id.ll_reset).performClick();
		assertEquals(75, prefs.getLeftAreaPercent());
		assertEquals(75, prefs.getRightAreaPercent());
		assertEquals(50, h.getProgress());
		assertEquals(50, v.getProgress());
		assertEquals(half * 75 / 100, nav.getLayoutParams().height);
		activity.onBackPressed();
		assertEquals(75, prefs.getLeftAreaPercent());

		// confirm stores slider + 25 for each and closes the panel
		activity.findViewById(R.id.ll_area_range).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Dragging the vertical slider toward its left end takes it below 50, so the confirmed
		// right value ends under 75.
		drag(v, v.getWidth() / 2f, v.getWidth() / 4f, 1);
		assertEquals(half * (v.getProgress() + 25) / 100, nav.getLayoutParams().height);
		// Confirm is the only step that stores dragged values, each as progress + 25.
		activity.findViewById(R.id.ll_yes).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(h.getProgress() + 25, prefs.getLeftAreaPercent());
		assertEquals(v.getProgress() + 25, prefs.getRightAreaPercent());
		assertTrue(prefs.getRightAreaPercent() < 75);
	}

	@Test
	public void qqGroupDialogBranches() {
		SettingActivity activity = open();
		// Joining copies the text to the clipboard before it shows the dialog, which spans the
		// screen width and is centred.
		activity.findViewById(R.id.ll_join_us).performClick();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SettingDialog);
		assertTrue(dialog.isShowing());
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		assertEquals(ScreenUtil.getScreenWidth(activity), params.width);
		assertEquals(Gravity.CENTER, params.gravity);

		// no QQ: a toast, the dialog stays
		dialog.findViewById(R.id.ll_dialog_ok).performClick();
		assertEquals("您未安装QQ!", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// cancel closes it
		dialog.findViewById(R.id.ll_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());

		// with QQ: OK closes the dialog and launches QQ
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		pm.installPackage(qq);
		ComponentName launcher = new ComponentName(qq.packageName, qq.packageName + ".SplashActivity");
		pm.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(launcher, filter);
		activity.findViewById(R.id.ll_join_us).performClick();
		// The same dialog instance is shown again, so the screen reuses one SettingDialog.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.ll_dialog_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(qq.packageName, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void updateCheckRunsOncePerDayAndOnlyForANewerVersion() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// no newer version: no dialog, the day is not stored, so the next opening asks again
		open();
		assertNull(ShadowDialog.getLatestDialog());
		// 0 is the unset day. It stays 0 because the day is written only when a newer version is
		// found.
		assertEquals(0, prefs.getUpdateCheckDay());

		// Fakes the update agent's answer with a newer version. resetSingletons sets it back to
		// null for the next test.
		UmengUpdateAgent.setNewestVersion(new UpdateResponse(2, "1.1", "log"));
		open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Showing the prompt stores today's day of the year, which blocks a second check on the
		// same day.
		assertEquals(today, prefs.getUpdateCheckDay());

		// same day: no second check
		open();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// another stored check day: checked again
		prefs.setUpdateCheckDay(today % 365 + 1);
		open();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
