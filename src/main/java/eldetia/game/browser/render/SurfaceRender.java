/*
 * Render target backed by a SurfaceView inside an AbsoluteLayout. Every view change (creation,
 * release, visibility, position, size) is posted as a task to the activity's UI thread, so the
 * calling thread does not touch the view directly. When the surface is created, each registered
 * callback is told in the order it was added. This target does not supply frames: isReady always
 * returns false and getBitmap always returns null.
 */
package eldetia.game.browser.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class SurfaceRender implements SurfaceHolder.Callback, RenderTarget
{
	SurfaceView surfaceView = null;
	/**
	 * Starts out null; getSurface dereferences it, so callers must wait until it has been
	 * assigned, which onRenderTargetCreated signals.
	 */
	SurfaceHolder holder = null;
	AbsoluteLayout layout = null;
	AbsoluteLayout parentLayout = null;
	Context context;
	private ArrayList<RenderTargetCallback> callbacks = new ArrayList<>();

	public SurfaceRender(Context context, AbsoluteLayout layout)
	{
		this.context = context;
		this.parentLayout = layout;
		((Activity)context).runOnUiThread(new InitSurfaceTask(this, this));
	}
	
	@Override
	public final void release()
	{
		((Activity)context).runOnUiThread(new ReleaseTask(this));
	}
	
	@Override
	public final void setVisibility(int visibility)
	{
		((Activity)context).runOnUiThread(new SetVisibilityTask(this, visibility));
	}

	@Override
	public final void addCallback(RenderTargetCallback callback)
	{
		// A callback added after the surface already exists is not called for that earlier
		// creation.
		this.callbacks.add(callback);
	}

	@Override
	public final void setX(int x)
	{
		((Activity)context).runOnUiThread(new SetXTask(this, x));
	}

	@Override
	public final boolean isReady()
	{
		return false;
	}
	
	@Override
	public final Bitmap getBitmap()
	{
		return null;
	}

	@Override
	public final void setWidth(int width)
	{
		((Activity)context).runOnUiThread(new SetWidthTask(this, width));
	}

	@Override
	public final Surface getSurface()
	{
		return holder.getSurface();
	}

	@Override
	public final void setHeight(int height)
	{
		((Activity)context).runOnUiThread(new SetHeightTask(this, height));
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder)
	{
		for (int i = 0; i < callbacks.size(); ++i)
		{
			callbacks.get(i).onRenderTargetCreated();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder)
	{
	}
}
