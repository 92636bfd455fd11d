package com.talvotec.game.gulli.cricket;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's OpenGL ES 1 driver, for the start and the tests: every call does
 * nothing, but glGenTextures hands out texture names, the names not yet deleted are counted in
 * textures, and glDrawElements is counted in drawn.
 */
public class GLDriver implements InvocationHandler {
	int names = 0;
	public int textures = 0;
	public int drawn = 0;
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);

	/**
	 * Every GL call other than these three does nothing here, where a phone's driver would set
	 * state or draw.
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("glGenTextures")) {
			int[] given = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				given[(Integer) args[2] + i] = ++names;
			textures += (Integer) args[0];
		} else if (method.getName().equals("glDeleteTextures")) {
			textures -= (Integer) args[0];
		} else if (method.getName().equals("glDrawElements")) {
			drawn++;
		}
		return null;
	}
}
