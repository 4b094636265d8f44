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
 * A power-up hidden in a block: GrowMushroom's fire version from the start. A bump from below shows
 * it, and it stays still; any contact with the hero gives him fire (CANFIRE) and removes it.
 */
public class FireFlower extends GrowMushroom {

	public FireFlower(float pX, float pY, GameLevel level,
			Scene theScene, FixedStepPhysicsWorld thePhysicsWorld,
			Float Density, Float Elasticity, Float Friction,
			Byte FixtureColor, BodyDef.BodyType bt, Boolean isAlive,
			Short CATERGORY_BIT, Short MASK_BITS, Short index, Boolean canHold,
			Boolean canHide, Float Velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion... region) {
		super(pX, pY, level, theScene, thePhysicsWorld, Density, Elasticity,
				Friction, FixtureColor, bt, isAlive, CATERGORY_BIT, MASK_BITS,
				index, canHold, canHide, Velocity, vbo, region);
		// Three durations for the item frames 0..2 that GrowMushroom's animate() loops.
		moveDuration = new long[] { 100, 100, 100 };
	}

	public FireFlower(GameLevel level, Scene theScene,
			FixedStepPhysicsWorld thePhysicsWorld, TMXTiledMap theTMXTiledMap,
			String characterName, String posName, Float Density,
			Float Elasticity, Float Friction, Byte FixtureColor, BodyDef.BodyType bt,
			Boolean isAlive, Short CATERGORY_BIT, Short MASK_BITS, Short index,
			Boolean canHold, Boolean canHide, Float Velocity,
			VertexBufferObjectManager vbo, TiledTextureRegion[] region) {
		super(level, theScene, thePhysicsWorld, theTMXTiledMap, characterName,
				posName, Density, Elasticity, Friction, FixtureColor, bt,
				isAlive, CATERGORY_BIT, MASK_BITS, index, canHold, canHide,
				Velocity, vbo, region);
		moveDuration = new long[] { 100, 100, 100 };
	}

	@Override
	public void invoke() {
		// Released by the block that held it as GrowMushroom's fire version: shown, kept still, and
		// given back its full mask.
		mainFigure.setVisible(true);
		setAction(false);
		bridge.notifyBits();
	}

	@Override
	public void createSignalList() {
		signalList.add(new Signal[] { Signal.CANFIRE, Signal.CANFIRE,
				Signal.CANFIRE, Signal.CANFIRE });
	}
}
