// Stands in for the phone's GPU/EGL under Robolectric: a GL10 and a GL20 that draw nothing.
package com.obteno.game.bomber.classic;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

final class DeviceGL {
    private DeviceGL() {
    }

    /** The GL10 a GLSurfaceView hands its renderer: it only has to tell its version. */
    static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> answer(proxy, method, args));
    }

    /** A no-op GL20: shaders compile and link, other queries answer 0, glCreate and glGen give fresh ids. */
    static GL20 gl20() {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                        return null;
                    }
                    if (name.equals("glCheckFramebufferStatus")) {
                        return GL20.GL_FRAMEBUFFER_COMPLETE;
                    }
                    if (name.startsWith("glCreate") || name.startsWith("glGen")) {
                        if (method.getReturnType() == int.class) {
                            return ids.incrementAndGet();
                        }
                        if (args.length == 2 && args[1] instanceof IntBuffer) {
                            IntBuffer out = (IntBuffer) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++) {
                                out.put(out.position() + i, ids.incrementAndGet());
                            }
                            return null;
                        }
                    }
                    if (name.startsWith("glGet") && args != null && args[args.length - 1] instanceof IntBuffer) {
                        IntBuffer out = (IntBuffer) args[args.length - 1];
                        out.put(out.position(), 0);
                    }
                    return answer(proxy, method, args);
                });
    }

    private static Object answer(Object proxy, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        switch (method.getName()) {
            case "equals": return proxy == args[0];
            case "hashCode": return System.identityHashCode(proxy);
            case "glGetString": return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
            default: break;
        }
        if (type == String.class) {
            return "";
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        return type == long.class ? (Object) 0L : null;
    }
}
