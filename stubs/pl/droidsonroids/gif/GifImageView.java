/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif): the served library decodes GIFs
 * through a native library that the JVM host cannot load. A plain ImageView under the real name;
 * the app sets its GifDrawable itself.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		// Unlike the library's view, which decodes a GIF named in attrs, this stub only hands
		// attrs to ImageView.
		super(context, attrs);
	}
}
