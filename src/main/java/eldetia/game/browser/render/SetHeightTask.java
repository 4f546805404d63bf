/*
 * Changes the surface view's height in place; requestLayout is needed because changing the params
 * object alone triggers no relayout.
 */
package eldetia.game.browser.render;

final class SetHeightTask implements Runnable
{
	private SurfaceRender owner;
	private int height;

	SetHeightTask(SurfaceRender render, int height)
	{
		this.owner = render;
		this.height = height;
	}

	@Override
	public final void run()
	{
		owner.surfaceView.getLayoutParams().height = height;
		owner.surfaceView.requestLayout();
	}
}
