/*
 * Changes the surface view's width in place; requestLayout is needed because changing the params
 * object alone triggers no relayout.
 */
package eldetia.game.browser.render;

final class SetWidthTask implements Runnable
{
	private SurfaceRender owner;
	private int width;

	SetWidthTask(SurfaceRender render, int width)
	{
		this.owner = render;
		this.width = width;
	}

	@Override
	public final void run()
	{
		owner.surfaceView.getLayoutParams().width = width;
		owner.surfaceView.requestLayout();
	}
}
