/*
 * Wraps an Android Surface in an EGL window surface made by the given EglCore, so rendering can be
 * made current on it and its frames shown with swapBuffers. release frees the EGL surface and
 * frees the Surface as well only when releaseSurface was passed as true.
 */
package org.pritetix.misc.grafika;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface over an Android {@link Surface}.
 */
public class WindowSurface {

    private final EglCore eglCore;
    private Surface surface;
    private final boolean releaseSurface;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        this.eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    /**
     * A second call does nothing, because both fields are already cleared.
     */
    public void release() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            eglCore.releaseSurface(eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
        if (surface != null) {
            if (releaseSurface) {
                surface.release();
            }
            surface = null;
        }
    }
}
