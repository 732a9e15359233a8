/*
 * Picks an image from external storage and crops it, then refreshes the photo of the PanelManager
 * contact whose number arrived in the phoneNum extra. onCreate builds the grid, starts
 * ImageScanTask on a background thread behind a progress dialog, and then wires the folder bar.
 * The folder popup reports a choice through onFolderSelected, which lists that folder through
 * ImageFileFilter. openCrop starts CropImage with request code 2, and onActivityResult handles
 * that result, returning result code 1 and finishing the activity.
 */
package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrebex.adwork.easywork.adapter.FileAdapter;
import com.valrebex.adwork.easywork.model.ContactItem;
import com.valrebex.adwork.easywork.model.FileEntry;
import com.valrebex.adwork.easywork.quicksettings.PanelManager;
import com.valrebex.adwork.easywork.widget.CropImage;
import com.valrebex.adwork.easywork.widget.FolderPopupWindow;
import com.valrebex.adwork.easywork.widget.FolderSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SelectImageActivity extends Activity implements FolderSelectListener {

	GridView gridView;

	private TextView folderNameView;

	private TextView countView;

	private FileAdapter adapter;

	RelativeLayout folderButton;

	private int screenHeight;

	private TextView confirmView;

	FolderPopupWindow folderPopup;

	ProgressDialog loadingDialog;

	HashSet scannedDirs = new HashSet();

	List folderList = new ArrayList();

	int imageCount = 0;

	int maxImageCount;

	File currentDir;

	private List imageNames;

	Handler handler = new SelectImageHandler(this);

	/**
	 * Stays null when the phoneNum extra is absent, and in that case no contact is refreshed after
	 * cropping.
	 */
	String phoneNumber = null;

	final void loadImages() {
		// A null currentDir means no image folder was found, and the toast reports that nothing
		// was scanned.
		if (currentDir == null) {
			Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
		} else {
			// Listed through the same ImageFileFilter as onFolderSelected, so only images show.
			imageNames = Arrays.asList(currentDir.list(new ImageFileFilter(this)));
			adapter = new FileAdapter(getApplicationContext(), imageNames, R.layout.image_grid_item,
					currentDir.getAbsolutePath());
			gridView.setAdapter(adapter);

			// The label shows imageCount rather than imageNames.size(), e.g. a stored count of 12
			// shows "12张".
			countView.setText(imageCount + "张");
		}
	}

	void openCrop(String path) {
		Intent cropIntent = new Intent(SelectImageActivity.this, CropImage.class);
		// Passes the path and a 1:1 aspect with scaling enabled; request code 2 is the only code
		// onActivityResult handles.
		cropIntent.putExtra("image-path", path);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		startActivityForResult(cropIntent, 2);
	}

	final void showFolderPopup() {
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.folder_list_item, null);
		// The popup is full width and 70% of the screen height, e.g. a 1920 px screen gives (int)
		// 1344.0 = 1344 px.
		folderPopup = new FolderPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7), folderList,
				contentView);
		folderPopup.setOnDismissListener(new SelectImageDismissListener(this));
		folderPopup.setFolderSelectListener(this);
	}

	private void scanImages() {
		// Without mounted external storage no dialog appears, no scan starts and the grid stays
		// empty.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(SelectImageActivity.this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingDialog = ProgressDialog.show(this, null, "正在加载...");
		new Thread(new ImageScanTask(this)).start();
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.gridView);
		folderNameView = (TextView) findViewById(R.id.folder_name);
		countView = (TextView) findViewById(R.id.count);
		folderButton = (RelativeLayout) findViewById(R.id.folder_bar);

		gridView.setOnItemClickListener(new ImageItemClickListener(this));

		confirmView = (TextView) findViewById(R.id.wallpaper_confirm);
		confirmView.setOnClickListener(new FinishClickListener(this));
	}

	private void bindFolderButton() {
		folderButton.setOnClickListener(new ShowPopupClickListener(this));
	}

	@Override
	public void onFolderSelected(FileEntry entry) {
		// Replacing currentDir means a later loadImages call lists this folder.
		currentDir = new File(entry.getPath());
		// The count label below takes entry.getImageCount() rather than the size of this list.
		imageNames = Arrays.asList(currentDir.list(new ImageFileFilter(this)));
		adapter = new FileAdapter(getApplicationContext(), imageNames, R.layout.image_grid_item,
				currentDir.getAbsolutePath());
		gridView.setAdapter(adapter);
		countView.setText(entry.getImageCount() + "张");
		folderNameView.setText(entry.getFolderName());
		folderPopup.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that were cancelled or came back without data are ignored, and the activity
		// stays open.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 2:
				String imagePath = data.getStringExtra("image-path");
				if (imagePath != null) {
					// The decode only checks that the file is a readable image; the bitmap is used
					// for nothing else.
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					if (null != bitmap) {
						Toast.makeText(getApplicationContext(), "设置成功！", Toast.LENGTH_SHORT)
								.show();

						// refresh the photo of the contact this image was picked for
						for (Object item : PanelManager.getInstance().getItems()) {
							ContactItem contact = (ContactItem) item;
							// An empty or missing phoneNumber refreshes no contact; only items
							// whose phoneNumber equals it are reloaded.
							if (!TextUtils.isEmpty(phoneNumber) && contact.phoneNumber.equals(phoneNumber)) {
								contact.loadPhoto(getApplicationContext(), phoneNumber, R.drawable.ic_contact_picture);
							}
						}

					} else {
						Toast.makeText(getApplicationContext(), "设置失败,请稍后重试！",
								Toast.LENGTH_SHORT).show();
					}
					// Result code 1 is returned whether or not decoding succeeded, provided a path
					// came back; with no path the activity stays open.
					setResult(1);
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_grid);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;

		phoneNumber = getIntent().getStringExtra("phoneNum");

		// initViews must run before bindFolderButton, which needs folderButton to be set.
		initViews();
		scanImages();
		bindFolderButton();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the MobclickAgent.onResume call below for Umeng analytics.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
