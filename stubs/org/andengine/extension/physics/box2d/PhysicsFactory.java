/** Stand-in for AndEngine's Box2D extension PhysicsFactory: fixture definitions and bodies from pixel sizes. */
package org.andengine.extension.physics.box2d;

import org.andengine.entity.IEntity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * Positions and sizes come in pixels and are divided by the pixel ratio; polygon vertices come in
 * metres, relative to the body.
 */
public class PhysicsFactory {

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/**
	 * A box over the shape's area, the body at its centre.
	 */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		return createBoxBody(pPhysicsWorld, pShape.getX() + pShape.getWidth() / 2, pShape.getY() + pShape.getHeight() / 2, pShape.getWidth(),
				pShape.getHeight(), pBodyType, pFixtureDef);
	}

	/**
	 * A box of the given size, the body at the given centre.
	 */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pWidth,
			final float pHeight, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float ratio = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;
		final Body body = createBody(pPhysicsWorld, pCenterX / ratio, pCenterY / ratio, pBodyType);
		final PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(pWidth / 2 / ratio, pHeight / 2 / ratio);
		pFixtureDef.shape = boxShape;
		body.createFixture(pFixtureDef);
		boxShape.dispose();
		pFixtureDef.shape = null;
		return body;
	}

	/**
	 * A polygon of the given vertices around the shape's centre.
	 */
	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IEntity pShape, final Vector2[] pVertices,
			final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float ratio = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;
		final Body body = createBody(pPhysicsWorld, (pShape.getX() + pShape.getWidth() / 2) / ratio,
				(pShape.getY() + pShape.getHeight() / 2) / ratio, pBodyType);
		final PolygonShape polygonShape = new PolygonShape();
		polygonShape.set(pVertices);
		pFixtureDef.shape = polygonShape;
		body.createFixture(pFixtureDef);
		polygonShape.dispose();
		pFixtureDef.shape = null;
		return body;
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final float pX, final float pY, final BodyType pBodyType) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(pX, pY);
		return pPhysicsWorld.createBody(bodyDef);
	}
}
