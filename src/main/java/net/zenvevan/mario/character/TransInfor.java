package net.zenvevan.mario.character;

/**
 * Where a src object sends Mario: the map named level-gate-bonus-trans-ends, the spawn on it (the
 * object whose only property is des=desValue), whether touching the src is enough (direct), and the
 * point over which Mario goes down (the src object's centre x and top y). Set once when built.
 */
public class TransInfor {
	private byte toLevel, toGate, toBonus, toTrans, toEnds;
	private boolean direct;
	private int marioFigure;
	private String des, desValue;
	private float marioPosX, marioPosY;

	public TransInfor(byte toLevel, byte toGate, byte toBonus, byte toTrans, byte toEnds, boolean direct, int marioFigure,
			String des, String desValue, float marioPosX, float marioPosY) {
		this.toLevel = toLevel;
		this.toGate = toGate;
		this.toBonus = toBonus;
		this.toTrans = toTrans;
		this.toEnds = toEnds;
		this.direct = direct;
		this.marioFigure = marioFigure;
		this.des = des;
		this.desValue = desValue;
		this.marioPosX = marioPosX;
		this.marioPosY = marioPosY;
	}

	/**
	 * A separate TransInfor with the same values, which Mario hands on to the level switch after
	 * the contact that carried this one has ended.
	 */
	public TransInfor getNew() {
		return new TransInfor(toLevel, toGate, toBonus, toTrans, toEnds, direct, marioFigure, des, desValue, marioPosX,
				marioPosY);
	}

	public byte getToLevel() {
		return toLevel;
	}

	public byte getToGate() {
		return toGate;
	}

	public byte getToBonus() {
		return toBonus;
	}

	public byte getToTrans() {
		return toTrans;
	}

	public byte getToEnds() {
		return toEnds;
	}

	public boolean getDirect() {
		return direct;
	}

	public String getDes() {
		return des;
	}

	public String getDesValue() {
		return desValue;
	}

	public float getMarioPosX() {
		return marioPosX;
	}

}
