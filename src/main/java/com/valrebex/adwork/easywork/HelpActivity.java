/*
 * Plays the help GIF and offers a replay button and a back button. Each tap is logged with one of
 * two labels, depending on whether the activity was opened with the IS_FROM_DESTOP extra set. A
 * replay starts the GIF again and hides the bottom tip bar, while back logs the event and finishes
 * the activity.
 */
package com.valrebex.adwork.easywork;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.valrebex.adwork.easywork.database.dao.UsageDao;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

	boolean fromDesktop = false;

	private GifImageView gifView;

	LinearLayout tipLayout;
	
	UsageDao stats;
	
	Handler handler = new HelpHandler(this);

	private void initViews() {
		gifView = (GifImageView) findViewById(R.id.gif_view);
		try {
			// Both failure types are only printed, which leaves the view without a drawable and
			// skips the animation listener.
			gifDrawable = new GifDrawable(getResources(), R.drawable.help);
			gifView.setImageDrawable(gifDrawable);
			
			gifDrawable.addAnimationListener(new VideoEndListener(this));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		View backView = findViewById(R.id.back_btn);
		backView.setOnClickListener(this);
		tipLayout = (LinearLayout) findViewById(R.id.bottom_tip_container);
		View replayBtn = findViewById(R.id.replay_btn);
		replayBtn.setOnClickListener(this);
	}

	GifDrawable gifDrawable;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.replay_btn:
			// fromDesktop only chooses which label is logged; the type code is 2 in every branch.
			if (fromDesktop) {
				stats.recordUsage(getApplicationContext(), "桌面设置视频教程再看一次AN", "", 2);
			} else {
				stats.recordUsage(getApplicationContext(), "主界面设置视频教程再看一次AN", "", 2);
			}
			gifDrawable.start();
			// The tip bar is hidden for the replay and nothing in this class shows it again.
			tipLayout.setVisibility(View.GONE);
			break;
		case R.id.back_btn:
			if (fromDesktop) {
				stats.recordUsage(getApplicationContext(), "桌面设置视频教程会用了AN", "", 2);
			} else {
				stats.recordUsage(getApplicationContext(), "主界面设置视频教程会用了AN", "", 2);
			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		stats = new UsageDao();
		
		// When the extra is missing the value is false, so the taps are logged under the
		// main-screen labels.
		fromDesktop = this.getIntent().getBooleanExtra("IS_FROM_DESTOP", false);
		
		initViews();
	}
}
