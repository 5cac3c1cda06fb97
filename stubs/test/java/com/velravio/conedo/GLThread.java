// Stand-in for the device's GL thread (part of the GL stand-in for tests): Robolectric gives the
// GLSurfaceView no surface, so this calls the renderer that libGDX installed, as the GL thread would.
package com.velravio.conedo;

import android.util.DisplayMetrics;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GLThread {
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class},
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

	private final AndroidGraphics graphics;

	/** Creates the surface, which creates the game and lays it out for the display. */
	public GLThread(AndroidApplication app) {
		graphics = (AndroidGraphics) app.getGraphics();
		DisplayMetrics display = app.getResources().getDisplayMetrics();
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, display.widthPixels, display.heightPixels);
	}

	/** Draws one frame: queued input reaches the input processor, then the game renders. */
	public void frame() {
		graphics.onDrawFrame(GL);
	}
}
