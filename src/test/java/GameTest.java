/*
 * Calls step() and keyPressed() directly, so every frame is counted exactly. play() starts a game
 * through the menu command, runs the intro's MESSAGE_FRAMES + 1 frames so the level begins, then
 * clears the board so each case lays out its own cells. fire() runs ROWS frames after pressing 5,
 * enough for a shot to reach row 0 and land.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The game, driven frame by frame. Each test holds the canvas's lock, so the game thread waits.
 */
public class GameTest {

	static CannonBlocks midlet;
	static GameCanvas game;

	@BeforeClass
	public static void start() throws Exception {
		midlet = Emulator.start(new String[0]);
		game = midlet.gameCanvas;
	}

	static void steps(int count) {
		for (int m=0; m<count; m++)
			game.step();
	}

	//New Game, past the intro, then an empty board with block 1 loaded in column 3
	static void play() throws Exception {
		midlet.commandAction(midlet.newGameCommand, midlet.splashScreen);
		Emulator.waitFor(midlet, game);
		steps(GameCanvas.MESSAGE_FRAMES + 1);
		game.clearBoard();
		// clearBoard() sets rowsLeft back to 4 + level = 5; this puts back the 4 left once the
		// intro's first row has come.
		game.rowsLeft = 4;
		game.cannonColumn = 3;
		game.loadedBlock = 1;
	}

	//Fires the loaded block and lets it land
	static void fire(int type) {
		game.loadedBlock = type;
		game.keyPressed(Canvas.KEY_NUM5);
		// ROWS frames cover the longest flight at one cell a frame: 11 moves from row ROWS - 1 to
		// row 0, then the frame that lands it.
		steps(GameCanvas.ROWS);
	}

	@Test
	public void newGameShowsTheIntroThenTheFirstRow() throws Exception {
		synchronized (game) {
			midlet.commandAction(midlet.newGameCommand, midlet.splashScreen);
			assertEquals(GameCanvas.STATE_INTRO, game.state);
			assertEquals(1, GameCanvas.level);
			steps(GameCanvas.MESSAGE_FRAMES + 1);
			assertEquals(GameCanvas.STATE_PLAYING, game.state);
			assertEquals(4, game.rowsLeft);
			for (int c=0; c<GameCanvas.COLUMNS; c++)
				assertTrue(game.board[0][c] != 0 && game.board[1][c] == 0);
		}
		Emulator.waitFor(midlet, game);
	}

	@Test
	public void theCannonMovesAndItsBlockSticksUnderTheLowestBlock() throws Exception {
		synchronized (game) {
			play();
			// With blocks in rows 0 and 1 of column 3, a shot up that column stops in row 2, while
			// column 2 is empty and its shot sticks in row 0.
			game.board[0][3] = 2;
			game.board[1][3] = 3;
			game.keyPressed(Canvas.KEY_NUM4);
			assertEquals(2, game.cannonColumn);
			fire(1);
			assertEquals(1, game.board[0][2]);
			game.keyPressed(game.getKeyCode(Canvas.RIGHT));
			assertEquals(3, game.cannonColumn);
			fire(1);
			assertEquals(1, game.board[2][3]);
			assertFalse(game.shooting);
			assertTrue(game.loadedBlock >= 1 && game.loadedBlock <= 3);
		}
	}

	@Test
	public void fastAnimationMovesTheShotTwoCellsAFrame() throws Exception {
		synchronized (game) {
			play();
			game.fastAnimation = false;
			game.keyPressed(Canvas.KEY_NUM5);
			steps(1);
			// fire() starts the shot in row ROWS - 1 = 11; on the empty board landingRow is 0, so
			// a slow frame moves it to 10 and a fast frame two more to 8.
			assertEquals(GameCanvas.ROWS - 2, game.shotRow);
			game.fastAnimation = true;
			steps(1);
			assertEquals(GameCanvas.ROWS - 4, game.shotRow);
			game.fastAnimation = false;
		}
	}

	@Test
	public void threeOfAKindExplodeAndTwoDoNot() throws Exception {
		synchronized (game) {
			play();
			game.board[0][0] = 1;
			// The block in column 7 keeps the board from being empty after the explosion, which
			// would complete the level.
			game.board[0][7] = 2;
			game.cannonColumn = 1;
			fire(1);
			assertEquals(1, game.board[0][1]);
			assertEquals(0, GameCanvas.score);
			game.cannonColumn = 2;
			fire(1);
			assertEquals(0, game.board[0][0] + game.board[0][1] + game.board[0][2]);
			// Two in a row scored nothing; three of type 1 score count * (4 + level) = 3 * 5 = 15
			// at level 1.
			assertEquals(3 * 5, GameCanvas.score);
		}
	}

	@Test
	public void blocksCutOffFromTheTopFallAndScore() throws Exception {
		synchronized (game) {
			play();
			game.board[0][0] = 2;
			game.board[0][2] = 3;
			game.board[1][0] = 1;
			game.board[1][1] = 1;
			game.board[2][1] = 3;
			game.cannonColumn = 2;
			// The shot stops under [0][2], at [1][2], and joins [1][0] and [1][1]: three of type 1
			// make 15. Then [2][1] is joined to nothing and falls for 1 * (6 + 1) = 7, while
			// [0][0] and [0][2] stay in the top row.
			fire(1);
			assertEquals(3 * 5 + 7, GameCanvas.score);
			assertEquals(0, game.board[2][1]);
			assertEquals(3, game.fallingBlocks[2][1]);
			assertEquals(2, game.board[0][0]);
			assertEquals(3, game.board[0][2]);
		}
	}

	@Test
	public void rowsComeWithKey3AndWhenIdle() throws Exception {
		synchronized (game) {
			play();
			game.board[0][0] = 1;
			game.keyPressed(Canvas.KEY_NUM3);
			assertEquals(1, game.board[1][0]);
			assertEquals(3, game.rowsLeft);
			steps(GameCanvas.ROW_FRAMES - 1);
			// The shot resets idleFrames, as autoRows is off, so the 159 frames counted before it
			// bring no row.
			game.keyPressed(Canvas.KEY_NUM5);
			steps(GameCanvas.ROW_FRAMES - 1);
			assertEquals(3, game.rowsLeft);
			// The 160th idle frame after the shot adds the row, pushing the block from row 1 to
			// row 2.
			steps(1);
			assertEquals(1, game.board[2][0]);
			assertEquals(2, game.rowsLeft);
			// With no rows left, key 3 adds nothing and the block stays in row 2.
			game.rowsLeft = 0;
			game.keyPressed(Canvas.KEY_NUM3);
			assertEquals(1, game.board[2][0]);
		}
	}

	@Test
	public void clearingTheBoardEarlyIsABoom() throws Exception {
		synchronized (game) {
			play();
			game.board[0][0] = 1;
			game.board[0][1] = 1;
			game.cannonColumn = 2;
			// The explosion empties the board, so the level is complete with a bonus of 2 *
			// rowsLeft * COLUMNS * (6 + level) = 2 * 4 * 8 * 7 = 448, on top of the 15.
			fire(1);
			assertEquals(GameCanvas.STATE_COMPLETED, game.state);
			assertEquals(2 * 4 * GameCanvas.COLUMNS * 7, game.bonus);
			assertEquals(3 * 5 + game.bonus, GameCanvas.score);
			steps(GameCanvas.MESSAGE_FRAMES + 1);
			assertEquals(GameCanvas.STATE_INTRO, game.state);
			assertEquals(2, GameCanvas.level);
		}
	}

	//Fills the cannon's column down to the limit line with blocks that do not match
	static void fillColumn() {
		// Alternating types 2 and 3 never make three of a kind, and the type 1 block fired next
		// matches neither.
		for (int r=0; r<GameCanvas.ROWS - 1; r++)
			game.board[r][game.cannonColumn] = 2 + r % 2;
	}

	@Test
	public void aBlockAtTheLimitEndsTheGameAndAHighScoreGetsAName() throws Exception {
		synchronized (game) {
			play();
			GameCanvas.score = 100;
			fillColumn();
			// With rows 0 to 10 full, landingRow is ROWS - 1, so the shot lands at once under the
			// limit line and checkLimit() ends the game.
			fire(1);
			assertEquals(GameCanvas.STATE_GAME_OVER, game.state);
			assertEquals(0, game.rank);
			assertTrue(MenuTest.labels(midlet.splashScreen).contains(GameStrings.newGameLabel));
			steps(GameCanvas.MESSAGE_FRAMES + 1);
			TextBox nameBox = (TextBox) Emulator.waitFor(midlet, TextBox.class);
			assertEquals(GameStrings.nameEntryPrompt, nameBox.getTitle());
			nameBox.setString("ABC");
			// GameCanvas.commandAction does not read its command argument, so null is enough.
			game.commandAction(null, nameBox);
		}
		Emulator.waitFor(midlet, game);
		assertEquals("ABC", game.highScoreNames[0]);
		assertEquals(100, game.highScores[0]);
		assertEquals(GameCanvas.STATE_HIGH_SCORES, game.state);
		// Any key on the high score table leads back to the menu.
		game.keyPressed(Canvas.KEY_NUM5);
		Emulator.waitFor(midlet, midlet.splashScreen);
	}

	@Test
	public void aScoreOutOfTheBestFiveGoesBackToTheMenu() throws Exception {
		synchronized (game) {
			play();
			// With all five entries at 50, rank passes every one of them while the score is at
			// most 50 and ends at 5, so no name is asked.
			java.util.Arrays.fill(game.highScores, 50);
			fillColumn();
			fire(1);
			assertEquals(5, game.rank);
			steps(GameCanvas.MESSAGE_FRAMES + 1);
			assertEquals(GameCanvas.STATE_NONE, game.state);
		}
		Emulator.waitFor(midlet, midlet.splashScreen);
	}

	@Test
	public void highScoresShowsTheTableUntilAKey() throws Exception {
		midlet.commandAction(midlet.highScoresCommand, midlet.splashScreen);
		Emulator.waitFor(midlet, game);
		assertEquals(GameCanvas.STATE_HIGH_SCORES, game.state);
		game.keyPressed(Canvas.KEY_NUM1);
		Emulator.waitFor(midlet, midlet.splashScreen);
	}

	@Test
	public void key0PausesAndPoundLeavesForTheMenu() throws Exception {
		synchronized (game) {
			play();
			game.keyPressed(Canvas.KEY_NUM5);
			// While paused, step() returns before moving the shot, so it stays in row ROWS - 1;
			// unpaused, one frame moves it one row.
			game.keyPressed(Canvas.KEY_NUM0);
			steps(1);
			assertEquals(GameCanvas.ROWS - 1, game.shotRow);
			game.keyPressed(Canvas.KEY_NUM0);
			steps(1);
			assertEquals(GameCanvas.ROWS - 2, game.shotRow);
			// Pound leaves the game paused for the menu; resumeGame() only clears the flag.
			game.keyPressed(Canvas.KEY_POUND);
			assertTrue(game.paused);
		}
		Emulator.waitFor(midlet, midlet.splashScreen);
		assertTrue(MenuTest.labels(midlet.splashScreen).contains(GameStrings.resumeGameLabel));
		midlet.commandAction(midlet.resumeCommand, midlet.splashScreen);
		Emulator.waitFor(midlet, game);
		assertFalse(game.paused);
		//A pause of the MIDlet, an incoming call say, keeps the game and its screen
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertSame(game, midlet.gameCanvas);
		Emulator.waitFor(midlet, game);
		midlet.commandAction(midlet.giveUpCommand, midlet.splashScreen);
		Emulator.waitFor(midlet, midlet.splashScreen);
		assertEquals(GameCanvas.STATE_NONE, game.state);
		assertTrue(MenuTest.labels(midlet.splashScreen).contains(GameStrings.newGameLabel));
	}

	@Test
	public void starTurnsTheHintOnAndOff() throws Exception {
		synchronized (game) {
			play();
			game.keyPressed(Canvas.KEY_STAR);
			assertTrue(game.hintActive);
			game.keyPressed(Canvas.KEY_STAR);
			assertFalse(game.hintActive);
		}
	}

	@Test
	public void key1ChangesNothingWithoutTheCheat() throws Exception {
		synchronized (game) {
			play();
			game.keyPressed(Canvas.KEY_NUM1);
			assertEquals(1, game.loadedBlock);
		}
	}

	@Test
	public void theScreenSaverPlaysByItselfAndStartsAgain() throws Exception {
		synchronized (game) {
			midlet.commandAction(midlet.screenSaverCommand, midlet.splashScreen);
			Emulator.waitFor(midlet, game);
			assertTrue(game.autoFire && game.autoMove && game.autoRows && game.screenSaverMode);
			assertFalse(MenuTest.labels(game).contains(GameStrings.saveLabel));
			boolean over = false;
			// Runs up to 200000 frames, stopping once a game over has been seen and the state is
			// back at the intro.
			for (int m=0; m<200000 && !(over && game.state == GameCanvas.STATE_INTRO); m++) {
				game.step();
				over |= game.state == GameCanvas.STATE_GAME_OVER;
			}
			assertTrue(over);
			assertEquals(GameCanvas.STATE_INTRO, game.state);
			// In screen saver mode checkLimit() sets rank to 5, and the game over restarts at
			// level 1 instead of asking for a name.
			assertEquals(5, game.rank);
		}
		assertSame(game, midlet.display.getCurrent());
		midlet.commandAction(midlet.mainMenuCommand, game);
		Emulator.waitFor(midlet, midlet.splashScreen);
	}
}
