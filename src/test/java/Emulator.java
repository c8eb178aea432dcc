import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts CannonBlocks in headless MicroEmulator, once a test JVM, and waits for its screens.
 */
public class Emulator {

	//Starts the MIDlet on the device that the arguments name, and waits for the splash screen
	static CannonBlocks start(String[] deviceArguments) throws Exception {
		String[] arguments = new String[deviceArguments.length + 5];
		System.arraycopy(deviceArguments, 0, arguments, 0, deviceArguments.length);
		System.arraycopy(new String[] {"--rms", "memory", "--appclassloader", "system",
			"CannonBlocks"}, 0, arguments, deviceArguments.length, 5);
		Headless.main(arguments);
		for (int m=0; m<100 && !(MIDletBridge.getCurrentMIDlet() instanceof CannonBlocks); m++)
			Thread.sleep(50);
		CannonBlocks midlet = (CannonBlocks) MIDletBridge.getCurrentMIDlet();
		waitFor(midlet, midlet.splashScreen);
		return midlet;
	}

	//Display.setCurrent lands a moment later: waits for the screen, or a screen of the class
	static Displayable waitFor(CannonBlocks midlet, Object screen) throws Exception {
		for (int m=0; m<100 && !shows(midlet, screen); m++)
			Thread.sleep(50);
		assertTrue("shows " + screen, shows(midlet, screen));
		//The hideNotify and showNotify calls of the change come before this one
		final boolean[] handled = new boolean[1];
		midlet.display.callSerially(new Runnable() {
			public void run() {
				handled[0] = true;
			}
		});
		for (int m=0; m<100 && !handled[0]; m++)
			Thread.sleep(20);
		return midlet.display.getCurrent();
	}

	static boolean shows(CannonBlocks midlet, Object screen) {
		Displayable current = midlet.display.getCurrent();
		return current == screen || (screen instanceof Class && ((Class) screen).isInstance(current));
	}
}
