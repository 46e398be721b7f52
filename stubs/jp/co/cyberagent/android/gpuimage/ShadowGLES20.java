// Stand-in for the GL driver behind android.opengl.GLES20, as a Robolectric shadow: glReadPixels
// reads back the stand-in renderer's last drawn frame (GPUImageFilter.sFramebuffer), bottom row
// first as GL does, into the caller's IntBuffer of RGBA bytes. Other GLES20 calls do nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20 {

	@Implementation
	protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
		// Ignores format and type; unlike GLES20, pixels must be an IntBuffer.
		Bitmap frame = GPUImageFilter.sFramebuffer;
		if (frame == null)
			return;
		// ARGB_8888 memory holds R, G, B, A bytes per pixel, as GL_RGBA / GL_UNSIGNED_BYTE does.
		ByteBuffer bytes = ByteBuffer.allocate(frame.getByteCount()).order(ByteOrder.nativeOrder());
		frame.copyPixelsToBuffer(bytes);
		bytes.rewind();
		IntBuffer frameRows = bytes.asIntBuffer();
		IntBuffer out = ((IntBuffer) pixels).duplicate();
		int[] row = new int[width];
		for (int r = 0; r < height; r++) {
			frameRows.position((frame.getHeight() - 1 - y - r) * frame.getWidth() + x);
			frameRows.get(row);
			out.put(row);
		}
	}
}
