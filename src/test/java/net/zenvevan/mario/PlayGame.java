package net.zenvevan.mario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game under Robolectric and plays the steps given in -Dsteps, separated
 * by commas, printing the screen after each. Options: -Dsize=480x320|1280x800, -Dsim=vn|us,
 * -Dnetwork=on|off, -Dsaved=level,gate,lives,score. Steps: wait S, tap X Y, down X Y, up X Y
 * (camera coordinates), back, dialog positive|negative|neutral, type TEXT, click VIEW_ID_NAME,
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

	@Test
	public void play() throws Exception {
		String saved = System.getProperty("saved", "");
		int[] save = null;
		if (!saved.isEmpty()) {
			String[] v = saved.split(",");
			save = new int[] { Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()),
					Integer.parseInt(v[2].trim()), Integer.parseInt(v[3].trim()) };
		}
		GameHost host = GameHost.start(System.getProperty("size", "480x320").equals("1280x800") ? GameHost.LARGE
				: GameHost.SMALL, System.getProperty("sim", "vn"), !System.getProperty("network", "on").equals("off"),
				save);
		System.out.println("== start\n" + host.screen());
		for (String step : System.getProperty("steps", "wait 5").split(",")) {
			String[] w = step.trim().split(" ", 2);
			String arg = w.length > 1 ? w[1].trim() : "";
			String[] xy = arg.split(" ");
			switch (w[0]) {
			case "wait":
				host.wait(Float.parseFloat(arg));
				break;
			case "tap":
				host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				break;
			case "down":
				host.down(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				host.wait(0.02f);
				break;
			case "up":
				host.up(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				host.wait(0.02f);
				break;
			case "back":
				host.back();
				break;
			case "dialog":
				host.dialog(arg);
				break;
			case "type":
				host.type(arg);
				break;
			case "click":
				host.click(arg);
				break;
			case "screen":
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println("== " + step.trim() + "\n" + host.screen());
		}
	}
}
