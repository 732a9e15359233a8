/*
 * Runs as a foreground service that overlays two thin transparent strips at the bottom-left and
 * bottom-right screen edges, plus a full-screen gesture layer holding three cards for tools,
 * contacts and apps. onTouch tracks swipes from the strips: past a set distance it shows the layer
 * and scales the cards with the swipe, and on release it either finishes the open transition or
 * collapses the cards. Broadcasts reach onUpdate through UpdateUiReceiver; it shows, hides or
 * refreshes the cards and resets the panelShown and panelOpened flags that onTouch also reads.
 * onCreate builds the views that onStartCommand later adds to the window, and onDestroy takes them
 * back down.
 */
package com.valrebex.adwork.easywork;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrebex.adwork.easywork.device.AppInfoUtils;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.DensityUtils;
import com.valrebex.adwork.easywork.device.ScreenUtil;
import com.valrebex.adwork.easywork.device.UpdateChecker;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.AppItem;
import com.valrebex.adwork.easywork.model.ContactItem;
import com.valrebex.adwork.easywork.model.LoadableItem;
import com.valrebex.adwork.easywork.model.ResourceItem;
import com.valrebex.adwork.easywork.quicksettings.AppPanelManager;
import com.valrebex.adwork.easywork.quicksettings.PanelManager;
import com.valrebex.adwork.easywork.quicksettings.TogglePanelManager;
import com.valrebex.adwork.easywork.quicksettings.ToggleFactory;
import com.valrebex.adwork.easywork.receiver.UiStatusReceiver;
import com.valrebex.adwork.easywork.receiver.UpdateCallback;
import com.valrebex.adwork.easywork.receiver.UpdateUiReceiver;
import com.valrebex.adwork.easywork.service.SuitServer;
import com.valrebex.adwork.easywork.widget.CardView;
import com.valrebex.adwork.easywork.widget.CardClickListener;
import com.valrebex.adwork.easywork.widget.CardStackManager;
import com.valrebex.adwork.easywork.widget.ForegroundNotification;
import com.valrebex.adwork.easywork.widget.GestureLayout;

import java.util.Calendar;

public class TouchListenerService extends Service implements
		View.OnTouchListener, UpdateCallback, CardClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy; startForegroundNotice dereferences it, so that
	 * method may only be called while the service is alive.
	 */
	public static TouchListenerService instance;
	private WindowManager windowManager;
	/**
	 * Drives pivot, scale, alpha and animations of the cards inside contentLayout; onTouch and
	 * onUpdate both act through it.
	 */
	CardStackManager roller;
	private GestureLayout gestureLayout;
	private LinearLayout leftDummyView;
	private LinearLayout rightDummyView;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * startX/startY stay fixed from ACTION_DOWN and measure the total swipe distance.
	 */
	private float startX;
	private float startY;
	/**
	 * downX/downY are overwritten after every MOVE, so they give only the direction of the latest
	 * step.
	 */
	private float downX;
	private float downY;
	private int stripHeight;
	/**
	 * panelShown turns true once the gesture layer is visible; while it is true, onStartCommand
	 * leaves the overlay views alone.
	 */
	private boolean panelShown = false;
	/**
	 * panelOpened turns true once the cards have been opened; after that, further moves stop
	 * rescaling them and release is ignored.
	 */
	private boolean panelOpened = false;
	/**
	 * Swipe distance divided by 200dp; it is clamped to 1.0 only when it reaches that value.
	 */
	private float swipeProgress = 0;
	/**
	 * Set on ACTION_DOWN when the touch lands above the active part of its strip; while set, MOVE
	 * and UP on that side do nothing.
	 */
	private boolean leftBlocked = false;
	private boolean rightBlocked = false;
	private int edgeWidth;
	private RelativeLayout contentLayout;
	private UsageDao analytics = new UsageDao();
	/**
	 * Builds the ongoing notification, promotes the service to the foreground and then starts
	 * SuitServer; onCreate calls it last, after everything else is set up.
	 */
	public static void startForegroundNotice() {
		ForegroundNotification noticeBuilder = new ForegroundNotification(instance);
		Notification note = noticeBuilder.create();
		instance.startForeground(2131034112, note);
		instance.startService(new Intent(instance, SuitServer.class));
	}

	/**
	 * Reads the title of contentLayout's child at index 2, whichever card sits there at that
	 * moment, and records a usage event that names that card.
	 */
	private void showTipDialog() {
		String name = ((TextView) contentLayout.getChildAt(2).findViewById(
				R.id.title_card_name)).getText().toString();

		if (name.equals(getResources().getString(R.string.menu_card_s))) {
			new UsageDao().recordUsage(this, "通讯录JM滑出", "", 0);

		} else if (name.equals(getResources().getString(R.string.menu_card_t))) {
			new UsageDao().recordUsage(this, "常用应用JM滑出", "", 0);

		} else {
			new UsageDao().recordUsage(this, "常用功能JM滑出", "", 0);
		}
	}
	/**
	 * Fires a broadcast with the PRESENT action and extra alarm=99, first 100000 ms (100 s) from
	 * now and then every 120000 ms (2 min). ELAPSED_REALTIME does not wake a sleeping device.
	 */
	private void scheduleAlarm() {
		Intent alarmIntent = new Intent("com.valrebex.adwork.easywork.PRESENT");
		alarmIntent.putExtra("alarm", 99);
		PendingIntent alarmSender = PendingIntent.getBroadcast(
				getApplicationContext(), 39321, alarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long triggerAt = SystemClock.elapsedRealtime()
				+ 100000L;
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Cancelling the matching PendingIntent first, together with FLAG_UPDATE_CURRENT and the
		// fixed request code, replaces any earlier alarm instead of adding a second one.
		alarmManager.cancel(alarmSender);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAt,
				120000L, alarmSender);
	}
	AppSettings settings;
	private CardView contactCard;
	private CardView toolCard;
	private CardView appCard;
	private AppPanelManager appSource;
	PanelManager contactSource;
	private TogglePanelManager toolSource;
	 /**
	  * Message 0 is queued in onCreate and message 1 after the speed-up action; what each does is
	  * decided inside TouchServiceHandler.
	  */
	 Handler handler = new TouchServiceHandler(this);

	/**
	 * Each action string handled here must also be in the IntentFilter built in onCreate, or it
	 * never arrives.
	 */
	@Override
	public void onUpdate(Intent intent) {
		if (intent.getAction().equals("close_turn_table")
				|| intent.getAction().equals("close_card_view")) {
			panelShown = false;
			panelOpened = false;
			// Collapses from the cards' current scale, then writes the app and contact panels to
			// storage.
			roller.playPulseAnimation(roller.getCardScaleX());
			appSource.save(this);
			contactSource.save(this);
			
		} else if (intent.getAction().equals("close_table_frame")) {
			panelShown = false;
			panelOpened = false;
			gestureLayout.setVisibility(View.GONE);
			// The update check runs only when today's day-of-year differs from the stored check day.
			if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != settings
					.getUpdateCheckDay()) {
				UpdateChecker.checkUpdate(this);
			}
		} else if (intent.getAction().equals("show_turn_table")) {
			panelShown = true;
			panelOpened = true;
			gestureLayout.setVisibility(View.VISIBLE);
			// Runs the transparent transition from full scale on the side of the strip that was
			// last touched.
			roller.startTransparentTransition(1.0f, dummySide);
			roller.refreshCards();
		} else if (intent.getAction().equals("speedup_backgroud")) {
			// This broadcast comes back through the same receiver, so the cards collapse first and
			// message 1 runs 300 ms later.
			sendBroadcast(new Intent("close_turn_table"));
			handler.sendEmptyMessageDelayed(1, 300);
		} else if (intent.getAction().equals("data_refresh")) {
			roller.refreshCards();
		}
	}
	/**
	 * Started only, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Load order matters: each panel manager is loaded before initTurnTable, and the type numbers
	 * 3, 2 and 1 match the panelType values that onCardClick checks for apps, contacts and tools.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		settings = AppSettings.getInstance(this);
		appSource = AppPanelManager.getInstance();
		appSource.load(this);
		appSource.initTurnTable(this, "",R.drawable.app_mask,
				3);
		contactSource = PanelManager.getInstance();
		contactSource.load(this);
		contactSource.initTurnTable(this, "",R.drawable.app_mask,
				2);
		toolSource = TogglePanelManager.getInstance();
		toolSource.load(this);
		toolSource.initTurnTable(this, "",R.drawable.app_mask,
				1);
		// onTouch tells the two strips apart only by these exact tag strings.
		leftDummyView = new LinearLayout(this);
		leftDummyView.setTag("mDummyViewL");
		rightDummyView = new LinearLayout(this);
		rightDummyView.setTag("mDummyViewR");
		gestureLayout = (GestureLayout) LayoutInflater.from(this).inflate(
				R.layout.gesture_detect_layout, null);
		// The three CardViews are looked up inside contentLayout, the same layout the
		// CardStackManager controls.
		contentLayout = (RelativeLayout) gestureLayout
				.findViewById(R.id.content_layout);
		roller = new CardStackManager(contentLayout);
		gestureLayout.setRoller(roller);
		toolCard = (CardView) contentLayout.findViewById(R.id.cell_card_view_f);
		contactCard = (CardView) contentLayout
				.findViewById(R.id.cell_card_view_s);
		appCard = (CardView) contentLayout.findViewById(R.id.cell_card_view_t);
		toolCard.setCardData(getResources().getString(R.string.menu_card_f),
				toolSource, R.color.title_bg_f, R.color.white_trans_2,
				R.drawable.ic_card_f);
		contactCard.setCardData(
				getResources().getString(R.string.menu_card_s), contactSource,
				R.color.title_bg_s, R.color.white_trans_2,
				R.drawable.ic_card_s);
		appCard.setCardData(getResources().getString(R.string.menu_card_t),
				appSource, R.color.title_bg_t, R.color.white_trans_2,
				R.drawable.ic_card_t);
		// Card clicks come back to onCardClick through this service.
		toolCard.setCardClickListener(this);
		contactCard.setCardClickListener(this);
		appCard.setCardClickListener(this);
		// Full-screen layer; FLAG_NOT_FOCUSABLE keeps key input with the app below, while touches
		// inside its bounds still reach onTouch.
		this.layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.format = PixelFormat.TRANSPARENT;
		gestureLayout.setLayoutParams(layoutParams);

		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction("close_turn_table");
		updateFilter.addAction("close_table_frame");
		updateFilter.addAction("show_turn_table");
		updateFilter.addAction("close_card_view");
		updateFilter.addAction("speedup_backgroud");
		updateFilter.addAction("data_refresh");
		updateFilter.addAction("close_first_launch");
		// The receiver is kept in a field so onDestroy can unregister the same object.
		registerReceiver(updateReceiver = new UpdateUiReceiver(this), updateFilter);

		// The observer gets the service's handler, so contact changes are handled on the main
		// thread.
		contactsObserver = new ContactsObserver(this, this, this.handler);
		getContentResolver().registerContentObserver(
				AppConstants.PHONE_CONTACTS_URI, false, contactsObserver);
		// Message 0 is delivered one minute after creation.
		handler.sendEmptyMessageDelayed(0, AppConstants.MINUTE_MILLIS);
		scheduleAlarm();
		startForegroundNotice();
	}
	@Override
	public void onDestroy() {
		instance = null;
		ToggleFactory.releaseCamera();
		// What onCreate and onStartCommand registered, added and scheduled goes with the service.
		unregisterReceiver(updateReceiver);
		getContentResolver().unregisterContentObserver(contactsObserver);
		handler.removeCallbacksAndMessages(null);
		// The views are added only in onStartCommand, so the parent check skips any not yet
		// attached; removeView on a detached view throws.
		for (View view : new View[] { gestureLayout, leftDummyView, rightDummyView }) {
			if (view.getParent() != null)
				windowManager.removeView(view);
		}
		sendBroadcast(new Intent(UiStatusReceiver.userStatusAction));
		stopForeground(true);
		super.onDestroy();
	}

	/**
	 * Skipped while a gesture has the layer visible, so a repeated start does not reset it.
	 * START_STICKY asks the system to recreate the service after killing it.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!panelShown) {
			edgeWidth = DensityUtils.dpToPx(this, 15.0f);
			// stripHeight holds half the screen height. Both strips are 15dp wide, this tall and
			// pinned to the bottom, and the blocked cutoffs in onTouch scale from this value.
			stripHeight = ScreenUtil.getScreenHeight(this)/2;
			WindowManager.LayoutParams leftStripParams = new WindowManager.LayoutParams(
					edgeWidth, stripHeight, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSPARENT);
			leftStripParams.gravity =  Gravity.BOTTOM | Gravity.LEFT;
			WindowManager.LayoutParams rightStripParams = new WindowManager.LayoutParams(
					edgeWidth, stripHeight, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSPARENT);
			rightStripParams.gravity =  Gravity.BOTTOM | Gravity.RIGHT;
			// The parent checks keep a second start from adding the same view twice, which
			// WindowManager rejects with an exception.
			if (gestureLayout.getParent() == null) {
				windowManager.addView(gestureLayout, layoutParams);
			}
			// The layer starts hidden and is shown only once a swipe passes 25dp.
			gestureLayout.setVisibility(View.GONE);
			gestureLayout.setOnTouchListener(this);
			if(leftDummyView.getParent() == null)
				windowManager.addView(leftDummyView, leftStripParams);
			if(rightDummyView.getParent() == null)
				windowManager.addView(rightDummyView, rightStripParams);
			leftDummyView.setBackgroundColor(Color.TRANSPARENT);// 设置view背景色透明
			leftDummyView.setOnTouchListener(this);
			rightDummyView.setBackgroundColor(Color.TRANSPARENT);// 设置view背景色透明
			rightDummyView.setOnTouchListener(this);
		}
		return Service.START_STICKY;
	}

	/**
	 * SWIPE_OUTWARD and SWIPE_INWARD are what ACTION_UP compares against.
	 */
	private final int SWIPE_OUTWARD = 1;
	private final int SWIPE_INWARD = 0;
	/**
	 * -1 means no MOVE has run since ACTION_DOWN; a release in that state always takes the
	 * collapse branch.
	 */
	private int swipeDirection = -1;
	/**
	 * Holds Gravity.LEFT or Gravity.RIGHT for the strip touched last, or 0 before the first touch;
	 * it selects the pivot edge and the side of the transition.
	 */
	private int dummySide = 0;
	private boolean flagUnused = false;
	private ContactsObserver contactsObserver;
	private UpdateUiReceiver updateReceiver;

	// 边缘手势检测
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The gesture runs only for tagged views (the two edge strips) and only when isAssistantEnabled()
		// is on. If isDesktopOnly() is also on, AppInfoUtils.isLauncherOnTop must pass. Otherwise
		// any touch collapses the cards.
		if (!(v.getTag() == null) && settings.isAssistantEnabled()
				&& (!settings.isDesktopOnly() || AppInfoUtils.isLauncherOnTop(this))) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				swipeProgress = 0;
				swipeDirection = -1;
				startX = event.getX();
				startY = event.getY();
				downX = event.getX();
				downY = event.getY();
				// Touching the same strip again clears panelOpened so the cards rescale; switching
				// to the other strip keeps its value.
				if (!(v.getTag() == null) && v.getTag().equals("mDummyViewL")) {
					if(dummySide == Gravity.LEFT)
						panelOpened = false;
					dummySide = Gravity.LEFT;
					// Only the lower part of the strip reacts. With stripHeight 1000 and
					// getLeftAreaPercent() 40 the cutoff is 600, so a touch landing above y=600 sets
					// leftBlocked and the whole gesture is ignored.
					if (downY < stripHeight * (1-settings.getLeftAreaPercent()/100.0f)) {
						leftBlocked = true;
					} else {
						leftBlocked = false;
					}
				}else if (!(v.getTag() == null) && v.getTag().equals("mDummyViewR")) {
				    // Same cutoff for the right strip, driven by getRightAreaPercent(). At 100 the
				    // cutoff is 0 and nothing is blocked; at 0 the whole strip is blocked.
				    if (downY < stripHeight * (1-settings.getRightAreaPercent()/100.0f)) {
						rightBlocked = true;
					} else {
						rightBlocked = false;
					}
				    if(dummySide == Gravity.RIGHT)
						panelOpened = false;
					dummySide = Gravity.RIGHT;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (dummySide == Gravity.LEFT) {// 处理左侧边缘
					if (leftBlocked) {
						return true;
					}
					float currentX = event.getX();
					// downX is updated at the end of every MOVE, so direction reflects only the
					// latest step. A positive x step on the left strip means inward
					// (SWIPE_INWARD); anything else counts as outward.
					if (currentX - downX > 0) {
						swipeDirection = SWIPE_INWARD;
					} else {
						swipeDirection = SWIPE_OUTWARD;
					}
				} else if (dummySide == Gravity.RIGHT) {// 处理右侧边缘
					if (rightBlocked) {
						return true;
					}
					float currentX = event.getX();
					// Mirror of the left strip: on the right edge, a negative x step points
					// inward.
					if (currentX - downX < 0) {
						swipeDirection = SWIPE_INWARD;
					} else {
						swipeDirection = SWIPE_OUTWARD;
					}

				}

				// Total straight-line distance from the down point: dx 30 px and dy 40 px give 50
				// px. At density 2 the 25dp threshold is 50 px, and since the test is strictly
				// greater, 50 px does not trigger.
				float xDistance = Math.abs(event.getX() - startX);
				float yDistance = Math.abs(event.getY() - startY);
				float lineDistance = (float) Math.sqrt(xDistance * xDistance
						+ yDistance * yDistance);
				if (lineDistance > DensityUtils.dpToPx(this, // 触发的手势距离
						25.0f)) {
					if (gestureLayout.getVisibility() == View.GONE)
						gestureLayout.setVisibility(View.VISIBLE);
					if (!panelShown)
						panelShown = true;
					// At density 2, 200dp is 400 px, so 200 px of travel gives 0.5.
					swipeProgress = lineDistance
							/ DensityUtils.dpToPx(this, 200.0f);
					if (!panelOpened) {
						// The pivot is the bottom corner on the touched edge, so the cards grow
						// out of that corner.
						roller.setCardPivotY(roller.getCardHeight());
						if (dummySide == Gravity.LEFT)
							roller.setCardPivotX(0);
						else if (dummySide == Gravity.RIGHT)
							roller.setCardPivotX(roller.getCardWidth());
						roller.setCardScaleX(swipeProgress);
						roller.setCardScaleY(swipeProgress);
						roller.setCardAlpha(swipeProgress);
					}

					// Travelling the full 200dp opens the cards during the move, before release.
					if (swipeProgress >= 1.0f) {
						swipeProgress = 1.0f;
						if (!panelOpened) {
							panelOpened = true;
							// On first use, also closes the introduction screen and logs that
							// event.
							if(settings.isFirstUsage()){
								sendBroadcast(new Intent("close_first_launch"));
								analytics.recordUsage(this, "引导页滑出", "",
										2);
							}
							roller.startTransparentTransition(swipeProgress,
									dummySide);
							
							showTipDialog();
						}
						
					}
				}
				// Stored so the next MOVE compares against this point.
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Blocked gestures and already-opened cards end here, so the collapse below never
				// runs for them.
				if (((dummySide == Gravity.LEFT && leftBlocked) || (dummySide == Gravity.RIGHT && rightBlocked) || panelOpened)) {
					return true;
				}
				// Needs the last step inward and more than 0.2 progress (over 40dp, 80 px at
				// density 2) with cards still visible; anything else collapses.
				if (swipeDirection == SWIPE_INWARD && swipeProgress> 0.2
						&& roller.getCardScaleX() > 0) { // 向内滑动足够远则展开卡片
					if(!panelOpened){
						panelOpened = true;
						if(settings.isFirstUsage()){
							sendBroadcast(new Intent("close_first_launch"));
							analytics.recordUsage(this, "引导页滑出", "",
									2);
						}
						roller.startTransparentTransition(roller.getCardScaleX(), dummySide);
						
						showTipDialog();
					}
				} else { // 收回卡片
					panelShown = false;
					panelOpened = false;
					roller.playPulseAnimation(roller.getCardScaleX());
				}
				break;
			}
			return false;
		} else {
			panelShown = false;
			roller.playPulseAnimation(roller.getCardScaleX());
		}
		return false;
	}

	/**
	 * Dispatches on the type of the clicked view's tag; views that are not RelativeLayouts are
	 * ignored.
	 */
	@Override
	public void onCardClick(View v) {
		if (v instanceof RelativeLayout) {
			Object obj = v.getTag();
			// An app item launches its action, logs the app name and closes the cards.
			if (obj instanceof AppItem) {
				((AppItem) obj).action.perform();
				analytics.recordUsage(this, "常用应用APP点击",
						((AppItem) obj).name, 2);
				sendBroadcast(new Intent("close_turn_table"));
			} else if (obj instanceof ContactItem) {
				ContactItem item = (ContactItem) obj;
				Intent intent = new Intent("show_address_dialog");
				// setPackage limits delivery to receivers inside this app, and the phone number
				// travels as the extra.
				intent.setPackage(getPackageName());
				intent.putExtra("phone", item.phoneNumber);
				sendBroadcast(intent);
			}else if (obj instanceof ResourceItem) {
				ResourceItem item = (ResourceItem) obj;
			    if(item.panelType == 3){
			    	analytics.recordUsage(this, "常用应用添加AN", "",
							2);
			    	sendBroadcast(new Intent("show_app_dialog"));
			    }else if(item.panelType == 2){
			    	analytics.recordUsage(this, "通讯录添加AN", "",
							2);
			    	sendBroadcast(new Intent("show_contacts_dialog"));
			    }else if(item.panelType == 1){
			    	analytics.recordUsage(this, "常用功能添加AN", "",
							2);
			    	sendBroadcast(new Intent("show_tools_dialog"));
			    }
			}else if(obj instanceof LoadableItem){
				LoadableItem item = (LoadableItem) obj;
				item.listener.perform();
				if(item.toggleType == 9){
					analytics.recordUsage(this, "常用功能一键加速点击", "",
							2);
				}
			}
		}
	}
}
