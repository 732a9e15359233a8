/*
 * Robolectric tests for the avatar flow, end to end. MediaProvider stands in for the media store,
 * and addImage writes real PNGs into folders under external storage and lists them there. The
 * contact panel's detail dialog starts SelectImageActivity; the tests drive its scan, grid and
 * folder popup, then CropImage, which writes to the contact's icon file. Results are passed back
 * by hand with receiveResult, and idleUntil drains the main looper while background work finishes.
 * Each test starts from reset singletons, a mounted storage, an empty store and no icon file.
 */
package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.IconStorage;
import com.valrebex.adwork.easywork.model.ContactItem;
import com.valrebex.adwork.easywork.model.FileEntry;
import com.valrebex.adwork.easywork.quicksettings.PanelManager;
import com.valrebex.adwork.easywork.widget.CropImage;
import com.valrebex.adwork.easywork.widget.FolderPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A contact's avatar: picked by folder from the media store, cropped square, shown on the contact.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

	/**
	 * The contact's number. It names the icon file, the stored contact and the extra the detail
	 * dialog is opened with.
	 */
	private static final String NUMBER = "13900000010";

	/** The media store: one row per image path, all JPEG or PNG as the scan asks. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static so addImage can fill it while the registered provider reads it; setUp clears it
		 * so rows never carry over between tests.
		 */
		static final List<String> paths = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() { return true; }

		@Override
		public String getType(Uri uri) { return null; }

		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }

		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private Context context;
	private File iconFile;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		context = RuntimeEnvironment.getApplication();
		// Storage counts as mounted so the picker scans; the last test switches it to removed to
		// check the no-storage path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaProvider.paths.clear();
		// Registered under MediaStore.AUTHORITY, so the app's media-store queries reach
		// MediaProvider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
		iconFile = new File(IconStorage.getIconDirectory(context), NUMBER + ".png");
		// Deleted before and after each test, so an avatar left by another test cannot pass the
		// pixel checks.
		iconFile.delete();
	}

	@After
	public void tearDown() {
		iconFile.delete();
	}

	/** Writes a w x h PNG, red left of x = w/2 and blue from there, and lists it in the store. */
	static String addImage(String folder, String name, int w, int h) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// For w = 200, columns 0 to 99 are red and 100 to 199 blue, so a crop's colours
				// show which columns it took.
				bitmap.setPixel(x, y, x < w / 2 ? Color.RED : Color.BLUE);
			}
		}
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the exact red and blue survive for the pixel asserts; the
			// quality argument has no effect on PNG.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MediaProvider.paths.add(file.getPath());
		return file.getPath();
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times, 10 ms apart (about 5 s). Each round runs the main-looper tasks
		// that background work has posted. The final assert fails the test on timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static SelectImageActivity scanned(Intent intent) throws InterruptedException {
		SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, intent).setup()
				.get();
		// The scan counts as finished once the loading dialog is no longer showing.
		idleUntil(() -> !select.loadingDialog.isShowing());
		return select;
	}

	/** The panel with the stored contact's detail dialog open, as the contacts card opens it. */
	private ActivityController<TransparentActivity> panelShowingContact() {
		// Stored as "name,number"; loading the panel turns it into the ContactItem that the test
		// reads back.
		AppSettings.getInstance(context).setContacts("Alice," + NUMBER);
		PanelManager.getInstance().load(context);
		ActivityController<TransparentActivity> panel = Robolectric.buildActivity(TransparentActivity.class)
				.setup();
		// Sent to this package, as the contacts card sends it; the idle below delivers it and
		// opens the detail dialog.
		context.sendBroadcast(new Intent("show_address_dialog").setPackage(context.getPackageName())
				.putExtra("phone", NUMBER));
		shadowOf(Looper.getMainLooper()).idle();
		return panel;
	}

	@Test
	public void pickCropAndSaveSetsTheContactsAvatar() throws Exception {
		addImage("DCIM/Camera", "a.png", 200, 100);
		// the contact detail dialog, as the card opens it; its avatar opens the picker
		ActivityController<TransparentActivity> panel = panelShowingContact();
		ContactItem contact = (ContactItem) PanelManager.getInstance().getItems().get(0);
		Dialog detail = ShadowDialog.getLatestDialog();
		detail.findViewById(R.id.avatarContainer).performClick();
		// The picker request started from the avatar; its intent launches SelectImageActivity and
		// later carries the result back.
		ShadowActivity.IntentForResult pick = shadowOf(panel.get()).getNextStartedActivityForResult();
		panel.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		// Covered by the picker, the panel must stay alive; if it finished, the pick result could
		// not return to it.
		assertFalse(panel.get().isFinishing());

		// the folder's image in the grid; tapping it opens the square crop on a copy
		SelectImageActivity select = scanned(pick.intent);
		GridView grid = select.gridView;
		assertEquals(1, grid.getAdapter().getCount());
		ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.img);
		// Waits until the cell shows the decoded image itself, 200 px wide, not a placeholder.
		idleUntil(() -> ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() == 200);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
		// The crop writes straight to the contact's icon file.
		assertEquals(iconFile.getPath(), crop.intent.getStringExtra("image-path"));

		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		cropper.findViewById(R.id.crop_save).performClick();
		// Saving finishes asynchronously; the activity finishing marks the end.
		idleUntil(cropper::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

		// the default frame: 80 x 80 from (60, 10), so 40 columns red then 40 blue
		Bitmap saved = BitmapFactory.decodeFile(iconFile.getPath());
		// 60 = (200 - 80) / 2 and 10 = (100 - 80) / 2, so the frame is centred. Image columns 60
		// to 99 are red and 100 to 139 blue.
		assertEquals(80, saved.getWidth());
		assertEquals(80, saved.getHeight());
		assertEquals(Color.RED, saved.getPixel(39, 40));
		assertEquals(Color.BLUE, saved.getPixel(40, 40));

		// Hands the cropper's result to the picker, as the system would when the crop closes.
		shadowOf(select).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
		assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(select.isFinishing());
		Bitmap icon = ((BitmapDrawable) contact.getIcon()).getBitmap();
		assertEquals(80, icon.getWidth());
		// Column 79 is the frame's last column, image column 139, so it is blue.
		assertEquals(Color.BLUE, icon.getPixel(79, 0));

		// back on the panel the detail dialog shows the new avatar
		shadowOf(panel.get()).receiveResult(pick.intent, shadowOf(select).getResultCode(), null);
		// The same Drawable instance, so the dialog picked up the contact's new icon rather than a
		// copy.
		assertSame(contact.getIcon(), ((ImageView) detail.findViewById(R.id.contactPortrait)).getDrawable());
	}

	@Test
	public void leavingTheCropWhileItSavesClosesItsProgress() throws Exception {
		Intent intent = new Intent(context, CropImage.class).putExtra("image-path", addImage("crop", "a.png", 20, 20))
				.putExtra("scale", true).putExtra("aspectX", 1).putExtra("aspectY", 1);
		ActivityController<CropImage> crop = Robolectric.buildActivity(CropImage.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		crop.get().findViewById(R.id.crop_save).performClick();
		// Taken right after the save click, so this is the progress dialog that the save shows.
		Dialog progress = ShadowDialog.getLatestDialog();
		crop.destroy();
		assertFalse(progress.isShowing());
	}

	@Test
	public void firstGridShowsOnlyTheFoldersImages() throws Exception {
		addImage("DCIM/Camera", "a.png", 20, 20);
		String second = addImage("DCIM/Camera", "b.jpg", 20, 20);
		// A non-image file in the same folder and absent from the store; the count of 2 shows the
		// grid leaves it out.
		assertTrue(new File(new File(second).getParentFile(), "v.mp4").createNewFile());
		SelectImageActivity select = scanned(new Intent().putExtra("phoneNum", NUMBER));
		assertEquals(2, select.gridView.getAdapter().getCount());
	}

	@Test
	public void cancelledPickThenLeavingThePanelClosesTheCards() {
		ActivityController<TransparentActivity> panel = panelShowingContact();
		ShadowDialog.getLatestDialog().findViewById(R.id.avatarContainer).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(panel.get()).getNextStartedActivityForResult();
		panel.pause().stop();

		// After the cancelled pick the panel comes back and is left again. Leaving it must
		// broadcast close_turn_table and finish it.
		shadowOf(panel.get()).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		panel.restart().start().resume().pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf((Application) context).getBroadcastIntents().stream()
				.anyMatch(i -> "close_turn_table".equals(i.getAction())));
		assertTrue(panel.get().isFinishing());
	}

	@Test
	public void scanGroupsImagesByFolderAndThePopupSwitchesFolder() throws Exception {
		// a row whose folder is gone is left out
		MediaProvider.paths.add(new File(Environment.getExternalStorageDirectory(), "Gone/d.png").getPath());
		String other = addImage("Pictures", "c.png", 20, 20);
		String first = addImage("DCIM/Camera", "a.png", 20, 20);
		addImage("DCIM/Camera", "b.jpg", 20, 20);
		SelectImageActivity select = scanned(new Intent().putExtra("phoneNum", NUMBER));

		// one entry per folder, counted by its images; the largest folder fills the grid
		List<FileEntry> folders = select.folderList;
		assertEquals(2, folders.size());
		assertEquals("/Pictures", folders.get(0).getFolderName());
		assertEquals(other, folders.get(0).getCoverPath());
		assertEquals(1, folders.get(0).getImageCount());
		assertEquals("/Camera", folders.get(1).getFolderName());
		assertEquals(first, folders.get(1).getCoverPath());
		assertEquals(2, folders.get(1).getImageCount());
		// The grid starts on Camera, the folder with the most images (2).
		assertEquals(new File(first).getParentFile(), select.currentDir);
		assertEquals(2, select.gridView.getAdapter().getCount());

		// the folder bar opens the popup over a dimmed screen; a picked folder fills the grid
		select.folderButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FolderPopupWindow popup = select.folderPopup;
		assertTrue(popup.isShowing());
		// The popup is 70% of the screen height, and the window is dimmed to alpha 0.3 while it
		// shows.
		assertEquals((int) (select.getResources().getDisplayMetrics().heightPixels * 0.7), popup.getHeight());
		assertEquals(0.3f, select.getWindow().getAttributes().alpha, 0.001f);
		ListView list = (ListView) popup.getContentView().findViewById(R.id.folder_list);
		// Row 0 is Pictures; picking it closes the popup, restores full alpha and refills the
		// grid.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertFalse(popup.isShowing());
		assertEquals(1f, select.getWindow().getAttributes().alpha, 0.001f);
		assertEquals(1, select.gridView.getAdapter().getCount());
		// Grid items are file names, not full paths.
		assertEquals("c.png", select.gridView.getAdapter().getItem(0));
		assertEquals("/Pictures", ((TextView) select.findViewById(R.id.folder_name)).getText().toString());
		assertEquals("1张", ((TextView) select.findViewById(R.id.count)).getText().toString());

		// without external storage nothing is scanned
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		SelectImageActivity none = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());
		// A null loadingDialog shows that the scan never started.
		assertNull(none.loadingDialog);
	}
}
