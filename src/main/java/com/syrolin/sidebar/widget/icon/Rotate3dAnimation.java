package com.syrolin.sidebar.widget.icon;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis between two specified
 * angles. This animation also adds a translation on the Z axis (depth) to
 * improve the effect.
 */
public class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float pivotX;
	private final float pivotY;
	private final float depth;
	private final boolean reverse;
	private Camera camera;

	/**
	 * Creates a new 3D rotation on the Y axis. The rotation is defined by its
	 * start angle and its end angle. Both angles are in degrees. The rotation
	 * is performed around a center point on the 2D space, defined by a pair of
	 * X and Y coordinates, called pivotX and pivotY.
	 * 
	 * @param fromDegrees
	 *            the start angle of the 3D rotation
	 * @param toDegrees
	 *            the end angle of the 3D rotation
	 * @param pivotX
	 *            the X center of the 3D rotation
	 * @param pivotY
	 *            the Y center of the 3D rotation
	 * @param depth
	 *            the depth of the 3D rotation
	 * @param reverse
	 *            true if the translation should be reversed, false otherwise
	 */
	public Rotate3dAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY,
			float depth, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.depth = depth;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera exists only after initialize(), which must run before applyTransformation()
		// uses it.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		// Linear between the two angles. For example, 0 to 360 at interpolatedTime 0.25 gives 90
		// degrees.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

		final float pivotX = this.pivotX;
		final float pivotY = this.pivotY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		// save/restore keeps one frame's translation and rotation from piling up on the next.
		camera.save();
		// Without reverse, depth falls from its full value to 0. With reverse, it rises from 0 to
		// depth.
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin and back makes the Y rotation turn about (pivotX,
		// pivotY).
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}
}
