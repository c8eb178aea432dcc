import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;

/**
 * Keeps the settings, the high scores and the saved game in the record store. Each store holds
 * one record.
 */
public class GameState {

	//The store of the settings and the high scores
	static final String SETTINGS_STORE = "CannonBlocksSettings";

	//The store of the saved game
	static final String GAME_STORE = "CannonBlocksGame";

	//The game whose settings and high scores are kept
	GameCanvas gameCanvas;

	public GameState(GameCanvas gameCanvas) {
		this.gameCanvas = gameCanvas;
	}

	//Stores the settings and the high score table
	public void persist() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeBoolean(gameCanvas.fastAnimation);
			out.writeBoolean(GameCanvas.soundEnabled);
			out.writeBoolean(GameCanvas.vibratorEnabled);
			for (int m=0; m<gameCanvas.highScores.length; m++) {
				out.writeUTF(gameCanvas.highScoreNames[m]);
				out.writeInt(gameCanvas.highScores[m]);
			}
			write(SETTINGS_STORE, bytes.toByteArray());
		} catch (Exception e) {
			//Nothing is kept
		}
	}

	//Reads the settings and the high score table back, the defaults stay when none are stored
	public void restore() {
		try {
			DataInputStream in = read(SETTINGS_STORE);
			gameCanvas.fastAnimation = in.readBoolean();
			GameCanvas.soundEnabled = in.readBoolean();
			GameCanvas.vibratorEnabled = in.readBoolean();
			for (int m=0; m<gameCanvas.highScores.length; m++) {
				gameCanvas.highScoreNames[m] = in.readUTF();
				gameCanvas.highScores[m] = in.readInt();
			}
		} catch (Exception e) {
			//Nothing stored yet
		}
	}

	//Stores a game, false when the store fails
	public boolean saveGame(int level, int score, int[][] board) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(level);
			out.writeInt(score);
			for (int r=0; r<board.length; r++)
				for (int c=0; c<board[r].length; c++)
					out.writeByte(board[r][c]);
			write(GAME_STORE, bytes.toByteArray());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	//Fills the board, the level and the score from the saved game, false when there is none
	public boolean loadGame(int[][] board) {
		try {
			DataInputStream in = read(GAME_STORE);
			GameCanvas.level = in.readInt();
			GameCanvas.score = in.readInt();
			for (int r=0; r<board.length; r++)
				for (int c=0; c<board[r].length; c++)
					board[r][c] = in.readByte();
			//The level's rows are to come again
			gameCanvas.rowsLeft = 4 + GameCanvas.level;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	//Is there no saved game?
	public boolean isEmpty() {
		try {
			read(GAME_STORE);
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	//Replaces the one record of the named store
	void write(String name, byte[] data) throws Exception {
		RecordStore store = RecordStore.openRecordStore(name, true);
		try {
			if (store.getNumRecords() == 0)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
		} finally {
			store.closeRecordStore();
		}
	}

	//Reads the one record of the named store, fails when there is none
	DataInputStream read(String name) throws Exception {
		RecordStore store = RecordStore.openRecordStore(name, false);
		try {
			return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		} finally {
			store.closeRecordStore();
		}
	}
}
