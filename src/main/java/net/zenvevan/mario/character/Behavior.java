package net.zenvevan.mario.character;

/**
 * Interface cho mot object
 * 
 */
public interface Behavior {

	/**
	 * fired() is separate from fire(). AxeTurtle implements fire() to spawn an AXE every third
	 * call.
	 */
	public void fired();

	/**
	 * tao animate
	 */
	public void animate();

	/**
	 * hanh dong nhay
	 */
	public void jump();

	/**
	 * hanh dong tang
	 */
	public void grow();

	/**
	 * hanh dong di chuyen phai
	 */
	public void moveRight();

	/**
	 * hanh dong di chuyen trai
	 */
	public void moveLeft();

	/**
	 * hanh dong dung yen
	 */
	public void stand();

	/**
	 * hanh dong ban
	 */
	public void fire();

	/**
	 * hanh dong goi ra
	 */
	public void invoke();

	/**
	 * hanh dong di chuyen len
	 */
	public void moveUp();

	/**
	 * hanh dong di chuyen xuong
	 */
	public void moveDown();

	/**
	 * Signal neu khong lam gi
	 */
	public void actWhenDoneNothing();

	/**
	 * Signal neu bi day len
	 */
	public void actWhenPushedUp();

	/**
	 * Neu bi hero day len
	 */
	public void actWhenPushedUpByHero(byte strength);

	/**
	 * cac signal co the nhan
	 */
	public void createFeasibleSignal();

	/**
	 * Them cac signal
	 */
	public void createSignalList();

	/**
	 * Khi bi danh
	 */
	public void actWhenDamaged();

	/**
	 * Khi hero day lui
	 */
	public void actWhenPushBackByHero();

	/**
	 * Khi bi hero giet
	 */
	public void actWhenKilledByHero();
}
