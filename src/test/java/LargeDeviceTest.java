/*
 * Runs the MIDlet on MicroEmulator's large device and checks what depends on its width, the device
 * type, the menu and the settings, then the key guide sequence that makes key 1 switch the loaded
 * block.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MicroEmulator's large device, 240 pixels wide: deviceType 1.
 */
public class LargeDeviceTest {

	static CannonBlocks midlet;

	@BeforeClass
	public static void start() throws Exception {
		midlet = Emulator.start(new String[] {"--device", "org/microemu/device/large/device.xml"});
	}

	@Test
	public void theSplashHasNoExitAndTheSettingsTwoOptions() throws Exception {
		// The width is 240 or more, so the constructor's first branch picks 1.
		assertEquals(1, GameCanvas.deviceType);
		assertFalse(MenuTest.labels(midlet.splashScreen).contains(GameStrings.exitGameLabel));
		assertEquals(2, midlet.optionsGroup.size());
	}

	@Test
	public void theKeyGuideSequenceEnablesTheCheatKey() throws Exception {
		HelpCanvas help = midlet.helpCanvas;
		midlet.commandAction(midlet.helpCommand, midlet.splashScreen);
		Emulator.waitFor(midlet, help);
		help.selectedIndex = 3;
		help.keyPressed(help.getKeyCode(Canvas.FIRE));
		assertTrue(help.showingKeyguide);

		//A wrong key starts the sequence again
		int[] keys = {Canvas.KEY_NUM9, Canvas.KEY_NUM4, Canvas.KEY_NUM1, Canvas.KEY_NUM9,
			Canvas.KEY_NUM4, Canvas.KEY_NUM7, Canvas.KEY_NUM6, Canvas.KEY_NUM8};
		for (int m=0; m<keys.length; m++)
			help.keyPressed(keys[m]);
		assertFalse(GameCanvas.cheatEnabled);
		help.keyPressed(Canvas.KEY_NUM7);
		assertTrue(GameCanvas.cheatEnabled);

		GameCanvas game = midlet.gameCanvas;
		midlet.commandAction(midlet.newGameCommand, midlet.splashScreen);
		Emulator.waitFor(midlet, game);
		synchronized (game) {
			// Frames 0 to MESSAGE_FRAMES are 41 steps, enough to end the intro; then key 1 turns
			// block 3 into 3 % 3 + 1 = 1.
			for (int m=0; m<=GameCanvas.MESSAGE_FRAMES; m++)
				game.step();
			game.loadedBlock = 3;
			game.keyPressed(Canvas.KEY_NUM1);
			assertEquals(1, game.loadedBlock);
		}
	}
}
