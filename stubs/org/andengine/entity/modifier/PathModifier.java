/** Stand-in for AndEngine's PathModifier: moves the entity along the points of a path at an even speed. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class PathModifier extends EntityModifier {
	private final Path mPath;

	/**
	 * A path of fewer than two points is accepted here, and a single point just places the entity
	 * on it, while AndEngine throws IllegalArgumentException for such a path.
	 */
	public PathModifier(final float pDuration, final Path pPath) {
		super(pDuration, null);
		this.mPath = pPath;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
		final float[] xs = this.mPath.mCoordinatesX;
		final float[] ys = this.mPath.mCoordinatesY;
		// Walk the segments until the distance covered so far is reached.
		float distance = this.mPath.getLength() * pPercentageDone;
		for (int i = 0; i < xs.length - 1; i++) {
			final float segment = Path.distance(xs[i], ys[i], xs[i + 1], ys[i + 1]);
			if (distance <= segment && segment > 0) {
				final float part = distance / segment;
				pItem.setPosition(xs[i] + (xs[i + 1] - xs[i]) * part, ys[i] + (ys[i + 1] - ys[i]) * part);
				return;
			}
			distance -= segment;
		}
		pItem.setPosition(xs[xs.length - 1], ys[ys.length - 1]);
	}

	public static class Path {
		private final float[] mCoordinatesX;
		private final float[] mCoordinatesY;

		public Path(final float[] pCoordinatesX, final float[] pCoordinatesY) {
			this.mCoordinatesX = pCoordinatesX;
			this.mCoordinatesY = pCoordinatesY;
		}

		float getLength() {
			float length = 0;
			for (int i = 0; i < this.mCoordinatesX.length - 1; i++) {
				length += distance(this.mCoordinatesX[i], this.mCoordinatesY[i], this.mCoordinatesX[i + 1],
						this.mCoordinatesY[i + 1]);
			}
			return length;
		}

		static float distance(final float pX1, final float pY1, final float pX2, final float pY2) {
			return (float) Math.hypot(pX2 - pX1, pY2 - pY1);
		}
	}
}
