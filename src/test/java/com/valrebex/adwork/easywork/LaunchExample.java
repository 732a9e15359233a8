/*
 * Renders the first screen the app opens and writes it to a PNG. MainActivity is built from the
 * launch intent, and the activity it queues is resolved by class name and built visible. Its decor
 * view is then drawn into a bitmap. NATIVE graphics mode makes the Canvas draw real pixels.
 */
package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host: launches MainActivity as the home screen does, follows the screen
 * it opens and saves that screen as target/start.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The next screen is not fixed: whichever Activity MainActivity queues is loaded by
		// reflection, so the result follows the first-use state.
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity shown = Robolectric.buildActivity(screen, next).setup().visible().get();

		View root = shown.getWindow().getDecorView();
		// visible() attached the window, so the decor view has a laid-out width and height for the
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path resolves against the working directory, and the stream throws if target is
		// missing there.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("started " + screen.getSimpleName() + ", saved target/start.png");
	}
}
