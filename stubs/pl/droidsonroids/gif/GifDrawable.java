/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifDrawable): the served library decodes
 * GIFs through a native library that the JVM host cannot load. With the real names and
 * signatures, it shows the GIF's first frame (decoded by BitmapFactory) and plays one loop of a
 * fixed length: it starts when created, like the real drawable, and again on start(); when the
 * loop ends it stops and tells the listeners (loop number 0).
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends BitmapDrawable implements Animatable {
	// the stand-in's length of one loop
	private static final long LOOP_DURATION_MS = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AnimationListener> listeners = new CopyOnWriteArrayList<AnimationListener>();
	private boolean running;

	private final Runnable loopEnd = new Runnable() {
		@Override
		public void run() {
			running = false;
			for (AnimationListener listener : listeners) {
				listener.onAnimationCompleted(0);
			}
		}
	};

	/**
	 * @throws Resources.NotFoundException if id is not a resource
	 * @throws IOException if the resource cannot be read or is not a decodable image
	 */
	public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
		super(res, decodeFirstFrame(res, id));
		start();
	}

	private static Bitmap decodeFirstFrame(Resources res, int id) throws IOException {
		InputStream in = res.openRawResource(id);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("not a decodable image: resource " + id);
			}
			return bitmap;
		} finally {
			in.close();
		}
	}

	/** Starts a loop unless one is running. */
	@Override
	public void start() {
		if (running)
			return;
		running = true;
		// One loop always ends after 1000 ms whatever the GIF's frame delays and loop count,
		// whereas the library plays every frame at its own delay and repeats as often as the
		// file's loop count says.
		handler.postDelayed(loopEnd, LOOP_DURATION_MS);
	}

	/** Stops the running loop, whose end is then not reported. */
	@Override
	public void stop() {
		running = false;
		handler.removeCallbacks(loopEnd);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	public void addAnimationListener(AnimationListener listener) {
		listeners.add(listener);
	}
}
