package phone;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Stands in for the phone's OpenGL ES 2.0, beyond Robolectric's ShadowGLES20: names the version and lets every shader compile and every program link. */
@Implements(GLES20.class)
public class GLES20Shadow extends ShadowGLES20 {
    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }
}
