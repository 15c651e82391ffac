/*
 * Stand-in for android-all's EGLContextImpl, which EGL10.EGL_NO_CONTEXT builds: the real one
 * needs native code that Robolectric does not have.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
