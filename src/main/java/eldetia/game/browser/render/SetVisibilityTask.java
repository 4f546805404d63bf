/*
 * Applies the value to the surface view only, so the wrapper layout keeps its own visibility.
 */
package eldetia.game.browser.render;

final class SetVisibilityTask implements Runnable
{
	private SurfaceRender owner;
	private int visibility;

	SetVisibilityTask(SurfaceRender render, int visibility)
	{
		this.owner = render;
		this.visibility = visibility;
	}

	@Override
	public final void run()
	{
		owner.surfaceView.setVisibility(visibility);
	}
}
