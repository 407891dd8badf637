package project.edge.frames;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Borderless splash window, centred on the screen, showing the picture shipped beside this class.
 */
public class JSplashFrame extends JFrame {
	// resource name of the splash picture, null when it is missing
	public String imagePath = "splash.png";

	public JSplashFrame() {
		setUndecorated(true);
		if (getClass().getResource(imagePath) == null) imagePath = null;
	}

	public void setImage() {
		getContentPane().add(new JLabel(new ImageIcon(getClass().getResource(imagePath))));
		pack();
		setLocationRelativeTo(null);
	}
}
