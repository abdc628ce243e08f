/*
 * Stand-in for android-gif-drawable's native GIF decoder (libpl_droidsonroids_gif, Android only):
 * a Robolectric shadow of pl.droidsonroids.gif.GifDrawable that decodes the file with the JDK's
 * ImageIO GIF reader, composes the frames (offsets and disposal) into bitmaps and plays them with
 * their frame delays through the drawable's callback, as the library does. Registered under
 * shadows= (and pl.droidsonroids.gif under instrumentedPackages=) in robolectric.properties.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDrawable;
import org.w3c.dom.Node;

@Implements(GifDrawable.class)
public class ShadowGifDrawable extends ShadowDrawable {

	private static final String IMAGE_FORMAT = "javax_imageio_gif_image_1.0";
	private static final String STREAM_FORMAT = "javax_imageio_gif_stream_1.0";

	@RealObject
	private GifDrawable realDrawable;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();
	private int width;
	private int height;
	private int currentFrame;
	private boolean running;
	private boolean recycled;

	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			if (running && !recycled) {
				// Frames loop without end here because the GIF's loop count is never read, while
				// the library stops after that many loops.
				currentFrame = (currentFrame + 1) % frames.size();
				realDrawable.invalidateSelf();
				scheduleNextFrame();
			}
		}
	};

	/**
	 * The constructor every public one hands on to; its native handle is of no use here, so its
	 * body is left out and the public constructor decodes.
	 */
	@Implementation
	protected void __constructor__(GifInfoHandle handle, GifDrawable oldDrawable, ScheduledThreadPoolExecutor executor,
			boolean isRenderingTriggeredOnDraw) {
	}

	@Implementation
	protected void __constructor__(String filePath) throws IOException {
		File file = new File(filePath);
		if (!file.isFile()) {
			throw new FileNotFoundException(filePath);
		}
		decode(file);
	}

	private void decode(File file) throws IOException {
		ImageInputStream in = ImageIO.createImageInputStream(file);
		if (in == null) {
			throw new IOException("cannot read " + file);
		}
		try {
			Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
			if (!readers.hasNext()) {
				throw new IOException("no GIF reader");
			}
			ImageReader reader = readers.next();
			reader.setInput(in, false);
			int count = reader.getNumImages(true);
			if (count < 1) {
				throw new IOException("no frames in " + file);
			}
			Node screen = child(reader.getStreamMetadata() == null ? null
					: reader.getStreamMetadata().getAsTree(STREAM_FORMAT), "LogicalScreenDescriptor");
			width = intAttr(screen, "logicalScreenWidth", reader.getWidth(0));
			height = intAttr(screen, "logicalScreenHeight", reader.getHeight(0));
			BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			for (int i = 0; i < count; i++) {
				BufferedImage image = reader.read(i);
				IIOMetadata meta = reader.getImageMetadata(i);
				Node tree = meta.getAsTree(IMAGE_FORMAT);
				Node descriptor = child(tree, "ImageDescriptor");
				Node control = child(tree, "GraphicControlExtension");
				int left = intAttr(descriptor, "imageLeftPosition", 0);
				int top = intAttr(descriptor, "imageTopPosition", 0);
				String disposal = attr(control, "disposalMethod", "none");
				int delay = intAttr(control, "delayTime", 10) * 10;
				BufferedImage previous = null;
				if ("restoreToPrevious".equals(disposal)) {
					previous = copy(canvas);
				}
				Graphics2D g = canvas.createGraphics();
				g.drawImage(image, left, top, null);
				g.dispose();
				frames.add(toBitmap(canvas));
				// short or missing delays play at 10 frames a second, as the library does
				delays.add(Integer.valueOf(delay < 20 ? 100 : delay));
				if ("restoreToBackgroundColor".equals(disposal)) {
					Graphics2D clear = canvas.createGraphics();
					clear.setComposite(AlphaComposite.Clear);
					clear.fillRect(left, top, image.getWidth(), image.getHeight());
					clear.dispose();
				} else if (previous != null) {
					canvas = previous;
				}
			}
			reader.dispose();
		} finally {
			in.close();
		}
	}

	private static BufferedImage copy(BufferedImage image) {
		BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = copy.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return copy;
	}

	private static Bitmap toBitmap(BufferedImage image) {
		int w = image.getWidth();
		int h = image.getHeight();
		int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	private static Node child(Node parent, String name) {
		if (parent != null) {
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (name.equals(n.getNodeName())) {
					return n;
				}
			}
		}
		return null;
	}

	private static String attr(Node node, String name, String fallback) {
		Node value = node == null || node.getAttributes() == null ? null : node.getAttributes().getNamedItem(name);
		return value == null ? fallback : value.getNodeValue();
	}

	private static int intAttr(Node node, String name, int fallback) {
		try {
			return Integer.parseInt(attr(node, name, String.valueOf(fallback)));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private void scheduleNextFrame() {
		if (frames.size() > 1) {
			realDrawable.scheduleSelf(nextFrame, SystemClock.uptimeMillis() + delays.get(currentFrame).intValue());
		}
	}

	@Implementation
	protected void draw(Canvas canvas) {
		if (!recycled && !frames.isEmpty()) {
			canvas.drawBitmap(frames.get(currentFrame), null, realDrawable.getBounds(), paint);
		}
	}

	@Implementation
	protected void onBoundsChange(Rect bounds) {
	}

	@Implementation
	protected int getIntrinsicWidth() {
		return width;
	}

	@Implementation
	protected int getIntrinsicHeight() {
		return height;
	}

	@Implementation
	protected void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		realDrawable.invalidateSelf();
	}

	@Implementation
	protected int getAlpha() {
		return paint.getAlpha();
	}

	@Implementation
	protected void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		realDrawable.invalidateSelf();
	}

	@Implementation
	protected ColorFilter getColorFilter() {
		return paint.getColorFilter();
	}

	@Implementation
	protected void setFilterBitmap(boolean filter) {
		paint.setFilterBitmap(filter);
		realDrawable.invalidateSelf();
	}

	@Implementation
	protected void setDither(boolean dither) {
		paint.setDither(dither);
		realDrawable.invalidateSelf();
	}

	@Implementation
	protected int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Implementation
	protected void start() {
		if (!running && !recycled) {
			running = true;
			scheduleNextFrame();
		}
	}

	@Implementation
	protected void stop() {
		running = false;
		realDrawable.unscheduleSelf(nextFrame);
	}

	@Implementation
	protected boolean isRunning() {
		return running;
	}

	@Implementation
	protected void reset() {
		currentFrame = 0;
		realDrawable.invalidateSelf();
	}

	@Implementation
	protected void recycle() {
		stop();
		recycled = true;
		for (Bitmap frame : frames) {
			frame.recycle();
		}
	}

	@Implementation
	protected boolean isRecycled() {
		return recycled;
	}

	@Implementation
	protected int getNumberOfFrames() {
		return frames.size();
	}

	@Implementation
	protected int getDuration() {
		int total = 0;
		for (Integer delay : delays) {
			total += delay.intValue();
		}
		return total;
	}

	@Implementation
	protected int getCurrentFrameIndex() {
		return currentFrame;
	}

	@Implementation
	protected Bitmap getCurrentFrame() {
		// The stored frame itself is returned, where the library hands back a copy, so recycling
		// or drawing on the result changes what this drawable draws next.
		return frames.isEmpty() ? null : frames.get(currentFrame);
	}

	@Implementation
	public String toString() {
		return "GifDrawable " + width + "x" + height + ", " + frames.size() + " frames";
	}
}
