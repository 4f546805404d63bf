/*
 * Moves the surface view inside its wrapper layout. The cast holds because InitSurfaceTask
 * attached the view with AbsoluteLayout params, and setLayoutParams triggers the relayout.
 */
package eldetia.game.browser.render;

import android.widget.AbsoluteLayout;

final class SetXTask implements Runnable
{
	private SurfaceRender owner;
	private int x;

	SetXTask(SurfaceRender render, int x)
	{
		this.owner = render;
		this.x = x;
	}

	@Override
	public final void run()
	{
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)owner.surfaceView.getLayoutParams();
		params.x = x;
		owner.surfaceView.setLayoutParams(params);
	}
}
