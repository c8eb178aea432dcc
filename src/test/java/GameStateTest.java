/*
 * Goes through the running MIDlet's own commands and its GameState: a game saved from the canvas
 * has to come back through the load command, and the settings and table written by persist() have
 * to be read back into a fresh canvas.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The record store: the saved game, the settings and the high scores.
 */
public class GameStateTest {

	static CannonBlocks midlet;

	@BeforeClass
	public static void start() throws Exception {
		midlet = Emulator.start(new String[0]);
	}

	@Test
	public void loadGoesOnWithTheSavedGame() throws Exception {
		GameCanvas game = midlet.gameCanvas;
		// No game store has been written yet, so the load command is expected to answer with an
		// alert and not the canvas.
		midlet.commandAction(midlet.loadCommand, midlet.splashScreen);
		Alert alert = (Alert) Emulator.waitFor(midlet, Alert.class);
		assertEquals(GameStrings.noSavedGameMessage, alert.getString());

		midlet.commandAction(midlet.newGameCommand, midlet.splashScreen);
		Emulator.waitFor(midlet, game);
		// Holding the canvas lock keeps the game thread out of step(), so no frame, such as the
		// one that ends the intro with clearBoard(), can change these cells before the save writes
		// the level, the score and every board cell.
		synchronized (game) {
			GameCanvas.level = 3;
			GameCanvas.score = 120;
			game.board[0][0] = 2;
			game.board[1][7] = 3;
			midlet.commandAction(midlet.saveCommand, game);
			alert = (Alert) Emulator.waitFor(midlet, Alert.class);
			assertEquals(GameStrings.gameSavedMessage, alert.getString());
			midlet.commandAction(midlet.giveUpCommand, midlet.splashScreen);
		}

		midlet.commandAction(midlet.loadCommand, midlet.splashScreen);
		Emulator.waitFor(midlet, game);
		assertEquals(GameCanvas.STATE_PLAYING, game.state);
		assertEquals(3, GameCanvas.level);
		assertEquals(120, GameCanvas.score);
		assertEquals(2, game.board[0][0]);
		assertEquals(3, game.board[1][7]);
		assertEquals(0, game.board[0][1]);
	}

	@Test
	public void persistedSettingsAndHighScoresComeBack() {
		GameCanvas game = midlet.gameCanvas;
		game.fastAnimation = true;
		GameCanvas.soundEnabled = true;
		GameCanvas.vibratorEnabled = false;
		game.highScoreNames[0] = "XYZ";
		game.highScores[0] = 50;
		midlet.gameState.persist();

		// The new canvas has its own default table, and the static flags are turned the other way,
		// so only restore() can make the checks below pass.
		GameCanvas restored = new GameCanvas(midlet);
		GameCanvas.soundEnabled = false;
		GameCanvas.vibratorEnabled = true;
		new GameState(restored).restore();
		assertTrue(restored.fastAnimation);
		assertTrue(GameCanvas.soundEnabled);
		assertFalse(GameCanvas.vibratorEnabled);
		assertEquals("XYZ", restored.highScoreNames[0]);
		assertEquals(50, restored.highScores[0]);
	}
}
