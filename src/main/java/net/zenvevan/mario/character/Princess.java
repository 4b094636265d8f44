/*
 * Defines a character that stays still: both constructors only pass their arguments on to
 * Character and set no move timing, jump values or score, and animate() holds frame 0 without
 * starting a timer. Its one signalList row holds PUSHUP, PUSHBACK, PUSHDOWN and PUSHBACK, and
 * DONOTHING is the only signal it registers as feasible.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Princess extends Character {

	// actual constructor
	public Princess(float pX, float pY, GameLevel gl, Scene scene,
			FixedStepPhysicsWorld world, Float density, Float elasticity,
			Float friction, Byte health, BodyDef.BodyType bodyType,
			Boolean visible, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean canHold, Boolean canHide,
			Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		super(pX, pY, gl, scene, world, density, elasticity, friction,
				health, bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vbo, region);
	}

	// tiled constructor
	public Princess(GameLevel gl, Scene scene, FixedStepPhysicsWorld world,
			TMXTiledMap tmxTiledMap, String objectName, String propertyValue, Float density,
			Float elasticity, Float friction, Byte health,
			BodyDef.BodyType bodyType, Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold,
			Boolean canHide, Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		super(gl, scene, world, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, health, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);
	}

	@Override
	public void animate() {
		// No timer is registered, so the sprite stays on frame 0 whatever the state.
		mainFigure.stopAnimation(0);
	}

	@Override
	public void createSignalList() {
		// With only one row, no health value selects a different set of signals.
		signalList.add(new Signal[] { Signal.PUSHUP, Signal.PUSHBACK,
				Signal.PUSHDOWN, Signal.PUSHBACK });
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.DONOTHING);
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
	}
}
