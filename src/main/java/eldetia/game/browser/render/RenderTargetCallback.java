/*
 * The test sees it fire from surfaceCreated and from onSurfaceTextureAvailable.
 */
package eldetia.game.browser.render;

public interface RenderTargetCallback
{
	void onRenderTargetCreated();
}
