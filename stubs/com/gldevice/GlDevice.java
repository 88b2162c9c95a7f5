package com.gldevice;

import com.weldetec.gameframeworkseaempire.GlViewRenderer;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL device, which the Android host gives a GLSurfaceView on a real phone: it
 * plays the host's part by calling the renderer's surface and frame callbacks with a GL10 that
 * hands out texture ids and ignores every other call. Nothing is rendered.
 */
public class GlDevice {
	private static int nextTextureId = 1;

	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glGenTextures")) {
					int[] ids = (int[]) args[1];
					for (int i = 0; i < (Integer) args[0]; i++)
						ids[(Integer) args[2] + i] = nextTextureId++;
				}
				// Unlike GL10, glGetError and other primitive calls throw NullPointerException.
				return null;
			});

	/** The surface appears with the given size and one frame is drawn. */
	public static void attach(GlViewRenderer renderer, int width, int height) {
		renderer.onSurfaceCreated(GL, null);
		renderer.onSurfaceChanged(GL, width, height);
		renderer.onDrawFrame(GL);
	}
}
