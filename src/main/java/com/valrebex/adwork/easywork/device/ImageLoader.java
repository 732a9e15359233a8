/*
 * Loads image files into ImageViews asynchronously and keeps the decoded bitmaps in an in-memory
 * LRU cache. displayImage tags the view with its url and, on a cache hit, posts the bitmap
 * straight to ResultHandler; on a miss it queues a LoadTask. A dedicated looper thread
 * (ImageLoadThread with LoopHandler) takes one queued task per message, in FIFO or LIFO order, and
 * hands it to a fixed pool, while poolSemaphore throttles that dispatch. Each LoadTask decodes a
 * downsampled bitmap sized to the view, caches it and posts it back. ResultHandler then sets it
 * only if the view's tag still matches.
 */
package com.valrebex.adwork.easywork.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader {
	// 单例模式
	private static ImageLoader instance;
	// 图像缓存
	private LruCache memoryCache;
	// 线程池
	ExecutorService threadPool;

	// the Thread that dispatches the taskQueue
	private Thread loopThread;
	private int threadCount = 1;
	// 任务队列及取任务的顺序
	private LinkedList taskQueue;
	/**
	 * Replaced in initialize. With LIFO, the most recently queued task is taken first.
	 */
	private SortOrder taskOrder = SortOrder.LIFO;
	// The main thread Handler
	Handler resultHandler;
	// The sub Thread Handler
	Handler taskHandler;
	// Signals.
	volatile Semaphore loopReady = new Semaphore(0);
	/**
	 * Starts with threadCount permits. LoopHandler takes one after each dispatch and LoadTask
	 * returns it, so once they are used up the looper blocks and later tasks wait in taskQueue,
	 * where taskOrder chooses among them.
	 */
	volatile Semaphore poolSemaphore;

	// 单例的私有构造器，初始化线程池，创建图像缓存
	private ImageLoader(int threadCount, SortOrder taskOrder) {
		initialize(threadCount, taskOrder);
	}

	/**
	 * 图像缩放比例计算器
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return 缩放比例
	 */
	private int calculateSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 原图大小
		int width = options.outWidth;
		int height = options.outHeight;
		int sampleSize = 1;
		// Shrinks only when both sides exceed the request. For 2000x1500 into 500x500 the ratios
		// are 4 and 3, giving sample size 4; a 2000x400 image keeps size 1.
		if (width > reqWidth && height > reqHeight) {
			int widthRatio = Math.round((float) width / (float) reqWidth);
			int heightRatio = Math.round((float) height / (float) reqHeight);
			sampleSize = Math.max(widthRatio, heightRatio);
		}
		return sampleSize;
	}

	// 反射获取View的最大宽高
	private static int readIntField(Object object, String fieldName) {
		int value = 0;
		try {
			// The field is looked up on ImageView, so object must be an ImageView. Any reflection
			// failure leaves the result at 0.
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			value = (Integer) field.get(object);
			// Values of 0 or less, and Integer.MAX_VALUE, become 0 so the caller moves on to the
			// next source.
			if (value < Integer.MAX_VALUE && value > 0) {
				Log.e("TAG", "" + value);
			} else {
				value = 0;
			}
		} catch (Exception e) {
		}
		return value;
	}

	Bitmap getCachedBitmap(String url) {
		return (Bitmap) this.memoryCache.get(url);
	}

	Bitmap decodeSampledBitmap(String filePath, int reqWidth,
			int reqHeight) {
		// 获取图片大小
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight without allocating pixels. The second
		// pass decodes at the computed sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	// 单例的公有接口，指定线程池大小和任务顺序
	public static ImageLoader getInstance(int threadCount, SortOrder taskOrder) {
		// Double-checked locking. The arguments apply only to the first call; later calls return
		// the existing loader unchanged.
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(threadCount, taskOrder);
				}
			}
		}
		return instance;
	}

	// 计算View的目标宽高
	ImageSize computeTargetSize(ImageView image) {
		ImageSize target = new ImageSize(this);
		DisplayMetrics displayMetrics = image.getContext().getResources()
				.getDisplayMetrics();

		// 获取LayoutParameters
		final ViewGroup.LayoutParams lp = image.getLayoutParams();

		// get the measureWidth for image
		int width = 0;
		// 如果View设置了固定宽高，那么肯定已经知道了它的尺寸，或者，也可以在View创建的时候中获得它的相对尺寸
		if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			// The measured width is used unless the view wraps its content. Before layout it is 0
			// and falls through.
			width = image.getWidth();
		}
		// MATCH_PARENT and WRAP_CONTENT are negative, so they fall through to the view's max width
		// and finally to the screen width.
		if (width <= 0) {
			width = lp.width;
		}
		if (width <= 0) {
			// Image View的宽高上界
			width = readIntField(image, "mMaxWidth");
		}
		if (width <= 0) {
			// 屏幕的宽
			width = displayMetrics.widthPixels;
		}

		// ----------------------------------------------------------------------------------------
		int height = 0;
		// 如果View设置了固定宽高，那么肯定已经知道了它的尺寸，或者，也可以在View创建的时候中获得它的相对尺寸
		if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			height = image.getHeight();
		}
		// Height follows the same chain as width: measured size, layout size, max height, then
		// screen height.
		if (height <= 0) {
			height = lp.height;
		}
		if (height <= 0) {
			// Image View的宽高上界
			height = readIntField(image, "mMaxHeight");
		}
		if (height <= 0) {
			// 屏幕的高
			height = displayMetrics.heightPixels;
		}

		target.width = width;
		target.height = height;
		return target;
	}

	// 任务队列管理器(take out the next task)
	final synchronized Runnable nextTask() {
		// 根据taskOrder控制任务从taskQueue划过时的取数策略
		if (this.taskOrder == SortOrder.FIFO) {
			// removeFirst and removeLast throw on an empty list. addTask sends one message per
			// added task, so the queue holds a task whenever a message arrives.
			return (Runnable) this.taskQueue.removeFirst();
		} else if (this.taskOrder == SortOrder.LIFO) {
			return (Runnable) this.taskQueue.removeLast();
		}
		return null;
	}

	// 添加任务到队列(add the new task to the queue)
	private synchronized void addTask(Runnable runnable) {
		try {
			// Only the first caller can find taskHandler unset. That caller blocks until
			// ImageLoadThread creates the handler and releases loopReady.
			if (this.taskHandler == null) {
				this.loopReady.acquire();
			}
		} catch (InterruptedException e) {
		}
		this.taskQueue.add(runnable);
		// LoopHandler ignores the message value; each message stands for one queued task.
		this.taskHandler.sendEmptyMessage(0x110);
	}

	// 缓存位图资源
	void cacheBitmap(String url, Bitmap bitmap) {
		// 现在缓存中查询当前url对应的图片
		Bitmap currentBitmap = getCachedBitmap(url);
		// 在没有找到的情况下，将当前图片缓存
		if (currentBitmap == null && bitmap != null) {
			// An existing entry for the url is kept, and a null bitmap is never stored.
			this.memoryCache.put(url, bitmap);
		}
	}

	private void initialize(int threadCount, SortOrder taskOrder) {
		// start the Taskthread to take out the task and execute it
		this.loopThread = new ImageLoadThread(this);
		this.loopThread.start();
		// 计算应用程序最大内存的八分之一
		long maxMemory = Runtime.getRuntime().maxMemory();
		// One eighth of the max heap is the size passed to MemoryCache; a 64 MiB heap gives
		// 8388608.
		int cacheSize = (int) (maxMemory / 8);
		this.memoryCache = new MemoryCache(this, cacheSize);

		// 创建线程池(线程数量)
		this.threadPool = Executors.newFixedThreadPool(threadCount);
		this.poolSemaphore = new Semaphore(threadCount);

		// 控制任务的顺序
		this.taskQueue = new LinkedList();
		// A null order falls back to LIFO.
		this.taskOrder = taskOrder == null ? SortOrder.LIFO : taskOrder;
	}

	// load the bitmap and hold the imageView.
	public void displayImage(String url, ImageView image) {
		// Tagging first lets ResultHandler ignore older results still in flight for this view.
		image.setTag(url);

		if (this.resultHandler == null) {
			// Created on first use, so it binds to the looper of the thread that first calls
			// displayImage. That thread must have a looper.
			this.resultHandler = new ResultHandler(this);
		}

		// get the bitmap
		Bitmap bitmap = getCachedBitmap(url);
		if (bitmap != null) {
			LoadResult loadResult = new LoadResult(this);
			loadResult.bitmap = bitmap;
			loadResult.view = image;
			loadResult.url = url;

			// A cache hit still goes through resultHandler, so the view is always updated on that
			// handler's thread.
			Message message = Message.obtain();
			message.obj = loadResult;
			// if got the image, send the message to main thread .
			this.resultHandler.sendMessage(message);
		} else {
			addTask(new LoadTask(this, image, url));
		}
	}
}
