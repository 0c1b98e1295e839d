package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/** Stands in for the phone's EGL, which has no library on the JVM: every call succeeds, with one display, one config with 8-bit colour, one context and one surface. */
public class EGLImpl implements EGL10 {
    private final EGLDisplay display = new EGLDisplayImpl(1);
    private final EGLConfig config = new EGLConfigImpl(1);
    private final EGLContext context = new EGLContextImpl(1);
    private final EGLSurface surface = new EGLSurfaceImpl(1);

    /**
     * The attribute list is ignored and the one config comes back whatever is asked for, unlike
     * real EGL, which returns only matching configs.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int size, int[] numConfig) {
        return eglGetConfigs(display, configs, size, numConfig);
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return true;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        return context;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return surface;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return surface;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return surface;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        boolean colour = attribute == EGL_RED_SIZE || attribute == EGL_GREEN_SIZE || attribute == EGL_BLUE_SIZE || attribute == EGL_ALPHA_SIZE;
        // Depth, stencil and every other non-colour attribute read as 0, unlike a real config,
        // which reports its own sizes.
        value[0] = colour ? 8 : 0;
        return true;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] numConfig) {
        if (configs != null && size > 0)
            configs[0] = config;
        numConfig[0] = 1;
        return true;
    }

    public EGLContext eglGetCurrentContext() {
        return context;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return display;
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return surface;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return display;
    }

    public int eglGetError() {
        return EGL_SUCCESS;
    }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        majorMinor[0] = 1;
        majorMinor[1] = 4;
        return true;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return true;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        // Leaves value unwritten, as eglQuerySurface also does, unlike real EGL, which stores the
        // queried attribute there.
        return true;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return true;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
