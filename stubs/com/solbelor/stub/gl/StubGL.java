/*
 * Stand-in for the device's OpenGL ES 1.x implementation (javax.microedition.khronos.opengles GL10,
 * GL11 and GL11Ext), for running frames without a GPU. It hands out texture names from
 * glGenTextures, remembers the bound texture and crop rectangle, and records every draw call
 * (glDrawTexfOES and glDrawElements/glDrawArrays); every other call does nothing and returns 0.
 */
package com.solbelor.stub.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class StubGL implements InvocationHandler {
    /**
     * One draw call with the texture bound: "drawTex" (x, y, width, height in window pixels, crop
     * rectangle) or "drawElements"/"drawArrays" (count of indices or vertices).
     */
    public static final class Draw {
        public String call;
        public int texture;
        public float x, y, width, height;
        public int[] crop;
        public int count;
    }

    public final GL10 gl;
    public final ArrayList<Draw> draws = new ArrayList<>();
    private int nextTexture = 1;
    private int bound;
    private int[] crop = new int[4];

    public StubGL() {
        gl = (GL10) Proxy.newProxyInstance(StubGL.class.getClassLoader(),
                new Class<?>[] {GL10.class, GL11.class, GL11Ext.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "glGenTextures": {
                int n = (Integer) args[0];
                int[] names = (int[]) args[1];
                // Names count up from 1, and glDeleteTextures frees none, whereas GL may hand a
                // deleted name out again.
                for (int i = 0; i < n; i++) names[(Integer) args[2] + i] = nextTexture++;
                break;
            }
            case "glBindTexture":
                bound = (Integer) args[1];
                break;
            case "glTexParameteriv":
                if ((Integer) args[1] == GL11Ext.GL_TEXTURE_CROP_RECT_OES) {
                    int[] p = (int[]) args[2];
                    // One crop rectangle serves all textures here, whereas in OpenGL ES each
                    // texture object keeps its own.
                    crop = new int[] {p[(Integer) args[3]], p[(Integer) args[3] + 1], p[(Integer) args[3] + 2], p[(Integer) args[3] + 3]};
                }
                break;
            case "glDrawTexfOES": {
                Draw d = draw("drawTex");
                d.x = (Float) args[0];
                d.y = (Float) args[1];
                // The z argument, args[2], is ignored, whereas GL uses it as depth.
                d.width = (Float) args[3];
                d.height = (Float) args[4];
                d.crop = crop;
                break;
            }
            case "glDrawElements":
            case "glDrawArrays":
                boolean arrays = method.getName().equals("glDrawArrays");
                draw(arrays ? "drawArrays" : "drawElements").count = (Integer) (arrays ? args[2] : args[1]);
                break;
            case "toString":
                return "StubGL";
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                break;
        }
        // Queries such as glGetIntegerv fill no array and give only 0, false or null.
        Class<?> r = method.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == float.class) return 0f;
        return null;
    }

    private Draw draw(String call) {
        Draw d = new Draw();
        d.call = call;
        d.texture = bound;
        draws.add(d);
        return d;
    }
}
