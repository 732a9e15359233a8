/*
 * A settings screen that mirrors stored preferences into two switches and lets the user pick two
 * area percentages through an overlay panel with two sliders and two preview bars. onCreate loads
 * prefs and screen width before initViews, because initViews sizes the panel from screenWidth.
 * onStart then syncs the switches with suppressListeners raised. While rangeSelecting is set, most
 * buttons are ignored and the toggles are disabled; the area button sets the flag, and confirm or
 * back clears it. Each user action is recorded through UsageDao, with a label chosen by
 * fromDesktop.
 */
package com.valrebex.adwork.easywork;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.device.AppInfoUtils;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.ScreenUtil;
import com.valrebex.adwork.easywork.device.UpdateChecker;
import com.valrebex.adwork.easywork.widget.SettingDialog;
import com.valrebex.adwork.easywork.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Screen width from ScreenUtil, read once in onCreate; it sizes the range panel and both
	 * preview bars.
	 */
	private int screenWidth;
	private LinearLayout rangeSettingButton;
	private LinearLayout switchDetailLayout;
	private LinearLayout whitelistButton;
	private LinearLayout qqGroupButton;
	private LinearLayout feedbackButton;
	private LinearLayout tutorialButton;
	private ImageView helpBadge;//小红点
	private SwitchButton mainSwitch;
	private SwitchButton startupSwitch;
	private RelativeLayout rangeOverlay;
	private LinearLayout rangePanel;
	/**
	 * True while the range overlay and panel are shown; the ll_area_range click sets it, and
	 * confirm or back clears it.
	 */
	private boolean rangeSelecting = false;
	private TextView versionText;
	private SeekBar horizontalSeek;
	private SeekBar verticalSeek;
	// 划出区域范围的百分比
	private int leftPercent;
	/**
	 * Counterpart of leftPercent for the vertical slider and the secondary bar; both hold
	 * percentages, which are 25 above the slider positions.
	 */
	private int rightPercent;
	private LinearLayout dialogCloseButton;
	private LinearLayout dialogShareButton;
	private ImageView primaryBar;
	private ImageView secondaryBar;

	private LinearLayout resetButton;
	private LinearLayout confirmButton;

	/**
	 * Settings singleton set in onCreate; every read and write of stored options in this class
	 * goes through it.
	 */
	private AppSettings prefs;

	/**
	 * Looks up the views, applies the shared typeface to labels and registers this activity as
	 * their listener. It needs screenWidth set first, since the panel's minimum width is taken
	 * from it.
	 */
	private void initViews() {
		versionText = (TextView) findViewById(R.id.tv_setting_version_number);
		versionText.setText(getResources().getString(R.string.app_name) + " v"
				+ AppInfoUtils.getVersionName(this));
		versionText.setTypeface(this.typeface);
		TextView textView = (TextView) findViewById(R.id.tv_option_a);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_option_b);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_range_select);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_assist_app_manager);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_auto_start);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_join_us);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_range_title);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_join_us_number);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_video_tutorial);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_app_feedback);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_auto_down);
		textView.setTypeface(this.typeface);
		textView = (TextView) findViewById(R.id.tv_setting_title);
		textView.setTypeface(this.typeface);
		this.rangeSettingButton = ((LinearLayout) findViewById(R.id.ll_area_range));
		this.rangeSettingButton.setOnClickListener(this);
		this.switchDetailLayout = ((LinearLayout) findViewById(R.id.ll_option_a));
		this.feedbackButton = ((LinearLayout) findViewById(R.id.ll_app_feedback));
		this.feedbackButton.setOnClickListener(this);
		this.qqGroupButton = ((LinearLayout) findViewById(R.id.ll_join_us));
		this.qqGroupButton.setOnClickListener(this);
		this.tutorialButton = (LinearLayout) findViewById(R.id.ll_video_tutorial);
		this.tutorialButton.setOnClickListener(this);
		this.whitelistButton = ((LinearLayout) findViewById(R.id.ll_assist_app_manager));
		this.whitelistButton.setOnClickListener(this);
		this.mainSwitch = ((SwitchButton) findViewById(R.id.switch_button_a));
		this.startupSwitch = ((SwitchButton) findViewById(R.id.switch_button_b));
		this.mainSwitch.setOnCheckedChangeListener(this);
		this.startupSwitch.setOnCheckedChangeListener(this);
		this.rangeOverlay = ((RelativeLayout) findViewById(R.id.rl_range_overlay));
		this.rangePanel = ((LinearLayout) findViewById(R.id.ll_area_panel));
		// The panel is at least 80% of the screen width; a 1080 wide screen gives a minimum of
		// 864.
		this.rangePanel.setMinimumWidth((int) (0.8D * this.screenWidth));
		this.horizontalSeek = ((SeekBar) findViewById(R.id.sk_horizontal));
		this.horizontalSeek.setOnSeekBarChangeListener(this);
		this.verticalSeek = ((SeekBar) findViewById(R.id.sk_vertical));
		this.verticalSeek.setOnSeekBarChangeListener(this);
		this.resetButton = ((LinearLayout) findViewById(R.id.ll_reset));
		this.confirmButton = ((LinearLayout) findViewById(R.id.ll_yes));
		this.resetButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		this.primaryBar = ((ImageView) findViewById(R.id.iv_area_select_bar));
		this.secondaryBar = ((ImageView) findViewById(R.id.iv_range_overlay_nav));
		this.helpBadge = ((ImageView) findViewById(R.id.iv_help_point));
	}

	/**
	 * The height is half the screen width scaled by percent, computed in integer math with
	 * screenWidth / 2 first, so a 1080 wide screen at 75 gives 540 * 75 / 100 = 405. Setting the
	 * params back on the view applies the new height.
	 */
	private void setSecondaryBarHeight(int percent) {
		this.secondaryParams = this.secondaryBar.getLayoutParams();
		this.secondaryParams.height = (this.screenWidth / 2 * percent / 100);
		this.secondaryBar.setLayoutParams(this.secondaryParams);
	}

	/**
	 * Sliders hold percent minus 25, so 25 maps to progress 0 and the reset value 75 maps to 50;
	 * onStopTrackingTouch and the confirm branch add the 25 back.
	 */
	private void setSliderProgress(int horizontalPercent, int verticalPercent) {
		this.horizontalSeek.setProgress(horizontalPercent - 25);
		this.verticalSeek.setProgress(verticalPercent - 25);
	}

	/**
	 * Layout params of the two preview bars, fetched again from the view on each resize.
	 */
	private ViewGroup.LayoutParams primaryParams;
	private ViewGroup.LayoutParams secondaryParams;

	void launchApp(String packageName) {
		startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
	}

	/**
	 * Locks or unlocks the main controls so they cannot be used while the range panel is open.
	 */
	private void setTogglesEnabled(boolean state) {
		this.rangeSettingButton.setClickable(state);
		this.whitelistButton.setClickable(state);
		this.mainSwitch.setEnabled(state);
		this.startupSwitch.setEnabled(state);
	}

	/**
	 * Read from the IS_FROM_DESTOP extra in onCreate; it picks between the two label sets for each
	 * usage record and is passed on to the screens this activity starts.
	 */
	private boolean fromDesktop = false;
	private UsageDao statsTracker = new UsageDao();
	/**
	 * Uses the same formula as setSecondaryBarHeight, applied to the bar that previews
	 * leftPercent.
	 */
	private void setPrimaryBarHeight(int percent) {
		this.primaryParams = this.primaryBar.getLayoutParams();
		this.primaryParams.height = (this.screenWidth / 2 * percent / 100);
		this.primaryBar.setLayoutParams(this.primaryParams);
	}

	/**
	 * Built on the first showQqGroupDialog call and kept for reuse.
	 */
	Dialog dialog;

	/**
	 * Creates the dialog only once, but looks up its views and sets listeners and typefaces on
	 * every call.
	 */
	private void showQqGroupDialog() {
		if (this.dialog == null) {
			this.dialog = new SettingDialog(this, R.style.PopupMenu, ScreenUtil.getScreenWidth(this), Gravity.CENTER);
			this.dialog.setContentView(R.layout.dialog_share_qq);
			this.dialog.setCanceledOnTouchOutside(true);
		}
		this.dialogCloseButton = ((LinearLayout) this.dialog.findViewById(R.id.ll_dialog_cancel));
		this.dialogCloseButton.setOnClickListener(new DismissPopupClickListener(this));
		TextView tv = (TextView) this.dialog.findViewById(R.id.tv_dialog_cancel);
		tv.setTypeface(this.typeface);
		tv = (TextView) this.dialog.findViewById(R.id.tv_dialog_share_title);
		tv.setTypeface(this.typeface);
		tv = (TextView) this.dialog.findViewById(R.id.tv_share_description);
		tv.setTypeface(this.typeface);
		tv = (TextView) this.dialog.findViewById(R.id.tv_share_content);
		tv.setTypeface(this.typeface);
		this.dialogShareButton = (LinearLayout) this.dialog.findViewById(R.id.ll_dialog_ok);
		this.dialogShareButton.setOnClickListener(new QqShareClickListener(this));
		this.dialog.show();
	}

	/**
	 * Called only when the overlay opens, so the panel starts from the stored values rather than
	 * from slider moves that were never confirmed.
	 */
	private void loadSettings() {
		// A stored 0 is read as unset and falls back to 25, the lowest value the sliders can give.
		// leftPercent is persisted through setLeftAreaPercent and rightPercent through setRightAreaPercent.
		this.leftPercent = this.prefs.getLeftAreaPercent() == 0 ? 25 : this.prefs.getLeftAreaPercent();
		this.rightPercent = this.prefs.getRightAreaPercent() != 0 ? this.prefs.getRightAreaPercent() : 25;
	}

	@Override
	public void onBackPressed() {
		// While the overlay is open, back closes it and restores the toggles without saving slider
		// positions. Only confirm writes them, though a reset has already been stored.
		if (this.rangeSelecting) {
			this.rangeOverlay.setVisibility(View.GONE);
			this.rangePanel.setVisibility(View.GONE);
			this.rangeSelecting = false;
			setTogglesEnabled(true);
			return;
		}
		super.onBackPressed();
	}

	private boolean suppressListeners = false;
	/**
	 * Usage is recorded only when suppressListeners is false, but the preference is written either
	 * way. A change fired during onStart's sync therefore stores the value it just read.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		default:
			return;
		case R.id.switch_button_a:
			if (!suppressListeners) {
				if (fromDesktop) {
					this.statsTracker.recordUsage(getApplicationContext(), "桌面设置开启果罐KG", "", 2);

				} else {
					this.statsTracker.recordUsage(getApplicationContext(), "主界面设置开启果罐KG", "", 2);
				}
			}
			this.prefs.setAssistantEnabled(isChecked);
			// The detail row is shown only while the main switch is on; onStart applies the same
			// rule.
			if (isChecked) {
				this.switchDetailLayout.setVisibility(View.VISIBLE);
			} else {
				this.switchDetailLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.switch_button_b:
			if (!suppressListeners) {
				if (fromDesktop) {
					this.statsTracker.recordUsage(getApplicationContext(), "桌面设置启动时机KG", "", 2);
				} else {
					this.statsTracker.recordUsage(getApplicationContext(), "主界面设置启动时机KG", "", 2);
				}
			}
			this.prefs.setDesktopOnly(isChecked);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_assist_app_manager:
			// Ignored while the range panel is open; otherwise it opens the whitelist screen and
			// passes fromDesktop under the fromDestop key.
			if (!rangeSelecting) {
				Intent intent = new Intent(this, WhiteSelectActivity.class);
				intent.putExtra("fromDestop", fromDesktop);
				startActivity(intent);
				if (fromDesktop) {
					this.statsTracker.recordUsage(getApplicationContext(), "桌面设置一键加速白名单设置AN", "", 2);
				}else {

					this.statsTracker.recordUsage(getApplicationContext(), "主界面设置一键加速白名单设置AN", "", 2);
				}
			}
			break;
		case R.id.ll_area_range:
			if (!rangeSelecting) {
				rangeOverlay.setVisibility(View.VISIBLE);
				rangePanel.setVisibility(View.VISIBLE);
				rangeSelecting = true;
				// Stored percents are reloaded here so the sliders and bars match the saved state.
				loadSettings();
				setSliderProgress(leftPercent, rightPercent);
				setPrimaryBarHeight(leftPercent);// 设置高度
				setSecondaryBarHeight(rightPercent);
				if ( fromDesktop) {

					this.statsTracker.recordUsage(getApplicationContext(), "桌面设置划出区域范围设置AN", "", 2);
				} else {
					this.statsTracker.recordUsage(getApplicationContext(), "主界面设置划出区域范围设置AN", "", 2);
				}
				// The toggles stay locked until confirm or back closes the panel.
				setTogglesEnabled(false);
			}
			break;

		case R.id.ll_reset:
			// Reset writes 75 to storage at once, before confirm, so closing with back afterwards
			// still keeps 75 for both sides.
			leftPercent = 75;
			rightPercent = 75;
			prefs.setLeftAreaPercent(leftPercent);// 设置默认值
			prefs.setRightAreaPercent(rightPercent);
			setSliderProgress(leftPercent, rightPercent);// 设置进度
			setPrimaryBarHeight(leftPercent);// 设置高度
			setSecondaryBarHeight(rightPercent);
			if ( fromDesktop) {
				this.statsTracker.recordUsage(getApplicationContext(), "桌面设置划出区域重置范围AN", "", 2);
			} else {

				this.statsTracker.recordUsage(getApplicationContext(), "主界面设置划出区域重置范围AN", "", 2);
			}
			break;
		// Confirm stores slider progress plus 25, so progress 50 is saved as 75. leftPercent and
		// rightPercent are not updated here; loadSettings reads them again when the overlay next
		// opens.
		case R.id.ll_yes:
			// OK
			prefs.setLeftAreaPercent(horizontalSeek.getProgress() + 25);
			prefs.setRightAreaPercent(verticalSeek.getProgress() + 25);
			rangeOverlay.setVisibility(View.GONE);
			rangePanel.setVisibility(View.GONE);
			rangeSelecting = false;
			if ( fromDesktop) {
				this.statsTracker.recordUsage(getApplicationContext(), "桌面设置划出区域确定AN", "", 2);
			} else {
				this.statsTracker.recordUsage(getApplicationContext(), "主界面设置划出区域确定AN", "", 2);
			}
			setTogglesEnabled(true);
			break;
		case R.id.ll_app_feedback:
			if (rangeSelecting) {
				break;
			}

			break;
		case R.id.ll_join_us:
			if (rangeSelecting) {
				break;
			}
			if ( fromDesktop) {
				this.statsTracker.recordUsage(getApplicationContext(), "桌面设置QQ群AN", "", 2);
			} else {
				this.statsTracker.recordUsage(getApplicationContext(), "主界面设置QQ群AN", "", 2);
			}
			// The text goes to the clipboard on every click, before the dialog opens.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("simple text", "123456789");
			clipboard.setPrimaryClip(clip);
			showQqGroupDialog();
			break;
		case R.id.ll_video_tutorial:
			if (rangeSelecting) {
				break;
			}
			if (fromDesktop) {
				this.statsTracker.recordUsage(getApplicationContext(), "桌面设置视频教程AN", "", 2);
			} else {
				this.statsTracker.recordUsage(getApplicationContext(), "主界面设置视频教程AN", "", 2);
			}
			Intent helpIntent = new Intent(this, HelpActivity.class);
			helpIntent.putExtra("IS_FROM_DESTOP", fromDesktop);
			startActivity(helpIntent);
			// Opening the tutorial hides the badge and stores false, so onStart keeps it hidden
			// from then on.
			helpBadge.setVisibility(View.GONE);
			prefs.setHelpBadgeShown(false);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// prefs and screenWidth must be set before initViews and before any click can reach
		// loadSettings or the bar sizing.
		this.prefs = AppSettings.getInstance(this);
		this.screenWidth = ScreenUtil.getScreenWidth(this);
		this.fromDesktop = getIntent().getBooleanExtra("IS_FROM_DESTOP", false);
		if (fromDesktop) {
			this.statsTracker.recordUsage(getApplicationContext(), "桌面设置AN", "", 2);
		}
		initViews();
		// The touch listener service is started each time this activity is created.
		startService(new Intent(this, TouchListenerService.class));
		// Only the day of the year is compared, so a check stored on the same day number in an
		// earlier year also skips it.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// The update check runs only when today's day of the year differs from the stored check day.
		if (day != prefs.getUpdateCheckDay()) {
			// 判断是否有更新
			UpdateChecker.checkUpdate(this);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause call, paired with the resume call in onResume.
		MobclickAgent.onPause(this);
	}

	// 监听
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Raised around the programmatic setChecked calls so any change callbacks they fire skip
		// the usage records.
		this.suppressListeners = true;
		this.mainSwitch.setChecked(this.prefs.isAssistantEnabled());
		this.startupSwitch.setChecked(this.prefs.isDesktopOnly());
		if (this.mainSwitch.isChecked()) {
			this.switchDetailLayout.setVisibility(View.VISIBLE);
		} else {
			this.switchDetailLayout.setVisibility(View.GONE);

		}

		// The badge follows the stored flag, which the tutorial click sets to false.
		if (this.prefs.isHelpBadgeShown()) {
			this.helpBadge.setVisibility(View.VISIBLE);
		} else {
			this.helpBadge.setVisibility(View.GONE);

		}
		this.suppressListeners = false;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Bars are resized only when a drag ends, since onProgressChanged does nothing. Any slider
	 * other than sk_horizontal drives the secondary bar; a progress of 10 becomes 35 percent.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		if (seekBar.getId() == R.id.sk_horizontal) {
			progress +=25;
			setPrimaryBarHeight(progress);
		} else {
			progress +=25;
			setSecondaryBarHeight(progress);
		}

	}

}
