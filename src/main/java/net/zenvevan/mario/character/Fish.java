/*
 * Only the two constructors that CharacterFactory looks up, each passing every argument unchanged
 * to CuttleFish; swimming, damage, death and the frames come from there.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import net.zenvevan.mario.GameLevel;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Swimming enemy worth 5 points that swims, hurts and dies like CuttleFish, on frames 0..3 of the
 * fish art that JumpingFish also plays.
 */
public class Fish extends CuttleFish {

	/**
	 * The varargs region parameter is a TiledTextureRegion array at run time, so the factory's
	 * lookup with TiledTextureRegion[].class still finds this constructor.
	 */
	public Fish(float pX, float pY,GameLevel gl, Scene s, FixedStepPhysicsWorld fs, Float density, Float elasticity,
			Float friction, Byte initialHealth, BodyType bodyType, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager pVBO, TiledTextureRegion... pTiledTextureRegion) {
		// Argument order must stay that of CuttleFish's x/y constructor, since each value is
		// passed straight on.
		super(pX, pY, gl,s, fs, density, elasticity, friction, initialHealth, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, pVBO,  pTiledTextureRegion);
	}

	/**
	 * Map version, taking name and value so the chain can claim a matching map object; a different
	 * parameter list here would break the factory's reflective lookup.
	 */
	public Fish(GameLevel gl,Scene s, FixedStepPhysicsWorld fs, TMXTiledMap tmxTiledMap,
			String objectName, String propertyValue, Float density, Float elasticity, Float friction, Byte initialHealth, BodyType bodyType,
			Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager pVBO,
			TiledTextureRegion[] pTiledTextureRegion) {
		super(gl,s, fs, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, initialHealth, bodyType, visible,
				categoryBits, maskBits, groupIndex, canHold, canHide, velocity, pVBO,
				pTiledTextureRegion);
	}
}
