/*
 * SurfaceRender and TextureRender implement this; in the test, TextureRender's isReady drops after
 * a size change until a new frame arrives.
 */
package eldetia.game.browser.render;

import android.graphics.Bitmap;
import android.view.Surface;

/** A view that the game engine renders video into. */
public interface RenderTarget
{
	void release();
	void setVisibility(int visibility);
	void addCallback(RenderTargetCallback callback);
	void setX(int x);
	boolean isReady();
	Bitmap getBitmap();
	void setWidth(int width);
	Surface getSurface();
	void setHeight(int height);
}
