/*
 * Stand-in for the device's GPU and GL thread: under Robolectric a GLSurfaceView
 * has no surface and never calls its Renderer. This keeps the renderer given to
 * setRenderer, starts no GL thread, and draws a frame on the main looper on
 * onResume and requestRender, as the GL thread does when asked.
 */
package com.ixronex.photo.mosaic.stubs;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class GLSurfaceViewStandIn extends ShadowGLSurfaceView {
	private GLSurfaceView.Renderer renderer;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Mode ignored: frames draw only on request, never continuously.
	 */
	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	@Override
	protected void onResume() {
		requestRender();
	}

	@Implementation
	protected void requestRender() {
		new Handler(Looper.getMainLooper()).post(() -> renderer.onDrawFrame(null));
	}
}
