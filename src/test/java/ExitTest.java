/*
 * Drives the exit command from the menu screen twice: the first time the no answer has to lead
 * back to the menu, the second time the yes answer has to end the MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitAsksNoReturnsAndYesEnds() throws Exception {
		CannonBlocks midlet = Emulator.start(new String[0]);
		midlet.commandAction(midlet.exitCommand, midlet.splashScreen);
		Form dialog = (Form) Emulator.waitFor(midlet, Form.class);
		assertEquals(GameStrings.exitWarning, ((StringItem) dialog.get(0)).getText());
		midlet.commandAction(midlet.noCommand, dialog);
		Emulator.waitFor(midlet, midlet.splashScreen);

		midlet.commandAction(midlet.exitCommand, midlet.splashScreen);
		midlet.commandAction(midlet.yesCommand, Emulator.waitFor(midlet, Form.class));
		// Ending takes a moment, so this polls up to 100 times, 50 ms apart, until the emulator no
		// longer reports this MIDlet as current.
		for (int m=0; m<100 && MIDletBridge.getCurrentMIDlet() == midlet; m++)
			Thread.sleep(50);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
