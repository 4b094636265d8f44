/*
 * Defines an object that overrides no movement methods and registers no timers: animate() holds it
 * on frame 0, and the constructors only pass their arguments to the superclass. Its responses are
 * single notifications: damage clears isAlive and notifies the bridge immediately with no tween, a
 * hero kill calls notifyDynamicBody and leaves isAlive unchanged, and an upward hit from the hero
 * does nothing.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FallingBar extends Character{

	public FallingBar(float pX, float pY, GameLevel gl,Scene s, FixedStepPhysicsWorld fs,Float density, Float elasticity,
			Float friction, Byte initialHealth, BodyType bodyType, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager pVBO, TiledTextureRegion... pTiledTextureRegion) {
		super(pX, pY,gl, s,fs, density, elasticity, friction, initialHealth, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, pVBO, pTiledTextureRegion);
	}

	public FallingBar(GameLevel gl,Scene s, FixedStepPhysicsWorld fs, TMXTiledMap tmxTiledMap,
			String objectName,String propertyValue, Float density, Float elasticity, Float friction, Byte initialHealth, BodyType bodyType,
			Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager pVBO,
			TiledTextureRegion[] pTiledTextureRegion) {
		super(gl,s, fs, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, initialHealth, bodyType, visible, categoryBits,
				maskBits, groupIndex, canHold, canHide, velocity, pVBO, pTiledTextureRegion);
	}

	@Override
	public void animate() {
		// Shows frame 0 with no timer, unlike characters that re-check their animation every 40
		// ms.
		mainFigure.stopAnimation(0);
	}

	@Override
	public void actWhenDamaged() {
		// Removal happens in this call; no tween runs first.
		isAlive = false;
		bridge.notifyCharacter();
	}

	@Override
	public void createSignalList() {
		signalList.add(new Signal[]{Signal.DONOTHING, Signal.PUSHBACK, Signal.PUSHDOWN, Signal.PUSHBACK});
		
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.KILLBYHERO, Signal.KILLDIRECT, Signal.KILLDIRECTBYHERO);
		
	}

	@Override
	public void actWhenKilledByHero() {
		// Does not clear isAlive; only the bridge is notified, through a different call than on
		// damage.
		bridge.notifyDynamicBody();
		
	}

	/**
	 * Empty override: an upward hit from the hero changes nothing here.
	 */
	@Override
	public void actWhenKilledDirectUpByHero() {
		
	}

	

}
