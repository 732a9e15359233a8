/*
 * Covers picking favourite contacts in the contacts dialog and their use on the contacts card,
 * reusing FavouriteAppsTest's helpers. A stub provider under the com.android.contacts authority
 * serves phone rows, number lookups and one photo from a static list that setUp clears. The tests
 * follow selection, duplicate and limit toasts, and strip removal. They check the letter bar's
 * jump and hint, the saved "name,number;..." preference and the call and SMS intents from the
 * detail dialog. They also check that saved contacts reload with icons and drop out when the phone
 * book changes or no number was saved.
 */
package com.valrebex.adwork.easywork;

import static com.valrebex.adwork.easywork.FavouriteAppsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.PreferenceStore;
import com.valrebex.adwork.easywork.model.ContactItem;
import com.valrebex.adwork.easywork.quicksettings.PanelManager;
import com.valrebex.adwork.easywork.widget.CardView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.*;

/** Favourite contacts: picked in the contacts dialog, shown on the card, called, texted. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteContactsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The contacts provider: phone rows {id, name, number}; contact 1 has a 3x3 photo. */
	public static class Phones extends ContentProvider {
		/**
		 * Static, so rows added through contact() are seen by whichever provider instance
		 * Robolectric created; setUp clears it between tests.
		 */
		static final List<Object[]> rows = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Three URI shapes are handled: a filter lookup by number, the photo of contact 1, and
			// a two-segment list query; any other shape returns an empty cursor.
			List<String> path = uri.getPathSegments();
			// List rows carry four values, so a list query must ask for four columns; MatrixCursor
			// rejects rows whose length differs from the column count.
			MatrixCursor cursor = new MatrixCursor(path.contains("filter") ? new String[] { "contact_id" } : projection);
			for (Object[] row : rows) {
				// Matching by suffix lets "+8613800000001" be found by its lookup segment
				// "13800000001".
				if (path.contains("filter") && row[2].toString().endsWith(path.get(3))) {
					cursor.addRow(new Object[] { row[0] });
				} else if (path.contains("photo") && path.get(1).equals("1") && row[0].equals(1)) {
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
					cursor.addRow(new Object[] { png.toByteArray() });
				} else if (path.size() == 2) {
					cursor.addRow(new Object[] { row[0], row[1], row[2], row[1] });
				}
			}
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		Phones.rows.clear();
		Robolectric.setupContentProvider(Phones.class, "com.android.contacts");
	}

	private static void contact(String name, String number) {
		// Ids are 1-based in insertion order, so the first contact added is the one given a photo.
		Phones.rows.add(new Object[] { Phones.rows.size() + 1, name, number });
	}

	private static ListView list(TransparentActivity activity) {
		return (ListView) activity.contactsDialog.findViewById(R.id.allContacts);
	}

	private static List<String> listed(TransparentActivity activity) {
		return rows(list(activity));
	}

	private static void tap(TransparentActivity activity, int position) {
		FavouriteAppsTest.tap(list(activity), position);
	}

	private static String count(TransparentActivity activity) {
		return activity.contactCountText.getText().toString();
	}

	private static String names(List<?> items) {
		List<String> names = new ArrayList<>();
		for (Object item : items) {
			names.add(((ContactItem) item).name);
		}
		return names.toString();
	}

	@Test
	public void pickContactsShowsThemOnTheCardAndCallsThem() {
		// Stored with a +86 prefix but listed and saved as 13800000001.
		contact("张三", "+8613800000001");
		contact("Bob", "13800000002");
		contact("李四", "13800000003");
		contact("110", "13800000004");
		contact("120", "13800000005");
		CardView contactsCard = card(R.id.cell_card_view_s);
		TransparentActivity activity = transparent();
		slot(contactsCard, true, 6).performClick();
		idle();
		assertTrue(activity.contactsDialog.isShowing());
		assertEquals(app.getString(R.string.frequent_contact, 0), count(activity));
		// 110 and 120 fall under "#" at the end, with the header shown only on the first.
		assertEquals(Arrays.asList("B Bob 13800000002", "L 李四 13800000003", "Z 张三 13800000001",
				"# 110 13800000004", "- 120 13800000005"), listed(activity));

		// Taps 张三 and then Bob; the card and the saved preference keep this selection order.
		tap(activity, 2);
		tap(activity, 0);
		assertEquals(app.getString(R.string.contact_count_text, 2), count(activity));
		assertEquals(Arrays.asList("B Bob 13800000002 *", "L 李四 13800000003", "Z 张三 13800000001 *",
				"# 110 13800000004", "- 120 13800000005"), listed(activity));
		activity.contactsDialog.findViewById(R.id.contactsDone).performClick();
		idle();
		assertFalse(activity.contactsDialog.isShowing());
		assertEquals("[张三, Bob]", names(PanelManager.getInstance().getItems()));
		activity.onBackPressed();
		idle();
		assertEquals("张三,13800000001;Bob,13800000002", new PreferenceStore().getStringPref(R.string.adr_list, app));

		TestSupport.resetSingletons();
		contactsCard = card(R.id.cell_card_view_s);
		// After the reset the card is rebuilt from the saved list: 张三 in left slot 0 and Bob in
		// slot 2.
		assertEquals("Bob", ((ContactItem) slot(contactsCard, false, 2).getTag()).name);
		activity = transparent();
		slot(contactsCard, false, 0).performClick();
		idle();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("张三", ((TextView) detail.findViewById(R.id.contactPhone)).getText().toString());
		// 张三 is contact 1, the only one the provider gives a photo.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.avatarHasNew).getVisibility());
		detail.findViewById(R.id.contactCall).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
		// An empty mark, not null, means a usage row was written for the call.
		assertEquals("", usage("通讯录拨号AN"));
		detail.findViewById(R.id.contactSms).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("13800000001", sms.getStringExtra("address"));
		assertEquals("", usage("通讯录短信AN"));

		// a value that matches no saved contact opens no detail of the last one
		detail.dismiss();
		// The broadcast's number matches no saved contact, so the dismissed detail stays closed
		// and no contact is selected.
		app.sendBroadcast(new Intent("show_address_dialog").putExtra("phone", "13800000009"));
		idle();
		assertFalse(detail.isShowing());
		assertNull(activity.selectedContact);
	}

	@Test
	public void letterJumpToastsAndStripRemoval() {
		for (int i = 0; i < 15; i++) {
			// Three contacts each under A, B, M, X and Z, so the first X row is position 9.
			contact("ABMXZ".charAt(i / 3) + "name" + i, "1390000" + (10 + i));
		}
		TransparentActivity activity = transparent();
		app.sendBroadcast(new Intent("show_contacts_dialog"));
		idle();
		View letters = activity.contactsDialog.findViewById(R.id.letterView);
		// The letter bar is split into 27 equal bands; 24.5 presses the middle of band 24, which
		// selects X.
		float band = letters.getHeight() / 27f;
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, band * 24.5f, 0));
		idle();
		assertEquals(9, list(activity).getFirstVisiblePosition());
		assertEquals("X", activity.letterHintView.getText().toString());
		assertEquals(View.VISIBLE, activity.letterHintView.getVisibility());
		// The letter hint hides itself within 1.5 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, activity.letterHintView.getVisibility());

		// Moving onto band 17 leaves the list at position 9 and the hint hidden.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, band * 17.5f, 0));
		idle();
		assertEquals(9, list(activity).getFirstVisiblePosition());
		assertEquals(View.GONE, activity.letterHintView.getVisibility());

		tap(activity, 0);
		tap(activity, 0);
		assertEquals("该条联系人已添加！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, activity.selectedContacts.size());
		for (int i = 1; i <= 7; i++) {
			tap(activity, i);
		}
		assertEquals("最多添加7个联系人哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(7, activity.selectedContacts.size());

		ViewGroup strip = (ViewGroup) activity.contactsDialog.findViewById(R.id.selectedContacts);
		ContactItem removed = (ContactItem) strip.getChildAt(0).getTag();
		strip.getChildAt(0).performClick();
		idle();
		assertFalse(activity.selectedContacts.contains(removed));
		assertEquals(app.getString(R.string.contact_count_text, 6), count(activity));
		// Row text ends with the phone number, so the number with " *" after it would mean the row
		// is still marked.
		assertFalse(listed(activity).toString().contains(removed.phoneNumber + " *"));
	}

	@Test
	public void savedContactsLoadBackWithTheirPhotos() {
		contact("Bob", "13800000002");
		contact("李四", "13800000003");
		AppSettings.getInstance(app).setContacts("Bob,13800000002;李四,13800000003");
		PanelManager.getInstance().load(app);
		List<?> items = PanelManager.getInstance().getItems();
		assertEquals("[Bob, 李四]", names(items));
		// Bob is contact 1 here, so his icon is the provider's 3 x 3 photo; 李四 has no photo but
		// still gets an icon.
		assertEquals(3, ((BitmapDrawable) ((ContactItem) items.get(0)).getIcon()).getBitmap().getWidth());
		assertNotNull(((ContactItem) items.get(1)).getIcon());
		PanelManager.getInstance().save(app);
		assertEquals("Bob,13800000002;李四,13800000003", new PreferenceStore().getStringPref(R.string.adr_list, app));

		// a contact that leaves the phone book leaves the card once the service sees the change
		Robolectric.buildService(TouchListenerService.class).create();
		Phones.rows.remove(0);
		app.getContentResolver().notifyChange(AppConstants.PHONE_CONTACTS_URI, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[李四]", names(PanelManager.getInstance().getItems()));

		// a contact saved without a number is left out
		AppSettings.getInstance(app).setContacts("Bob,13800000002;李四,");
		assertEquals("[Bob]", names(AppSettings.getInstance(app).loadContacts(app)));
	}
}
