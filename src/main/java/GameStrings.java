/**
 * This class contains all the gameStrings that will be displayed in the game.
 */
public class GameStrings {

	/**
	 * The text that will be displayed in the OK label.
	 **/
	public static String okLabel;

	/**
	 * a string to represent a new game command.
	 **/
	public static String newGameLabel;

	/**
	 * a string to represent an exit game command.
	 **/
	public static String exitGameLabel;

	/**
	 * This string is for a command that will resume the game.
	 **/
	public static String resumeGameLabel;

	/**
	 * a string to represent a done command.
	 **/
	public static String doneLabel;

	/**
	 * a string to represent a Give Up command.
	 **/
	public static String giveUpLabel;

	/**
	 * This is the text for the high scores label.
	 **/
	public static String highScoresLabel;

	/**
	 * This string is for the help menu
	 **/
	public static String helpLabel;

	/**
	 * This string is for a settings command.
	 **/
	public static String settingsLabel;

	/**
	 * This string is for a back command.
	 **/
	public static String backLabel;

	/**
	 * A string to represent the select command.
	 **/
	public static String selectLabel;

	/**
	 * A string to represent the main menu command.
	 **/
	public static String mainMenuLabel;

	/**
	 * String for a yes command.
	 **/
	public static String yesLabel;

	/**
	 * String for a no command.
	 **/
	public static String noLabel;

	/**
	 * String for the animations settings.
	 **/
	public static String fastAnimationLabel;

	/**
	 * String for the professional setting.
	 **/
	public static String professionalLabel;

	/**
	 * String for the sounds settings.
	 **/
	public static String soundsOnLabel;

	/**
	 * String for the vibrator settings.
	 **/
	public static String vibratorOnLabel;

	/**
	 * String for warning title.
	 **/
	public static String warningTitle;

	/**
	 * String for warning on exit dialog.
	 **/
	public static String exitWarning;

	/**
	 * String for a loadGame command.
	 **/
	public static String loadLabel;

	/**
	 * String for a saveGame command.
	 **/
	public static String saveLabel;

	/**
	 * String for a screen saver command.
	 **/
	public static String screenSaverLabel;

	/**
	 * String for an error dialog title.
	 **/
	public static String errorTitle;

	/**
	 * String for an error in the save dialog.
	 **/
	public static String saveErrorMessage;

	/**
	 * String for the save success message
	 **/
	public static String gameSavedMessage;

	/**
	 * String for the save success message
	 **/
	public static String gameSavedText;

	/**
	 * String for an error in the save text.
	 **/
	public static String saveErrorText;

	/**
	 * String for when there is no saved game.
	 **/
	public static String noSavedGameMessage;

	/**
	 * String for when there is a saved game but we failed to load it
	 **/
	public static String loadErrorMessage;

	/**
	 * Help tab label.
	 **/
	public static String scoringLabel;

	/**
	 * Help tab label.
	 **/
	public static String aboutLabel;

	/**
	 * Help tab label.
	 **/
	public static String keyguideLabel;

	/**
	 * Help tab label.
	 **/
	public static String objectiveLabel;

	/**
	 * String asking a user for a name.
	 **/
	public static String nameEntryPrompt;

	/**
	 * String showing that a user has a new score.
	 **/
	public static String newScoreLabel;

	/**
	 * String showing that a user has a new high score.
	 **/
	public static String newHighScoreLabel;

	/**
	 * AppName string.
	 **/
	public static String appName;

	/**
	 * Bonus: for bonus points.
	 **/
	public static String bonusLabel;

	/**
	 * level: for displaying other level messages.
	 **/
	public static String levelLabel;

	/**
	 * Completed: for level completed messages.
	 **/
	public static String completedLabel;

	/**
	 * Score: for displaying the current game-score.
	 **/
	public static String scoreLabel;

	/**
	 * Rows: for displaying the rows.
	 **/
	public static String rowsLabel;

	/**
	 * The version of the app.
	 */
	public static final String version = "1.6";


	/**
	 * The build of the app.
	 * 版本生成
	 */
	public static final String build = "0";
	
	/**
	 * The about tabs label.
	 **/
	public static String[] tabTitles = new String[4];
	
	/**
	 * This is the about text of the MIDLET.
	 * smaller text for mini forms
	 **/
	public static String aboutText;

	/**
	 * This is the long version of the about text...
	 **/
	public static String aboutTextLong;

	/**
	 * This is the text that will be displayed in the "keyGuide" tab.
	 **/
	public static String keyguideText;

	/**
	 * This is the text for the "Objective" tab in the help screen.
	 **/
	public static String helpText;

	/**
	 * This is the text for the "Scoring" tab in the help screen.
	 **/
	public static String scoringText;

	public static final int TYPE_EMPTY = 0;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;

	public static String[] scratchTexts;

	/**
	 * Every field is static and set only here, so all of them stay null until a GameStrings is
	 * constructed. CannonBlocks builds one before creating any Command. Each new instance assigns
	 * the same values again.
	 */
	public GameStrings() {
		// The help texts carry their own line breaks. HelpCanvas puts them into a StringItem
		// unchanged.
		helpText = "You can access the menu at any time by"
			+ " pressing LEFT SOFT key or the pound (#) key.\n"
			+ "Cannon Blocks is a fast paced shooting game. Simple to learn as"
			+ " a tetris game, but much more faster. You have a rows of descending"
			+ " blocks coming down on your cannon. Every block is attached to its"
			+ " upper block. The game is considered over when the blocks cross the"
			+ " limit line over the cannon (dotted horizontal line)."
			+ " You control a cannon. You can move the cannon to the left (4) and"
			+ " to the right (6). You can also shoot a block by pressing (5)."
			+ "  The cannon is automatically supplied with blocks that appear"
			+ " in its center."
			+ "  When three or more similar pieces get in touch, they will disappear."
			+ " All hanged blocks will also fall down. Your goal is to get the"
			+ " highest score by preventing the blocks from reaching the limit-line"
			+ " at the bottom (dotted horizontal line)\n"
			+ "  You have to be fast enough or new rows of blocks will appear.\n"
			+ "  The game is arranged in type of levels. At the start of each level"
			+ " you will be presented with the number of falling rows on your" 
			+ " cannon.\n Tip: Attack Bases!.\n"
			+ "Keys:\n 4,6: Move the cannon. \n Fire,5: fire a new piece.\n"
			+ " *: Enable/disable hint mode.\n";

		scoringText = "On the first level;"
			+ " You will get 5 points for every piece that explodes, and 7 points"
			+ " for every piece you drop. This score will increase by one on each"
			+ " level. \nBOOM: If you were able to clear the screen even before all"
			+ " rows are dropped, then you will get a BOOM, and you will win all the"
			+ " points of the rows doubled!. So always your temporary goal will be"
			+ " to clear the level as early as you can.Key:\n"
			+ "Press '4' Or 'Left': move Cannon left\n"
			+ " Press '6' Or 'Right': move the cannon right\n"
			+ " Press '5' Or 'Fire': Fire a Block.\n"
			+ " Press 0: pause/resume the game.\n"
			+ " (*) Hint on/off.\n";

		keyguideText =
			" (4) Move cannon left.\n (6) Move Cannon right.\n (5) Fire a block.\n"
			+ " (3) force a row down.\n (*) Hint on/off.\n (0) Pause/Resume.";

		// appName ends with a space because it is joined directly with "is an" below, giving
		// "CannonBlocks is an".
		appName = "CannonBlocks ";
		aboutTextLong = "Name: " + appName + " MIDlet";
		aboutTextLong += ".";
		aboutTextLong += "\n Version: " + version + "\n Build: " + build
				+ ".\n " + appName + "is an"
				+ " arcad shooting game.\n This MIDlet is copyrighted to"
				+ " Example Studio 2002.\nWeb: www.examplestudio.example.\n Email:"
				+ " support@examplestudio.example.\n"
				+ "Warning: This computer program is protected by copyright law"
				+ " and international treaties. Unauthorized reproduction or"
				+ " distribution of this program or any portion of it may"
				+ " result in severe civil and criminal penalties and will be"
				+ " prosecuted to the maximum extend possible under the law.";

		// This is a shorter form of aboutTextLong. HelpCanvas shows the long one.
		appName = "CannonBlocks ";
		aboutText = "Name: " + appName + " MIDlet";
		aboutText += ".";
		aboutText += "\n Version: " + version + "\n Build: " + build
				+ ".\n " + appName + "is a"
				+ " arcad shooting game.\n This MIDlet is copyrighted to"
				+ " Example Studio 2002.\n"
				+ "Warning: This computer program is protected by copyright law"
				+ " and international treaties. Unauthorized reproduction or"
				+ " distribution of this program or any portion of it may"
				+ " result in severe civil and criminal penalties and will be"
				+ " prosecuted to the maximum extend possible under the law.";

		// The order must match HelpCanvas: index 0 shows helpText, 1 aboutTextLong, 2 scoringText
		// and 3 the key guide. HelpCanvas also uses these titles for its text form.
		tabTitles[0] = "Objective";
		tabTitles[1] = "About";
		tabTitles[2] = "Scoring";
		tabTitles[3] = "Key Guide";

		bonusLabel = "Bonus: ";
		levelLabel = "Level: ";
		completedLabel = "Completed";
		scoreLabel = "Score:";
		rowsLabel = "Rows:";
		nameEntryPrompt = "Your name (max. 3 char):";
		newScoreLabel = "New Score";
		newHighScoreLabel = "New High Score(";
		// Every command label needs its own distinct text. Equal literals are interned as one
		// String object, so two labels with the same text would both match the first == check in
		// the commandAction methods.
		okLabel = "Ok";
		selectLabel = "Select";
		keyguideLabel = "Keyguide";
		objectiveLabel = "Objective";
		aboutLabel = "About";
		scoringLabel = "Scoring";
		newGameLabel = "New Game";
		exitGameLabel = "Exit Game";
		resumeGameLabel = "Resume Game";
		doneLabel = "Done";
		giveUpLabel = "Give up";
		highScoresLabel = "High Scores";
		helpLabel = "Help. .";
		settingsLabel = "Settings. .";
		backLabel = "Back";
		mainMenuLabel = "Main Menu";
		yesLabel = "Yes";
		noLabel = "No";
		fastAnimationLabel = "Fast Animation";
		professionalLabel = "Professional";
		soundsOnLabel = "Sounds On";
		vibratorOnLabel = "Vibrator On";
		warningTitle = "Warning!";
		exitWarning = "You are about to exit the program!"
			+ " Are you sure?";
		loadLabel = "Load";
		saveLabel = "Save";
		screenSaverLabel = "Screen Saver";
		errorTitle = "Error";
		// CannonBlocks shows saveErrorMessage. saveErrorText holds the same text.
		saveErrorMessage = "There was an error while"
			+ " trying to save the game!\n";
		gameSavedMessage = "Game Saved!";
		gameSavedText = "Your game was saved!\n";
		saveErrorText = "There was an error while"
			+ " trying to save the game!\n";
		// CannonBlocks shows this text when loadGame reports failure. It does not use
		// loadErrorMessage there.
		noSavedGameMessage = "Currently there's no"
			+ " saved game\n";
		loadErrorMessage = "There was an error while"
			+ " trying to load the previous game!\n";
	}
}
