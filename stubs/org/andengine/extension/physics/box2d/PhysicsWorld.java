/** Stand-in for AndEngine's Box2D extension PhysicsWorld: a gdx-box2d World stepped as an update handler, then its connectors. */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;

/**
 * Pixels are turned into metres at PIXEL_TO_METER_RATIO_DEFAULT. The served box2d natives abort
 * the process when a body is changed while the world steps, so begin and end of a contact that
 * come during a step are kept and handed to the listener right after that step, when the world
 * is unlocked; those outside a step (a body destroyed from an update handler) go at once.
 */
public class PhysicsWorld implements IUpdateHandler {

	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

	protected static final int VELOCITY_ITERATIONS = 8;
	protected static final int POSITION_ITERATIONS = 3;

	protected final World mWorld;
	protected final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();
	private ContactListener mContactListener;
	private final ArrayList<ContactCopy> mLockedContacts = new ArrayList<ContactCopy>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new World(pGravity, pAllowSleep);
		this.mWorld.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact pContact) {
				if (mWorld.isLocked())
					mLockedContacts.add(new ContactCopy(pContact, true));
				else if (mContactListener != null)
					mContactListener.beginContact(pContact);
			}

			@Override
			public void endContact(Contact pContact) {
				if (mWorld.isLocked())
					mLockedContacts.add(new ContactCopy(pContact, false));
				else if (mContactListener != null)
					mContactListener.endContact(pContact);
			}

			@Override
			public void preSolve(Contact pContact, Manifold pOldManifold) {
				if (mContactListener != null)
					mContactListener.preSolve(pContact, pOldManifold);
			}

			@Override
			public void postSolve(Contact pContact, ContactImpulse pImpulse) {
				if (mContactListener != null)
					mContactListener.postSolve(pContact, pImpulse);
			}
		});
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.step(pSecondsElapsed);
		this.updatePhysicsConnectors(pSecondsElapsed);
	}

	@Override
	public void reset() {
	}

	/**
	 * One step of the world, then the contacts it kept.
	 */
	protected void step(final float pTimeStep) {
		this.mWorld.step(pTimeStep, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for (int i = 0; i < this.mLockedContacts.size(); i++) {
			final ContactCopy contact = this.mLockedContacts.get(i);
			if (this.mContactListener == null)
				break;
			if (contact.mBegin)
				this.mContactListener.beginContact(contact);
			else
				this.mContactListener.endContact(contact);
		}
		this.mLockedContacts.clear();
	}

	protected void updatePhysicsConnectors(final float pSecondsElapsed) {
		for (int i = 0; i < this.mPhysicsConnectors.size(); i++)
			this.mPhysicsConnectors.get(i).onUpdate(pSecondsElapsed);
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.remove(pPhysicsConnector);
	}

	public void setGravity(final Vector2 pGravity) {
		this.mWorld.setGravity(pGravity);
	}

	public void setContactListener(final ContactListener pContactListener) {
		this.mContactListener = pContactListener;
	}

	public Body createBody(final BodyDef pBodyDef) {
		return this.mWorld.createBody(pBodyDef);
	}

	public void destroyBody(final Body pBody) {
		this.mWorld.destroyBody(pBody);
	}

	/**
	 * What the listener reads of a contact kept from a step: its fixtures and its world manifold's
	 * normal. Other members of Contact are not to be called on it.
	 */
	private class ContactCopy extends Contact {
		private final boolean mBegin;
		private final Fixture mFixtureA;
		private final Fixture mFixtureB;
		private final ManifoldCopy mManifold;

		ContactCopy(final Contact pContact, final boolean pBegin) {
			super(mWorld, 0);
			this.mBegin = pBegin;
			this.mFixtureA = pContact.getFixtureA();
			this.mFixtureB = pContact.getFixtureB();
			this.mManifold = new ManifoldCopy(pContact.getWorldManifold());
		}

		@Override
		public Fixture getFixtureA() {
			return this.mFixtureA;
		}

		@Override
		public Fixture getFixtureB() {
			return this.mFixtureB;
		}

		@Override
		public WorldManifold getWorldManifold() {
			return this.mManifold;
		}
	}

	private static class ManifoldCopy extends WorldManifold {
		ManifoldCopy(final WorldManifold pWorldManifold) {
			this.normal.set(pWorldManifold.getNormal());
		}
	}
}
