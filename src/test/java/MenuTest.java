/*
 * Starts the CannonBlocks MIDlet once in the emulator, then drives its screens by calling
 * commandAction and keyPressed directly and waiting with Emulator.waitFor until each screen is
 * shown before asserting. Every test shares one midlet instance, so settings flags, deviceType and
 * the current screen carry over from one test to the next. The labels helper reads a screen's
 * commands so the splash test can check which ones are offered.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menu, help and settings screens on MicroEmulator's default device (deviceType 2).
 */
public class MenuTest {

	/**
	 * Created once in start and reused by every test, which is why each test brings the display
	 * back to the splash screen.
	 */
	static CannonBlocks midlet;

	@BeforeClass
	public static void start() throws Exception {
		midlet = Emulator.start(new String[0]);
	}

	//The labels of the commands that a screen offers
	static Vector labels(Displayable screen) throws Exception {
		// getDeclaredMethod finds getCommands even if it is not public, and setAccessible lets it
		// be invoked; the result is cast to a Vector of Command.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		Vector labels = new Vector();
		Vector commands = (Vector) getCommands.invoke(screen);
		for (int m=0; m<commands.size(); m++)
			labels.addElement(((Command) commands.elementAt(m)).getLabel());
		return labels;
	}

	@Test
	public void startShowsTheSplashWithItsCommands() throws Exception {
		// The splash and help checks assume the default device, type 2.
		assertEquals(2, GameCanvas.deviceType);
		assertNotNull(midlet.splashScreen.splashImage);
		Vector labels = labels(midlet.splashScreen);
		String[] offered = {GameStrings.newGameLabel, GameStrings.exitGameLabel,
			GameStrings.settingsLabel, GameStrings.helpLabel, GameStrings.highScoresLabel,
			GameStrings.screenSaverLabel};
		for (int m=0; m<offered.length; m++)
			assertTrue(offered[m], labels.contains(offered[m]));
		//Nothing is saved in a new record store
		assertFalse(labels.contains(GameStrings.loadLabel));
	}

	@Test
	public void helpShowsTheTabsAndTheirTexts() throws Exception {
		HelpCanvas help = midlet.helpCanvas;
		midlet.commandAction(midlet.helpCommand, midlet.splashScreen);
		Emulator.waitFor(midlet, help);

		//UP and DOWN wrap around the four tabs
		help.keyPressed(help.getKeyCode(Canvas.UP));
		// From tab 0, UP wraps to the last tab, index 3, and DOWN from 3 wraps back to 0.
		assertEquals(3, help.selectedIndex);
		help.keyPressed(help.getKeyCode(Canvas.DOWN));
		assertEquals(0, help.selectedIndex);

		// FIRE opens the text of the selected tab, here tab 0.
		help.keyPressed(help.getKeyCode(Canvas.FIRE));
		Emulator.waitFor(midlet, help.textForm);
		assertEquals(GameStrings.tabTitles[0], help.textForm.getTitle());
		assertEquals(GameStrings.helpText, help.textItem.getText());
		midlet.commandAction(help.backCommand, help.textForm);
		Emulator.waitFor(midlet, help);

		//The key guide is text on this device
		help.selectedIndex = 3;
		help.commandAction(help.selectCommand, help);
		Emulator.waitFor(midlet, help.textForm);
		assertEquals(GameStrings.keyguideText, help.textItem.getText());
		midlet.commandAction(help.backCommand, help.textForm);
		Emulator.waitFor(midlet, help);

		// A newly built Back command is sent rather than help.backCommand, and it still returns to
		// the splash screen.
		help.commandAction(new Command(GameStrings.backLabel, Command.BACK, 1), help);
		Emulator.waitFor(midlet, midlet.splashScreen);
	}

	@Test
	public void settingsBackKeepsTheThreeOptions() throws Exception {
		midlet.commandAction(midlet.settingsCommand, midlet.splashScreen);
		Emulator.waitFor(midlet, midlet.settingsForm);
		assertEquals(3, midlet.optionsGroup.size());
		// The flags follow the order fast animation, sound, vibration: true, false, true leaves
		// animation fast, sound off and vibration on.
		midlet.optionsGroup.setSelectedFlags(new boolean[] {true, false, true});
		midlet.commandAction(midlet.backCommand, midlet.settingsForm);
		Emulator.waitFor(midlet, midlet.splashScreen);
		assertTrue(midlet.gameCanvas.fastAnimation);
		assertFalse(GameCanvas.soundEnabled);
		assertTrue(GameCanvas.vibratorEnabled);

		//Type 4 shows the same three options, and Back keeps them too
		GameCanvas.deviceType = 4;
		midlet.optionsGroup.setSelectedFlags(new boolean[] {false, true, false});
		midlet.commandAction(midlet.backCommand, midlet.settingsForm);
		GameCanvas.deviceType = 2;
		assertTrue(GameCanvas.soundEnabled);
		assertFalse(GameCanvas.vibratorEnabled);
	}
}
