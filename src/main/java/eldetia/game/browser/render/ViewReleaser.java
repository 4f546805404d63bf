/*
 * Runs on the UI thread to detach a TextureRender's view from its parent layout and clear its
 * view, bitmap and surface fields.
 */
package eldetia.game.browser.render;

final class ViewReleaser implements Runnable
{
	private TextureRender owner;

	ViewReleaser(TextureRender render)
	{
		this.owner = render;
	}

	@Override
	public final void run()
	{
		owner.parentLayout.removeView(owner.textureView);
		owner.textureView = null;
		owner.bitmap = null;
		owner.surface = null;
	}
}
