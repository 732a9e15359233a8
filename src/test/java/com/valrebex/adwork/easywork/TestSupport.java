/*
 * Helpers shared by the Robolectric tests. resetSingletons nulls the static fields that cache app
 * objects and clears the update agent's answer, so each test builds these against its own
 * application. usage reads the recorded counters back from the app's database.
 */
package com.valrebex.adwork.easywork;

import android.database.Cursor;

import com.umeng.update.UmengUpdateAgent;
import com.valrebex.adwork.easywork.database.AppDatabaseHelper;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.ImageLoader;
import com.valrebex.adwork.easywork.quicksettings.AppPanelManager;
import com.valrebex.adwork.easywork.quicksettings.PanelManager;
import com.valrebex.adwork.easywork.quicksettings.TogglePanelManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application, while the app's singletons keep the first one's
 * context: each test starts by clearing them.
 */
public final class TestSupport {

	private TestSupport() {
	}

	public static void resetSingletons() {
		// Each listed class must declare a static field named instance, or setStatic fails the
		// test.
		for (Class<?> type : new Class<?>[] { AppSettings.class, AppDatabaseHelper.class,
				ImageLoader.class, PanelManager.class, AppPanelManager.class,
				TogglePanelManager.class, TouchListenerService.class }) {
			setStatic(type, "instance", null);
		}
		UmengUpdateAgent.setNewestVersion(null);
		// ToggleFactory holds a Camera in this static while the torch is lit. Clearing it keeps
		// one test's camera out of the next.
		setStatic(com.valrebex.adwork.easywork.quicksettings.ToggleFactory.class, "camera", null);
	}

	/** How often target was recorded, summed over its rows in the app's own database. */
	public static int usage(String target) {
		try (Cursor c = AppDatabaseHelper.getDatabase(RuntimeEnvironment.getApplication())
				.rawQuery("select sum(count) from ubdata where target = ?", new String[] { target })) {
			// A sum over no rows still returns one row holding NULL, which getInt reads as 0, so a
			// target never recorded counts as 0.
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}

	public static void setStatic(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			// A null receiver sets a static field. Any reflection failure becomes an
			// AssertionError, so callers need no checked exceptions.
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
