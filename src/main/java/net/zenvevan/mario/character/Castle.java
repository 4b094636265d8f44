package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Scenery for "castle" and "bigCastle": shows its one frame and has a single signal row. GameLevel
 * never removes it when it lies left of Mario's start.
 */
public class Castle extends Character {

	// actual constructor
	public Castle(float pX, float pY, GameLevel type, Scene scene,
			FixedStepPhysicsWorld world, Float rotation, Float velocityX,
			Float velocityY, Byte health, BodyDef.BodyType bodyType,
			Boolean flip, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean isAlive, Boolean isProtected,
			Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		super(pX, pY, type, scene, world, rotation, velocityX, velocityY,
				health, bodyType, flip, categoryBits, maskBits, groupIndex,
				isAlive, isProtected, velocity, vbo, region);
	}

	// tiled constructor
	public Castle(GameLevel type, Scene scene, FixedStepPhysicsWorld world,
			TMXTiledMap tmxTiledMap, String xPos, String yPos, Float rotation,
			Float velocityX, Float velocityY, Byte health,
			BodyDef.BodyType bodyType, Boolean flip, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean isAlive,
			Boolean isProtected, Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		super(type, scene, world, tmxTiledMap, xPos, yPos, rotation, velocityX,
				velocityY, health, bodyType, flip, categoryBits, maskBits,
				groupIndex, isAlive, isProtected, velocity, vbo, region);
	}

	@Override
	public void animate() {
		// No timer is used; frame 0 is shown and held.
		mainFigure.stopAnimation(0);
	}

	@Override
	public void createSignalList() {
		signalList.add(new Signal[] { Signal.PUSHUP, Signal.PUSHBACK,
				Signal.PUSHDOWN, Signal.PUSHBACK });
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.DONOTHING);
	}

	/**
	 * A direct kill from above has no effect.
	 */
	@Override
	public void actWhenKilledDirectUpByHero() {
	}
}
