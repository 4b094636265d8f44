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
 * Projectile with a fixed frame that is removed when pushed back. It awards no score here.
 */
public class Marble extends Character {

	/**
	 * Constructor tham số - Khởi tạo
	 * 
	 * @param pX
	 *            Tọa độ x
	 * @param pY
	 *            Tọa độ y
	 * @param pGameLevel
	 *            Class quản lý level
	 * @param pScene
	 *            Scene hiện tại
	 * @param pPhysicsWorld
	 *            Thế giới vật lý
	 * @param pDensity
	 *            Mật độ
	 * @param pElasticity
	 *            Đàn hồi
	 * @param pFriction
	 *            Ma sát
	 * @param pHealth
	 *            Máu
	 * @param pBodyType
	 *            Loại Body
	 * @param pVisible
	 *            Tính chất nhìn thấy của đối tượng
	 * @param pCategoryBits
	 *            Loại đối tượng
	 * @param pMaskBits
	 *            Mặt nạ đối tượng
	 * @param pGroupIndex
	 *            Nhóm đối tượng
	 * @param pCanHold
	 *            Có thể cầm
	 * @param pCanHide
	 *            Có thể ẩn
	 */
	public Marble(final float pX, final float pY,
			final GameLevel pGameLevel, final Scene pScene,
			final FixedStepPhysicsWorld pPhysicsWorld, Float pDensity,
			Float pElasticity, Float pFriction, Byte pHealth,
			BodyType pBodyType, Boolean pVisible, Short pCategoryBits,
			Short pMaskBits, Short pGroupIndex, Boolean pCanHold,
			Boolean pCanHide, Float pVelocity,
			VertexBufferObjectManager pVertexBufferObjectManager,
			TiledTextureRegion[] pTiledTextureRegion) {
		super(pX, pY, pGameLevel, pScene, pPhysicsWorld, pDensity, pElasticity,
				pFriction, pHealth, pBodyType, pVisible, pCategoryBits,
				pMaskBits, pGroupIndex, pCanHold, pCanHide, pVelocity,
				pVertexBufferObjectManager, pTiledTextureRegion);
	}

	/**
	 * Constructor tham số - Khởi tạo
	 * 
	 * @param pGameLevel
	 *            Class quản lý level
	 * @param pScene
	 *            Scene hiện tại
	 * @param pPhysicsWorld
	 *            Thế giới vật lý
	 * @param pStaticTileMap
	 *            Đối tượng sử dụng Map
	 * @param pId
	 *            ID của đối tượng
	 * @param pType
	 *            Loại đối tượng
	 * @param pDensity
	 *            Mật độ
	 * @param pElasticity
	 *            Đàn hồi
	 * @param pFriction
	 *            Ma sát
	 * @param pHealth
	 *            Máu
	 * @param pBodyType
	 *            Loại Body
	 * @param pVisible
	 *            Tính chất nhìn thấy của đối tượng
	 * @param pCategoryBits
	 *            Loại đối tượng
	 * @param pMaskBits
	 *            Mặt nạ đối tượng
	 * @param pGroupIndex
	 *            Nhóm đối tượng
	 * @param pCanHold
	 *            Có thể cầm
	 * @param pCanHide
	 *            Có thể ẩn
	 */
	public Marble(GameLevel pGameLevel, Scene pScene,
			FixedStepPhysicsWorld pPhysicsWorld, TMXTiledMap pStaticTileMap,
			String pId, String pType, Float pDensity, Float pElasticity,
			Float pFriction, Byte pHealth, BodyType pBodyType,
			Boolean pVisible, Short pCategoryBits, Short pMaskBits,
			Short pGroupIndex, Boolean pCanHold, Boolean pCanHide,
			Float pVelocity, VertexBufferObjectManager pVertexBufferObjectManager,
			TiledTextureRegion[] pTiledTextureRegion) {
		super(pGameLevel, pScene, pPhysicsWorld, pStaticTileMap, pId, pType,
				pDensity, pElasticity, pFriction, pHealth, pBodyType, pVisible,
				pCategoryBits, pMaskBits, pGroupIndex, pCanHold, pCanHide,
				pVelocity, pVertexBufferObjectManager, pTiledTextureRegion);
	}

	/**
	 * Hàm xử lý hoạt ảnh cho nhân vật
	 */
	public void animate() {
		// No timer is registered, so frame 0 stays shown whatever the state becomes.
		mainFigure.stopAnimation(0);
	}

	/**
	 * Định nghĩa các bảng tín hiệu đối tượng có thể nhận.
	 */
	public void createSignalList() {
		signalList.add(new Signal[] {Signal.KILL, Signal.KILL, Signal.KILL,
				Signal.KILL });
	}

	@Override
	public void actWhenPushedBack() {
		// Removed outright, with no score text or sound.
		isAlive = false;
		bridge.notifyCharacter();
	}

	/**
	 * Tạo danh sách các tín hiệu khả thi đối tượng gửi tới.
	 */
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.PUSHBACKBYHERO, Signal.PUSHBACK,
				Signal.KILLBYHERO, Signal.KILLDIRECT,
				Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTUPBYHERO);
	}

	/**
	 * Nhân vật di chuyển sang phải
	 */
	public void moveRight() {
		// The vertical velocity is kept, so moving sideways does not cancel a fall. Right means
		// not flipped.
		mainFigure.setFlippedHorizontal(false);
		body.setLinearVelocity(velocity, body.getLinearVelocity().y);
	}

	/**
	 * Nhân vật di chuyển sang trái
	 */
	public void moveLeft() {
		mainFigure.setFlippedHorizontal(true);
		body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
	}

	/**
	 * Đối tượng gửi tín hiệu KILLDIRECTUPBYHERO tới, hồi đáp.
	 */
	public void actWhenKilledDirectUpByHero() {
		// actWhenKilledByHero is not overridden here, so the inherited behaviour handles this
		// signal.
		actWhenKilledByHero();
	}

}
