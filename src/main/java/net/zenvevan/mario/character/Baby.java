package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Object Baby : Dung trang tri
 *
 */

public class Baby extends Character {
	/**
	 * Tao moi
	 * @param pX
	 * @param pY
	 * @param level
	 * @param scene
	 * @param physicsWorld
	 * @param density
	 * @param elasticity
	 * @param friction
	 * @param initialHealth
	 * @param bodyType
	 * @param visible
	 * @param categoryBits
	 * @param maskBits
	 * @param groupIndex
	 * @param canHold
	 * @param canHide
	 * @param velocity
	 * @param vertexBufferObject
	 * @param gameTextureRegion
	 */
	public Baby(float pX, float pY, GameLevel level, Scene scene,
			FixedStepPhysicsWorld physicsWorld, Float density,
			Float elasticity, Float friction, Byte initialHealth, BodyType bodyType,
			Boolean visible, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean canHold, Boolean canHide,
			Float velocity, VertexBufferObjectManager vertexBufferObject,
			TiledTextureRegion...gameTextureRegion) {
		super(pX, pY, level, scene, physicsWorld, density, elasticity, friction, initialHealth,
				bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vertexBufferObject,
				gameTextureRegion);
	}

	/**
	 * Tao lai tu file Map
	 * @param level
	 * @param scene
	 * @param physicsWorld
	 * @param map
	 * @param objectName
	 * @param propertyValue
	 * @param density
	 * @param elasticity
	 * @param friction
	 * @param initialHealth
	 * @param bodyType
	 * @param visible
	 * @param categoryBits
	 * @param maskBits
	 * @param groupIndex
	 * @param canHold
	 * @param canHide
	 * @param velocity
	 * @param vertexBufferObject
	 * @param gameTextureRegion
	 */
	public Baby(GameLevel level, Scene scene,
			FixedStepPhysicsWorld physicsWorld, TMXTiledMap map, String objectName,
			String propertyValue, Float density, Float elasticity, Float friction,
			Byte initialHealth, BodyType bodyType, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex,
			Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vertexBufferObject,
			TiledTextureRegion[] gameTextureRegion) {
		super(level, scene, physicsWorld, map, objectName, propertyValue, density, elasticity, friction,
				initialHealth, bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vertexBufferObject, gameTextureRegion);
	}

	@Override
	/**
	 * dung animation
	 */
	public void animate() {
		// Holds frame 0. No timer is registered, so the sprite never animates.
		mainFigure.stopAnimation(0);
	}
	@Override
	/**
	 * tao danh sach signal
	 */
	public void createSignalList() {
		// Four slots with different signals, unlike the all-KILL enemies, so the result depends on
		// which slot is read.
		signalList.add(new Signal[] { Signal.PUSHUP, Signal.PUSHBACK,
				Signal.PUSHDOWN, Signal.PUSHBACK });
	}
	@Override
	/**
	 * cac signal co the nhan
	 */
	public void createFeasibleSignal() {
		// DONOTHING is the only feasible signal listed, so the kill and push signals handled by
		// other characters are not listed for Baby.
		this.insertFeasibleSignal(Signal.DONOTHING);
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		// Do nothing
	}
}
