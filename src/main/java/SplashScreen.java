import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu screen: the splash image in the middle of a white screen. The MIDlet adds the
 * menu commands and listens to them.
 */
public class SplashScreen extends Canvas {

	//The splash image, null when it could not be loaded
	Image splashImage;

	public SplashScreen(String imagePath) {
		try {
			splashImage = Image.createImage(imagePath);
		} catch (Exception e) {
			//Only the white screen then
		}
	}

	public void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (splashImage != null)
			g.drawImage(splashImage, getWidth()/2, getHeight()/2,
				(Graphics.HCENTER|Graphics.VCENTER));
	}
}
