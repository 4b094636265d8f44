/*
 * Two constructors that pass every argument unchanged to Princess, so a castle takes its body,
 * frames, signals and reactions from Princess and overrides nothing.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Scenery for "castle" and "bigCastle", which stands like Princess. GameLevel never removes it
 * when it lies left of Mario's start.
 */
public class Castle extends Princess {

	// actual constructor
	public Castle(float pX, float pY, GameLevel gl, Scene scene,
			FixedStepPhysicsWorld world, Float density, Float elasticity,
			Float friction, Byte health, BodyDef.BodyType bodyType,
			Boolean visible, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean canHold, Boolean canHide,
			Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		// The x/y constructor, which CharacterFactory.directGenerateCharacter finds by its exact
		// parameter types (two float, then the boxed Float, Byte, Boolean and Short values and a
		// TiledTextureRegion array); a changed type makes the reflective lookup fail, and the
		// factory rethrows that unchecked.
		super(pX, pY, gl, scene, world, density, elasticity, friction,
				health, bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vbo, region);
	}

	// tiled constructor
	public Castle(GameLevel gl, Scene scene, FixedStepPhysicsWorld world,
			TMXTiledMap tmxTiledMap, String objectName, String propertyValue, Float density,
			Float elasticity, Float friction, Byte health,
			BodyDef.BodyType bodyType, Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold,
			Boolean canHide, Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		// The map constructor, reached through CharacterFactory.generateCharacter with the object
		// name and property value that pick the map object it claims.
		super(gl, scene, world, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, health, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);
	}
}
