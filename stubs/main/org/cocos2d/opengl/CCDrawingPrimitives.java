// Stand-in for cocos2d-android's CCDrawingPrimitives: computes a curve's or a circle's points and
// draws them as a line strip through the GL10 it is given.
package org.cocos2d.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

public class CCDrawingPrimitives {
	public static void ccDrawQuadBezier(GL10 gl, CGPoint origin, CGPoint control, CGPoint destination, int segments) {
		float[] points = new float[(segments + 1) * 2];
		for (int i = 0; i <= segments; i++) {
			float t = (float) i / segments;
			float u = 1 - t;
			points[i * 2] = u * u * origin.x + 2 * u * t * control.x + t * t * destination.x;
			points[i * 2 + 1] = u * u * origin.y + 2 * u * t * control.y + t * t * destination.y;
		}
		drawLineStrip(gl, points);
	}

	public static void ccDrawCircle(GL10 gl, CGPoint center, float radius, float angle, int segments,
			boolean drawLineToCenter) {
		int count = segments + 1 + (drawLineToCenter ? 1 : 0);
		float[] points = new float[count * 2];
		for (int i = 0; i <= segments; i++) {
			double a = angle + 2 * Math.PI * i / segments;
			points[i * 2] = center.x + (float) (radius * Math.cos(a));
			points[i * 2 + 1] = center.y + (float) (radius * Math.sin(a));
		}
		if (drawLineToCenter) {
			points[count * 2 - 2] = center.x;
			points[count * 2 - 1] = center.y;
		}
		drawLineStrip(gl, points);
	}

	private static void drawLineStrip(GL10 gl, float[] points) {
		FloatBuffer vertices = ByteBuffer.allocateDirect(points.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		vertices.put(points).position(0);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, points.length / 2);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
