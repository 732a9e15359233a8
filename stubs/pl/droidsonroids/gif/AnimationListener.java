/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif): the served library decodes GIFs
 * through a native library that the JVM host cannot load. Same name and signature as the real
 * listener.
 */
package pl.droidsonroids.gif;

public interface AnimationListener {

	/**
	 * Called on the main thread when a loop of the animation ends.
	 *
	 * @param loopNumber 0-based number of the loop that ended
	 */
	void onAnimationCompleted(int loopNumber);
}
