// Stand-in for the device's GPU (part of the GL stand-in for tests): Robolectric runs GLES20's
// natives as no-ops; this shadow makes shaders and programs compile and link.
package com.velravio.conedo;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20 {
	private static int objects;

	@Implementation
	protected static int glCreateShader(int type) {
		return ++objects;
	}

	@Implementation
	protected static int glCreateProgram() {
		return ++objects;
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), 1);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		// Other queries give 0: no active attributes or uniforms.
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	protected static String glGetString(int name) {
		return "";
	}
}
