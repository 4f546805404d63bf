/*
 * Render target that draws into a TextureView and can copy its current frame into a reusable
 * ARGB_8888 bitmap. The constructor sizes the bitmap to the display and posts view creation to the
 * UI thread. Whenever a new frame arrives, frameReady is set; a caller polls isReady, and
 * getBitmap then copies the frame and clears the flag. release posts a ViewReleaser that detaches
 * the view and drops the surface and bitmap.
 */
package eldetia.game.browser.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class TextureRender implements TextureView.SurfaceTextureListener, RenderTarget
{
	TextureView textureView;
	Context context;
	AbsoluteLayout parentLayout = null;
	private ArrayList<RenderTargetCallback> callbacks = new ArrayList<>();
	Bitmap bitmap;
	Surface surface;
	/**
	 * Set true when the surface first becomes available and on each new frame, and set false by
	 * each getBitmap call.
	 */
	private boolean frameReady;
	int width;
	int height;

	public TextureRender(Context context, AbsoluteLayout layout)
	{
		this.context = context;
		this.parentLayout = layout;
		this.frameReady = false;

		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		width = dm.widthPixels;
		height = dm.heightPixels;

		// The copy buffer uses 4 bytes per pixel; on a 1080x1920 display that is 1080*1920*4 =
		// 8,294,400 bytes.
		bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);

		((Activity)this.context).runOnUiThread(new InitTextureTask(this, this));
	}

	@Override
	public final void release()
	{
		Log.i("LayaVideo", "[Debug][Video] dispose");
		((Activity)context).runOnUiThread(new ViewReleaser(this));
	}

	// Not Supported
	@Override
	public final void setVisibility(int visibility)
	{
	}

	@Override
	public final void addCallback(RenderTargetCallback callback)
	{
		this.callbacks.add(callback);
	}

	// Not Supported
	@Override
	public final void setX(int x)
	{
	}

	@Override
	public final boolean isReady()
	{
		return frameReady;
	}

	/**
	 * Copies the latest frame into the existing bitmap rather than making a new one; textureView
	 * must be non-null, so this fails after release has run.
	 */
	@Override
	public final Bitmap getBitmap()
	{
		frameReady = false;
		textureView.getBitmap(bitmap);
		return bitmap;
	}

	@Override
	public final void setHeight(int height)
	{
		if (this.height != height)
		{
			// Recreates the buffer using the current width and the new height; the old bitmap is
			// dropped instead of resized.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			this.height = height;
		}
	}

	@Override
	public final void setWidth(int width)
	{
		if (this.width != width)
		{
			// Recreates the buffer using the new width and the current height, so a size change
			// costs one allocation per dimension that changes.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			this.width = width;
		}
	}

	@Override
	public final Surface getSurface()
	{
		return surface;
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
	{
		// Wraps the SurfaceTexture in a Surface that getSurface returns to the renderer; it stays
		// null until the first time this callback runs.
		this.surface = new Surface(surface);
		frameReady = true;
		for (int i = 0; i < callbacks.size(); ++i)
		{
			callbacks.get(i).onRenderTargetCreated();
		}
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
	{
		// Returning false tells TextureView not to release the SurfaceTexture itself when the view
		// is destroyed.
		return false;
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
	{
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surface)
	{
		// 当有最新一帧图像后，需要更新标记位，让View正确绘制video的最新帧。
		frameReady = true;
	}
}
