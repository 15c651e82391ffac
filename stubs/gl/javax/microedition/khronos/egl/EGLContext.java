/*
 * Stand-in for android-all's EGLContext, ahead of it on the test class path: Robolectric loads no
 * javax.* class into its sandbox, so the real one dies in a native static initializer. Its EGL
 * reports one config and answers true, as a device with OpenGL ES 2.0 would; no EGL is rebuilt.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class},
            (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig") && args[4] != null) {
                    ((int[]) args[4])[0] = 1;
                }
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();
}
