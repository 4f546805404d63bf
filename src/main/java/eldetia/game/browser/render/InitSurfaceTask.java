/*
 * Builds the surface view and its wrapper layout and stores them, with the holder, in the owning
 * SurfaceRender's fields, which the Set*Task classes and ReleaseTask read later. The holder is
 * taken and the callback added in the same UI-thread run, before any layout pass can create the
 * surface, so the callback cannot miss surfaceCreated.
 */
package eldetia.game.browser.render;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/** On the UI thread: the SurfaceView, in a layout of its own, into the parent. */
final class InitSurfaceTask implements Runnable
{
	private SurfaceRender owner;
	private SurfaceHolder.Callback callback;

	InitSurfaceTask(SurfaceRender render, SurfaceHolder.Callback callback)
	{
		this.owner = render;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		owner.surfaceView = new SurfaceView(owner.context);
		owner.layout = new AbsoluteLayout(owner.context);
		// The view fills the wrapper at (0, 0) until SetWidthTask, SetHeightTask and SetXTask
		// change these values; SetXTask's cast relies on these being AbsoluteLayout params.
		owner.layout.addView(owner.surfaceView, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		owner.parentLayout.addView(owner.layout);
		owner.holder = owner.surfaceView.getHolder();
		owner.holder.addCallback(callback);
	}
}
