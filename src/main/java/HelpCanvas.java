import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

/**
 * The help screen with its tabs: objective, about, scoring and key guide.
 */
public class HelpCanvas extends Canvas implements CommandListener {

	/**
	 * The text that will be shown in the about dialog.
	 **/
	private static String aboutBody;

	/**
	 * The text that will be shown in the help dialog.
	 **/
	private static String helpBody;

	/**
	 * The text that will be shown in the scoring dialog.
	 **/
	private static String scoringBody;

	/**
	 * The text that will be shown in the keyGuide dialog.
	 **/
	private static String keyguideBody;

	/**
	 * The about tabs label.
	 **/
	private String[] tabTitles;

	/**
	 * The width and height of the canvas.
	 **/
	int canvasHeight, canvasWidth;

	public static final int KEY_LEFT_SOFT = -7;

	public static final int KEY_RIGHT_SOFT = -6;
	
	private static final int SCREEN_COUNT = 3;

	/**
	 * The current index.
	 **/
	int selectedIndex;

	/**
	 * The scroll Y value.
	 **/
	int scrollOffset;

	//The top Level Midlet
	CannonBlocks midlet;

	//The GameScreen
	GameCanvas gameScreen;

	//The Font to use
	Font menuFont;

	//The new Form to display the text after selection
	Form textForm;

	//The text Item
	StringItem textItem;

	//The OK Command
	Command backCommand;

	//The Select Command
	Command selectCommand;

	//is the keyguide image being shown?
	boolean showingKeyguide;
	
	//When set, nothing but the background is painted
	boolean hintActive;
	
	//To make a key sequence
	int keySequenceState = -1;

	/**
	 * The body fields are static, so each new HelpCanvas overwrites them for every instance.
	 * GameStrings must already be constructed, or they are null.
	 */
	public HelpCanvas(CannonBlocks midlet) {
		//Introduce all the strings
		this.aboutBody = GameStrings.aboutTextLong;
		this.helpBody = GameStrings.helpText;
		this.scoringBody = GameStrings.scoringText;
		this.keyguideBody = GameStrings.keyguideText;

		// tabTitles is copied here. Drawing uses this copy, while the text form titles are read
		// from GameStrings.tabTitles.
		this.tabTitles = new String[GameStrings.tabTitles.length];
		for (int m=0; m<GameStrings.tabTitles.length; m++)
			tabTitles[m]=GameStrings.tabTitles[m];

		//Save the midlet
		this.midlet = midlet;
		this.scrollOffset = 0;
		this.showingKeyguide = false;

		this.backCommand = new Command(GameStrings.okLabel, Command.BACK, 1);

		// menuFont stays null for any deviceType other than 1 to 4, and drawMenuItem needs it.
		if (GameCanvas.deviceType == 1)
			menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		else if (GameCanvas.deviceType == 2 || GameCanvas.deviceType == 3)
			menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM);
		else if (GameCanvas.deviceType == 4)
			menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL);

		textItem = new StringItem("", "");
		textForm = new Form("");

		textForm.addCommand(backCommand);
		textForm.append(textItem);
		// The form's OK command goes to the MIDlet, whose okLabel branch returns to this canvas.
		textForm.setCommandListener(midlet);

		selectCommand = new Command(GameStrings.selectLabel, Command.SCREEN, 0);
		Command myBack = new Command(GameStrings.backLabel, Command.BACK, 1);
		
		this.addCommand(selectCommand);
		this.addCommand(myBack);
		
		this.setCommandListener(this);
	}

	/**
	 * Labels are matched by reference to the GameStrings fields. Index 3 only sets a flag, and
	 * paint decides how the key guide is shown.
	 */
	public void commandAction(Command cmd, Displayable disp) {
		String label = cmd.getLabel();
		
		//选择按钮
		if (label == GameStrings.selectLabel) {
			//First check the selected Item
			switch (selectedIndex) {
				case 0:
					System.gc();
					textItem.setText(helpBody);
					textForm.setTitle(GameStrings.tabTitles[0]);
					midlet.display.setCurrent(textForm);
					break;

				case 1:
					System.gc();
					textItem.setText(aboutBody);
					textForm.setTitle(GameStrings.tabTitles[1]);
					midlet.display.setCurrent(textForm);
					break;

				case 2:
					System.gc();
					textItem.setText(scoringBody);
					textForm.setTitle(GameStrings.tabTitles[2]);
					midlet.display.setCurrent(textForm);
					break;

				case 3:
					showingKeyguide = true;
					this.repaint();
					break;
			}
	
		//回退到主菜单
		} else if (label == GameStrings.backLabel) {
			// Back while the key guide is showing returns to the tab list instead of the splash
			// screen.
			if (showingKeyguide) { //回退
				showingKeyguide = false;
				this.repaint();
			} else //Go back to the main midlet
				midlet.display.setCurrent(midlet.splashScreen);
		}
	}

	//Paint the current about screen.
	public void paint(Graphics g) {
		//Clear the screen
		g.setColor(0xFFFFFF);
		canvasHeight = this.getHeight();
		canvasWidth = this.getWidth();
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		// The if (!hintActive) check covers the whole chain below, so with hintActive set only the
		// white background is painted.
		g.setColor(0x000000);


		//Draw the about labels
		if (!hintActive)
		if (!showingKeyguide) {
			for (int m=0; m<tabTitles.length; m++)
				drawMenuItem(g, m);

		//Show the keyguide as text
		} else if (GameCanvas.deviceType == 2) {
			// For deviceType 2 the key guide is shown as text. The flag is cleared and the display
			// switches to the form from inside paint.
			showingKeyguide = false;
			System.gc();
			textItem.setText(GameStrings.keyguideText);
			textForm.setTitle(GameStrings.tabTitles[3]);
			midlet.display.setCurrent(textForm);

		//Show the keyguide image
		} else {
			try {
				// The image is loaded on every paint, and a failed load leaves the white screen.
				// Centring example: a 128-pixel canvas with a 100-pixel image gives x = 14.
				Image keyguideImage = Image.createImage(GameCanvas.resourcePath + "/keyguide.png");

				//Draw the keyguide image
				g.drawImage(keyguideImage,
					(canvasWidth-keyguideImage.getWidth())/2,
					(canvasHeight-keyguideImage.getHeight())/2,
					(Graphics.TOP|Graphics.LEFT));
			} catch (Exception e) { }
		}
	}

	//Draws a single menu item for the Tab screen
	public void drawMenuItem(Graphics g, int index) {

		g.setFont(menuFont);

		//Draw the background
		if (index == selectedIndex)
			g.setColor(0x0000FF); //blue
		else
			g.setColor(0xFFFFFF); //white

		// Rows are spaced font height plus 4 apart, but the highlight is only font height tall.
		// With a 14-pixel font, row 2 starts at y = 36, with a 4-pixel gap between rows.
		g.fillRect(0, (index)*(menuFont.getHeight()+4), canvasWidth,
			menuFont.getHeight());

		//Draw the text
		if (index == selectedIndex)
			g.setColor(0xFFFFFF); //white
		else
			g.setColor(0x0000FF); //blue

		g.drawString((tabTitles[index]),
			(this.getWidth()-menuFont.stringWidth(tabTitles[index]))/2,
			(index)*(menuFont.getHeight()+4), (Graphics.TOP|Graphics.LEFT));
	}

	//Called when we get a key press
	public void keyPressed(int keyCode) {

		//If we are showing the keyguide then check for the key sequence
		if (showingKeyguide) {
			// While the key guide is showing, every key goes to this sequence check and none moves
			// the selection. keySequenceState starts at -1 and needs 9 first, as after any wrong
			// key. The sixth match sets GameCanvas.cheatEnabled and leaves the state at 4.
			switch (keySequenceState) {
				//Find the first key...
				case -1:
					if (keyCode == Canvas.KEY_NUM9)
						keySequenceState++;
					break;

				//Find the second key...
				case 0:
					if (keyCode == Canvas.KEY_NUM4)
						keySequenceState++;
					else
						keySequenceState = -1;
					break;
					
					//Find the Third key...
				case 1:
					if (keyCode == Canvas.KEY_NUM7)
						keySequenceState++;
					else
						keySequenceState = -1;
					break;
					
					//Find the Fourth key...
				case 2:
					if (keyCode == Canvas.KEY_NUM6)
						keySequenceState++;
					else
						keySequenceState = -1;
					break;
					
					//Find the fifth key...
				case 3:
					if (keyCode == Canvas.KEY_NUM8)
						keySequenceState++;
					else
						keySequenceState = -1;
					break;
					
					//Find the sixth key...
				case 4:
					if (keyCode == Canvas.KEY_NUM7) {
						GameCanvas.cheatEnabled = true;
						this.repaint();
					} else
						keySequenceState = -1;
					break;
			}

			//Nothing but keySequence checks here..
			return;
		}

		switch (this.getGameAction(keyCode)) {
			case Canvas.UP:
				selectedIndex--;
				// Selection wraps around: with four titles, UP from 0 goes to 3 and DOWN from 3
				// goes to 0.
				if (selectedIndex < 0)
					selectedIndex = tabTitles.length-1;
				this.repaint();
				break;

			case Canvas.DOWN:
				selectedIndex++;
				if (selectedIndex == tabTitles.length)
					selectedIndex = 0;
				this.repaint();
				break;

			case Canvas.FIRE:
				// FIRE is handled like the Select command. The Displayable passed is null, which
				// commandAction never reads.
				commandAction(selectCommand, null);
				break;
		}
	}
}
