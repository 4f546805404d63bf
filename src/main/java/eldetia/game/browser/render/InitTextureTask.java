/*
 * Creates the texture view and records it in TextureRender's textureView field. The listener is
 * set before the view is added, so it receives the availability callback for the new texture.
 * Unlike the surface path, there is no wrapper layout: the view goes straight into the parent.
 */
package eldetia.game.browser.render;

import android.view.TextureView;

/** On the UI thread: adds the TextureView, with the listener, to the parent layout. */
final class InitTextureTask implements Runnable
{
	private TextureRender owner;
	private TextureView.SurfaceTextureListener listener;

	InitTextureTask(TextureRender render, TextureView.SurfaceTextureListener listener)
	{
		this.owner = render;
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		owner.textureView = new TextureView(owner.context);
		owner.textureView.setSurfaceTextureListener(listener);
		owner.parentLayout.addView(owner.textureView);
	}
}
