/*
 * Undoes InitSurfaceTask; removing the wrapper takes the surface view with it. It must run after
 * any queued Set*Task, since those read surfaceView.
 */
package eldetia.game.browser.render;

/** On the UI thread: detaches the surface's layout and drops the render's view references. */
final class ReleaseTask implements Runnable
{
	private SurfaceRender owner;

	ReleaseTask(SurfaceRender render)
	{
		this.owner = render;
	}

	@Override
	public final void run()
	{
		owner.parentLayout.removeView(owner.layout);
		owner.layout = null;
		owner.surfaceView = null;
		owner.holder = null;
	}
}
