import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;

/**
 * The game itself: rows of blocks come down on the cannon, which shoots blocks up at them.
 * Three or more touching blocks of a type explode, and the blocks no longer joined to the top
 * row fall. The game thread calls step() once a frame, and every timing counts frames.
 */
public class GameCanvas extends Canvas implements Runnable, CommandListener {

	//The states: no game, a level's intro, playing, a level completed, game over, high scores
	static final int STATE_NONE = 0, STATE_INTRO = 12, STATE_PLAYING = 16,
		STATE_COMPLETED = 20, STATE_GAME_OVER = 24, STATE_HIGH_SCORES = 28;

	//The board size in cells. The last row is under the limit line, where the cannon is.
	static final int COLUMNS = 8, ROWS = 12;

	//Frames: the time between two frames, how long a message stays, the idle time before a row
	static final int FRAME_MILLIS = 50, MESSAGE_FRAMES = 40, ROW_FRAMES = 160;

	//The block colours, by type
	static final int[] COLORS = {0x000000, 0xFF0000, 0x00C000, 0x4040FF};

	//1 is 240 pixels wide or more, 2 is 176 or more, 3 is 128 or more, 4 is less
	static int deviceType;

	//The folder of the images
	static String resourcePath = "/res";

	//Set by the key sequence on the key guide: key 1 changes the loaded block
	static boolean cheatEnabled;

	//The settings
	static boolean soundEnabled, vibratorEnabled;

	//The game's level and score
	static int level, score;

	//The top Level Midlet
	CannonBlocks midlet;

	int state;

	//board[row][column], row 0 at the top
	int[][] board = new int[ROWS][COLUMNS];

	//The blocks that fall off the board, drawn fallOffset pixels lower
	int[][] fallingBlocks = new int[ROWS][COLUMNS];
	int fallOffset;

	boolean fastAnimation, screenSaverMode, autoFire, autoMove, autoRows;

	boolean paused, hintActive;

	//The rows still to come in this level, and the frames since the last shot or row
	int rowsLeft, idleFrames;

	//The cannon's column, the block it holds, and the column the screen saver aims at
	int cannonColumn, loadedBlock, targetColumn;

	//The flying shot: is there one, its column and its row
	boolean shooting;
	int shotColumn, shotRow;

	//Frames spent in the current state
	int stateFrames, lastState;

	//The bonus of the completed level, and the rank of the score at game over (5: no rank)
	int bonus, rank;

	//The best five, highest first
	String[] highScoreNames = {"---", "---", "---", "---", "---"};
	int[] highScores = new int[5];

	//The layout: cell size and the board's top left corner
	int cellSize, boardX, boardY;

	Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

	Random random = new Random();

	//The name entry after a high score
	TextBox nameBox;

	public GameCanvas(CannonBlocks midlet) {
		this.midlet = midlet;
		if (deviceType == 0) {
			int width = getWidth();
			deviceType = width >= 240 ? 1 : width >= 176 ? 2 : width >= 128 ? 3 : 4;
		}
	}

	//Lays the board out for the canvas and starts the game thread
	public void initialize() {
		cellSize = Math.min(getWidth() / COLUMNS, (getHeight() - font.getHeight()) / ROWS);
		boardX = (getWidth() - cellSize * COLUMNS) / 2;
		boardY = font.getHeight();
		new Thread(this).start();
	}

	public void run() {
		while (true) {
			if (isShown())
				step();
			try {
				Thread.sleep(FRAME_MILLIS);
			} catch (InterruptedException e) { }
		}
	}

	//A new game at level 1
	public void resetGame() {
		level = 1;
		score = 0;
		autoFire = autoMove = autoRows = false;
		clearBoard();
	}

	public void resumeGame() {
		paused = false;
	}

	public void showHighScores() {
		state = STATE_HIGH_SCORES;
		repaint();
	}

	protected void hideNotify() {
		if (state == STATE_PLAYING)
			paused = true;
	}

	void clearBoard() {
		for (int r=0; r<ROWS; r++)
			for (int c=0; c<COLUMNS; c++)
				board[r][c] = fallingBlocks[r][c] = 0;
		paused = shooting = false;
		rowsLeft = 4 + level;
		cannonColumn = COLUMNS / 2;
		loadedBlock = 1 + random.nextInt(3);
	}

	//One frame of the game
	public synchronized void step() {
		if (paused)
			return;
		if (state != lastState) {
			lastState = state;
			stateFrames = 0;
		}
		stateFrames++;
		fallOffset += fastAnimation ? cellSize : cellSize / 2;

		if (state == STATE_INTRO && stateFrames > MESSAGE_FRAMES) {
			//The level starts with its first row
			clearBoard();
			state = STATE_PLAYING;
			addRow();
		} else if (state == STATE_COMPLETED && stateFrames > MESSAGE_FRAMES) {
			level++;
			state = STATE_INTRO;
		} else if (state == STATE_GAME_OVER && stateFrames > MESSAGE_FRAMES) {
			if (screenSaverMode) {
				//The screen saver starts again
				level = 1;
				score = 0;
				state = STATE_INTRO;
			} else if (rank < 5) {
				nameBox = new TextBox(GameStrings.nameEntryPrompt, "", 3, TextField.ANY);
				nameBox.addCommand(new Command(GameStrings.doneLabel, Command.OK, 1));
				nameBox.setCommandListener(this);
				state = STATE_NONE;
				midlet.display.setCurrent(nameBox);
			} else {
				state = STATE_NONE;
				midlet.showSplashScreen();
			}
		} else if (state == STATE_PLAYING) {
			if (shooting) {
				//The shot flies one cell a frame, two with fast animation
				for (int m = fastAnimation ? 2 : 1; m > 0 && shooting; m--) {
					int landingRow = landingRow(shotColumn);
					if (shotRow <= landingRow)
						land(landingRow);
					else
						shotRow--;
				}
			} else if (autoMove && cannonColumn != targetColumn) {
				cannonColumn += cannonColumn < targetColumn ? 1 : -1;
			} else if (autoFire) {
				fire();
				targetColumn = random.nextInt(COLUMNS);
			}
			//No row once the shot has completed the level or ended the game
			if (state == STATE_PLAYING && ++idleFrames >= ROW_FRAMES && rowsLeft > 0)
				addRow();
		}
		repaint();
	}

	//The row where a shot up this column stops: under its lowest block, or the top row
	int landingRow(int column) {
		int row = ROWS - 1;
		while (row > 0 && board[row-1][column] == 0)
			row--;
		return row;
	}

	void fire() {
		if (shooting)
			return;
		shooting = true;
		shotColumn = cannonColumn;
		shotRow = ROWS - 1;
		if (!autoRows)
			idleFrames = 0;
	}

	//A new row enters at the top and pushes every block one cell down
	void addRow() {
		System.arraycopy(board, 0, board, 1, ROWS - 1);
		board[0] = new int[COLUMNS];
		for (int c=0; c<COLUMNS; c++)
			board[0][c] = 1 + random.nextInt(3);
		rowsLeft--;
		idleFrames = 0;
		checkLimit();
	}

	//The shot sticks at row, explodes with its kind, and the loose blocks fall
	void land(int row) {
		shooting = false;
		board[row][shotColumn] = loadedBlock;
		loadedBlock = 1 + random.nextInt(3);
		boolean[][] marked = new boolean[ROWS][COLUMNS];
		int count = mark(row, shotColumn, board[row][shotColumn], marked);
		if (count >= 3) {
			score += count * (4 + level);
			clearMarked(marked, false);
			if (soundEnabled) {
				try {
					Manager.playTone(72, 150, 80);
				} catch (Exception e) { }
			}
			//Every block still joined to the top row stays
			marked = new boolean[ROWS][COLUMNS];
			for (int c=0; c<COLUMNS; c++)
				mark(0, c, 0, marked);
			score += clearMarked(marked, true) * (6 + level);
		}

		if (isEmpty()) {
			//Rows still to come give a BOOM
			bonus = 2 * rowsLeft * COLUMNS * (6 + level);
			score += bonus;
			state = STATE_COMPLETED;
		} else
			checkLimit();
	}

	//Marks the blocks of this type (0: any block) joined to the cell, and counts them
	int mark(int row, int column, int type, boolean[][] marked) {
		if (row < 0 || row >= ROWS || column < 0 || column >= COLUMNS || marked[row][column]
				|| board[row][column] == 0 || (type != 0 && board[row][column] != type))
			return 0;
		marked[row][column] = true;
		return 1 + mark(row-1, column, type, marked) + mark(row+1, column, type, marked)
			+ mark(row, column-1, type, marked) + mark(row, column+1, type, marked);
	}

	//Takes the marked blocks off the board, or with unmarked the others, which then fall
	int clearMarked(boolean[][] marked, boolean unmarked) {
		int count = 0;
		for (int r=0; r<ROWS; r++)
			for (int c=0; c<COLUMNS; c++) {
				fallingBlocks[r][c] = 0;
				if (board[r][c] != 0 && marked[r][c] != unmarked) {
					if (unmarked)
						fallingBlocks[r][c] = board[r][c];
					board[r][c] = 0;
					count++;
				}
			}
		fallOffset = 0;
		return count;
	}

	boolean isEmpty() {
		for (int r=0; r<ROWS; r++)
			for (int c=0; c<COLUMNS; c++)
				if (board[r][c] != 0)
					return false;
		return true;
	}

	//A block under the limit line ends the game
	void checkLimit() {
		for (int c=0; c<COLUMNS; c++)
			if (board[ROWS-1][c] != 0) {
				state = STATE_GAME_OVER;
				rank = 0;
				while (rank < 5 && highScores[rank] >= score)
					rank++;
				if (screenSaverMode)
					rank = 5;
				else
					midlet.handleEndGameCommands();
				if (vibratorEnabled)
					midlet.display.vibrate(500);
				return;
			}
	}

	public synchronized void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		if (state == STATE_HIGH_SCORES) {
			state = STATE_NONE;
			midlet.showSplashScreen();
		} else if (state != STATE_PLAYING) {
			return;
		} else if (keyCode == KEY_NUM0) {
			paused = !paused;
		} else if (keyCode == KEY_POUND) {
			paused = true;
			midlet.showSplashScreen();
		} else if (paused) {
			return;
		} else if (keyCode == KEY_NUM1) {
			if (cheatEnabled)
				loadedBlock = loadedBlock % 3 + 1;
		} else if (keyCode == KEY_NUM3) {
			if (rowsLeft > 0)
				addRow();
		} else if (keyCode == KEY_STAR) {
			hintActive = !hintActive;
		} else if (keyCode == KEY_NUM4 || action == LEFT) {
			if (cannonColumn > 0)
				cannonColumn--;
		} else if (keyCode == KEY_NUM6 || action == RIGHT) {
			if (cannonColumn < COLUMNS - 1)
				cannonColumn++;
		} else if (keyCode == KEY_NUM5 || action == FIRE) {
			fire();
		}
		repaint();
	}

	//Done on the name entry: the name goes into the table at the score's rank
	public void commandAction(Command cmd, Displayable disp) {
		for (int m=4; m>rank; m--) {
			highScoreNames[m] = highScoreNames[m-1];
			highScores[m] = highScores[m-1];
		}
		highScoreNames[rank] = nameBox.getString();
		highScores[rank] = score;
		midlet.gameState.persist();
		showHighScores();
		midlet.display.setCurrent(this);
	}

	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(font);
		g.setColor(0xFFFFFF);
		if (state == STATE_INTRO) {
			drawLines(g, GameStrings.levelLabel + level, GameStrings.rowsLabel + " " + (4 + level), null);
		} else if (state == STATE_COMPLETED) {
			drawLines(g, GameStrings.levelLabel + level, GameStrings.completedLabel,
				bonus > 0 ? GameStrings.bonusLabel + bonus : null);
		} else if (state == STATE_GAME_OVER) {
			drawLines(g, GameStrings.scoreLabel + " " + score, rank < 5
				? GameStrings.newHighScoreLabel + (rank + 1) + ")" : GameStrings.newScoreLabel, null);
		} else if (state == STATE_HIGH_SCORES) {
			int lineHeight = font.getHeight() + 2;
			g.drawString(GameStrings.highScoresLabel, getWidth() / 2, lineHeight,
				(Graphics.TOP|Graphics.HCENTER));
			for (int m=0; m<5; m++) {
				g.drawString((m + 1) + ". " + highScoreNames[m], 10, (m + 3) * lineHeight,
					(Graphics.TOP|Graphics.LEFT));
				g.drawString("" + highScores[m], getWidth() - 10, (m + 3) * lineHeight,
					(Graphics.TOP|Graphics.RIGHT));
			}
		} else if (state == STATE_PLAYING) {
			g.drawString(GameStrings.scoreLabel + " " + score, 2, 0, (Graphics.TOP|Graphics.LEFT));
			g.drawString(GameStrings.rowsLabel + " " + rowsLeft, getWidth() - 2, 0,
				(Graphics.TOP|Graphics.RIGHT));
			for (int r=0; r<ROWS; r++)
				for (int c=0; c<COLUMNS; c++) {
					drawBlock(g, board[r][c], c, boardY + r * cellSize);
					drawBlock(g, fallingBlocks[r][c], c, boardY + r * cellSize + fallOffset);
				}
			if (shooting)
				drawBlock(g, loadedBlock, shotColumn, boardY + shotRow * cellSize);
			if (hintActive) {
				g.setColor(COLORS[loadedBlock]);
				g.drawRect(boardX + cannonColumn * cellSize, boardY
					+ landingRow(cannonColumn) * cellSize, cellSize - 1, cellSize - 1);
			}

			//The dotted limit line over the cannon
			g.setColor(0xFFFFFF);
			int limitY = boardY + (ROWS - 1) * cellSize;
			for (int x = boardX; x < boardX + COLUMNS * cellSize; x += 4)
				g.drawLine(x, limitY, x + 1, limitY);

			//The cannon with its block
			g.setColor(0x808080);
			g.fillRect(boardX + cannonColumn * cellSize, limitY + 2, cellSize, cellSize - 2);
			if (!shooting)
				drawBlock(g, loadedBlock, cannonColumn, limitY + 2);
		}
	}

	void drawBlock(Graphics g, int type, int column, int y) {
		if (type == 0)
			return;
		g.setColor(COLORS[type]);
		g.fillRect(boardX + column * cellSize + 2, y + 2, cellSize - 4, cellSize - 4);
	}

	//Up to three lines in the middle of the screen, a null line is left out
	void drawLines(Graphics g, String first, String second, String third) {
		int lineHeight = font.getHeight() + 2;
		String[] lines = {first, second, third};
		for (int m=0; m<3; m++)
			if (lines[m] != null)
				g.drawString(lines[m], getWidth() / 2, getHeight() / 2 + (m - 1) * lineHeight,
					(Graphics.TOP|Graphics.HCENTER));
	}
}
