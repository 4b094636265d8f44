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
}
