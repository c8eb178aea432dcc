/*
 * Builds the game's screens and commands once, then handles commands from the splash menu,
 * settings form, exit dialog, help text form and game canvas in one listener. Commands are matched
 * by comparing label references (==) against GameStrings fields, so a match depends on getLabel
 * returning the same string object the Command was built with. handleGameCommands and
 * handleEndGameCommands switch the splash and canvas menus between a running game and the main
 * menu. GameState.persist is called when the settings form closes, when the exit dialog is
 * declined, and in destroyApp.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class CannonBlocks extends MIDlet implements CommandListener {

	static {
		System.gc();
	}

	//The display for this MIDlet
	Display display;

	//游戏主画布
	GameCanvas gameCanvas;

	//The gameState
	GameState gameState;

	//The splashScreen
	SplashScreen splashScreen;

	//游戏帮助画布
	HelpCanvas helpCanvas;

	//The settings form
	Form settingsForm;

	//The Options ChoiceGroup
	ChoiceGroup optionsGroup;

	//Commands...
	Command giveUpCommand, exitCommand, newGameCommand, settingsCommand,
		helpCommand, screenSaverCommand, gameSavedCommand, saveCommand,
		loadCommand, backCommand, highScoresCommand, resumeCommand,
		mainMenuCommand, yesCommand, noCommand;

	GameStrings gameStrings;
	
	/**
	 * persist runs before notifyDestroyed, because once notifyDestroyed is called the MIDlet is in
	 * the destroyed state.
	 */
	protected void destroyApp(boolean unconditional) {
		gameState.persist();
		display.setCurrent(null);
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	/**
	 * Builds every screen and command the first time it is called. A resume after pauseApp keeps
	 * them, the game and the current screen. Any exception stops the setup silently and leaves
	 * only what was built so far.
	 */
	protected void startApp() {
		if (gameCanvas != null)
			return;
		try {
			System.gc();

			//The gameStrings must be first...
			gameStrings = new GameStrings();
			
			//The game Canvas
			gameCanvas = new GameCanvas(this);
			display = Display.getDisplay(this);
			gameState = new GameState(gameCanvas);

			//游戏主菜单命令
			gameState.restore();
			// In MIDP a lower priority number means a more important command, so newGame and
			// resume (0) are placed ahead of the others of type SCREEN.
			exitCommand = new Command(gameStrings.exitGameLabel, Command.SCREEN, 2);
			giveUpCommand = new Command(gameStrings.giveUpLabel, Command.SCREEN, 1);
			newGameCommand = new Command(gameStrings.newGameLabel, Command.SCREEN, 0);
			settingsCommand = new Command(gameStrings.settingsLabel, Command.SCREEN, 2);
			mainMenuCommand = new Command(gameStrings.mainMenuLabel, Command.SCREEN, 1);
			resumeCommand = new Command(gameStrings.resumeGameLabel, Command.SCREEN, 0);
			helpCommand = new Command(gameStrings.helpLabel, Command.BACK, 1);
			screenSaverCommand = new Command(gameStrings.screenSaverLabel, Command.SCREEN, 2);
			highScoresCommand = new Command(gameStrings.highScoresLabel, Command.SCREEN, 3);
			backCommand = new Command(gameStrings.backLabel, Command.BACK, 1);
			yesCommand = new Command(gameStrings.yesLabel, Command.SCREEN, 1);
			noCommand = new Command(gameStrings.noLabel, Command.BACK, 1);
			saveCommand = new Command(gameStrings.saveLabel, Command.SCREEN, 2);
			loadCommand = new Command(gameStrings.loadLabel, Command.SCREEN, 2);

			//The help Canvas
			helpCanvas = new HelpCanvas(this);

			//The settingsForm
			settingsForm = new Form("");
			settingsForm.addCommand(backCommand);
			settingsForm.setCommandListener(this);

			//Init the options and check them
			if (GameCanvas.deviceType == 2 || GameCanvas.deviceType == 4) {
				String[] options = {gameStrings.fastAnimationLabel,
					gameStrings.soundsOnLabel, gameStrings.vibratorOnLabel};
				optionsGroup = new ChoiceGroup(gameStrings.settingsLabel,
					Choice.MULTIPLE, options, null);
				optionsGroup.setSelectedIndex(0, gameCanvas.fastAnimation);
				optionsGroup.setSelectedIndex(1, GameCanvas.soundEnabled);
				optionsGroup.setSelectedIndex(2, GameCanvas.vibratorEnabled);
	
			} else if (GameCanvas.deviceType == 1) {
				String[] options = {gameStrings.fastAnimationLabel,
					gameStrings.soundsOnLabel};
				optionsGroup = new ChoiceGroup(gameStrings.settingsLabel,
					Choice.MULTIPLE, options, null);
				optionsGroup.setSelectedIndex(0, gameCanvas.fastAnimation);
				optionsGroup.setSelectedIndex(1, GameCanvas.soundEnabled);
			
			} else {
				String[] options = {gameStrings.fastAnimationLabel};
				optionsGroup = new ChoiceGroup(gameStrings.settingsLabel,
					Choice.MULTIPLE, options, null);
				optionsGroup.setSelectedIndex(0, gameCanvas.fastAnimation);
			}

			settingsForm.append(optionsGroup);
			gameCanvas.initialize();

			//Add commands and listener to the gameCanvas
			gameCanvas.addCommand(mainMenuCommand);
			gameCanvas.setCommandListener(this);


			//The splashScreen
			System.gc();
			splashScreen = new SplashScreen("/splash.png");
			System.gc();

			//Add commands and listener to the splashScreen
			splashScreen.addCommand(newGameCommand);
			// On deviceType 1 the splash menu gets no Exit command, so the exit dialog cannot be
			// opened from it.
			if (GameCanvas.deviceType != 1)
				splashScreen.addCommand(exitCommand);
			splashScreen.addCommand(settingsCommand);
			splashScreen.addCommand(helpCommand);
			splashScreen.addCommand(screenSaverCommand);

			// Load is offered at startup only if GameState holds saved data. handleEndGameCommands
			// adds it back after any game without checking this.
			if (!gameState.isEmpty())
				splashScreen.addCommand(loadCommand);

			splashScreen.setCommandListener(this);

			splashScreen.addCommand(highScoresCommand);

			display.setCurrent(splashScreen);

		} catch (Exception e) {
			//Failed to start
		}
	}

	public void commandAction(Command cmd, Displayable disp) {
		try {

			String label = cmd.getLabel();

			//帮助文本--确定--返回帮助画布
			if (label == gameStrings.okLabel) {
				display.setCurrent(helpCanvas);

			//回退
			} else if (label == gameStrings.backLabel) {
				// Only the settings form carries backCommand in this listener's screens, so this
				// branch copies the checkbox states back into the flags. It then persists them
				// before returning to the splash screen.
				if (GameCanvas.deviceType == 2 || GameCanvas.deviceType == 4) {
					gameCanvas.fastAnimation = optionsGroup.isSelected(0);
					GameCanvas.soundEnabled = optionsGroup.isSelected(1);
					GameCanvas.vibratorEnabled = optionsGroup.isSelected(2);
				} else if (GameCanvas.deviceType == 1) {
					gameCanvas.fastAnimation = optionsGroup.isSelected(0);
					GameCanvas.soundEnabled = optionsGroup.isSelected(1);
				} else {
					gameCanvas.fastAnimation = optionsGroup.isSelected(0);
				}
				gameState.persist();
				display.setCurrent(splashScreen);

			} else if (label == gameStrings.screenSaverLabel) {
				// The screen saver is a normal game reset with the automatic fire, move and row
				// flags set. Removing Save keeps the demo from being saved.
				gameCanvas.resetGame();
				gameCanvas.screenSaverMode = true;
				gameCanvas.autoFire = true;
				gameCanvas.autoMove = true;
				gameCanvas.autoRows = true;
				gameCanvas.state = GameCanvas.STATE_INTRO;
				gameCanvas.removeCommand(saveCommand);
				display.setCurrent(gameCanvas);

			} else if (label == gameStrings.exitGameLabel) {

				// A new dialog Form is built on each Exit request. Yes leads to destroyApp and No
				// persists and returns to the splash screen.
				Form dialog = new Form(gameStrings.warningTitle);
				dialog.append(new StringItem("",
					gameStrings.exitWarning));
				dialog.addCommand(noCommand);
				dialog.addCommand(yesCommand);
				dialog.setCommandListener(this);
				display.setCurrent(dialog);

			} else if (label == gameStrings.yesLabel) {
				destroyApp(false);

			} else if (label == gameStrings.noLabel) {
				gameState.persist();
				display.setCurrent(splashScreen);

			} else if (label == gameStrings.newGameLabel) {
				//游戏命令
				handleGameCommands();
				//Way to start a new game
				gameCanvas.screenSaverMode = false;
				// handleGameCommands runs first so the splash menu offers Resume and Give up
				// instead of New Game while this game is on.
				gameCanvas.resetGame();
				gameCanvas.state = GameCanvas.STATE_INTRO;
				display.setCurrent(gameCanvas);

				//Give up command
			} else if (label == gameStrings.giveUpLabel) {
				//游戏结束命令 
				handleEndGameCommands();
				// STATE_NONE plus handleEndGameCommands restores the main menu set, including High
				// Scores and Load.
				gameCanvas.state = GameCanvas.STATE_NONE;
				display.setCurrent(splashScreen);

			} else if (label == gameStrings.settingsLabel) {
				display.setCurrent(settingsForm);

			} else if (label == gameStrings.helpLabel) {
				display.setCurrent(helpCanvas);

			} else if (label == gameStrings.saveLabel) {
				// The saved game is the static level and score together with the canvas board.
				// setCurrent with only an Alert shows it and then returns to the screen that was
				// current before.
				if (!gameState.saveGame(GameCanvas.level, GameCanvas.score, gameCanvas.board)) {
					Alert alert = new Alert(gameStrings.errorTitle,
						gameStrings.saveErrorMessage, null, AlertType.ERROR);
					display.setCurrent(alert);
				} else {
					Alert alert = new Alert(gameStrings.gameSavedMessage,
						gameStrings.gameSavedMessage, null, AlertType.CONFIRMATION);
					display.setCurrent(alert);
				}

			} else if (label == gameStrings.mainMenuLabel) {
				display.setCurrent(splashScreen);

			//Loader
			} else if (label == gameStrings.loadLabel) {
				// The first loadGame only decides whether a saved game exists. The board is loaded
				// again after resetGame and handleGameCommands, so the restore is the last change
				// made to it before STATE_PLAYING.
				if (!gameState.loadGame(gameCanvas.board)) {
					Alert alert = new Alert(gameStrings.errorTitle,
						gameStrings.noSavedGameMessage, null, AlertType.ERROR);
					display.setCurrent(alert);
				} else {
					gameCanvas.resetGame();
					handleGameCommands();
					gameState.loadGame(gameCanvas.board);
					gameCanvas.state = GameCanvas.STATE_PLAYING;
					display.setCurrent(gameCanvas);
				}
				
				//Resume Command方法
			} else if (label == gameStrings.resumeGameLabel) {
				// Resume reuses the current canvas state without a reset, unlike New Game and
				// Load.
				gameCanvas.resumeGame();
				display.setCurrent(gameCanvas);
	
	  		 //高分数命令
			} else if (label == gameStrings.highScoresLabel) {
				System.gc();
				// High scores are drawn by the game canvas itself, so the canvas is made current
				// to show them.
				gameCanvas.showHighScores();
				display.setCurrent(gameCanvas);
			}
		} catch (Exception e) {
			//Ignore...
		}
	}

	//Switches the menu commands for a running game
	public void handleGameCommands() {
		// addCommand on a command already present and removeCommand on one absent both do nothing
		// in MIDP. Calling either of these methods twice in a row therefore leaves the same menus.
		gameCanvas.addCommand(saveCommand);
		splashScreen.addCommand(resumeCommand);
		splashScreen.addCommand(giveUpCommand);
		splashScreen.removeCommand(highScoresCommand);
		splashScreen.removeCommand(loadCommand);
		splashScreen.removeCommand(newGameCommand);
	}

	//Switches the menu commands back after a game
	public void handleEndGameCommands() {
		gameCanvas.removeCommand(saveCommand);
		splashScreen.removeCommand(resumeCommand);
		splashScreen.removeCommand(giveUpCommand);
		splashScreen.addCommand(highScoresCommand);
		splashScreen.addCommand(loadCommand);
		splashScreen.addCommand(newGameCommand);
	}

	//Shows the splash screen
	public void showSplashScreen() {
		display.setCurrent(splashScreen);
	}
}
