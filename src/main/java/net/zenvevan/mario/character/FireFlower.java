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
			Float density, Float elasticity, Float friction,
			Byte initialHealth, BodyDef.BodyType bt, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex, Boolean canHold,
			Boolean canHide, Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion... region) {
		super(pX, pY, level, theScene, thePhysicsWorld, density, elasticity,
				friction, initialHealth, bt, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);
		// Three durations for the item frames 0..2 that GrowMushroom's animate() loops.
		moveDuration = new long[] { 100, 100, 100 };
	}

	public FireFlower(GameLevel level, Scene theScene,
			FixedStepPhysicsWorld thePhysicsWorld, TMXTiledMap theTMXTiledMap,
			String characterName, String propertyValue, Float density,
			Float elasticity, Float friction, Byte initialHealth, BodyDef.BodyType bt,
			Boolean visible, Short categoryBits, Short maskBits, Short groupIndex,
			Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vbo, TiledTextureRegion[] region) {
		super(level, theScene, thePhysicsWorld, theTMXTiledMap, characterName,
				propertyValue, density, elasticity, friction, initialHealth, bt,
				visible, categoryBits, maskBits, groupIndex, canHold, canHide,
				velocity, vbo, region);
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
