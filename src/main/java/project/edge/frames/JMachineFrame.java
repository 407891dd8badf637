/*
 * Shows a fixed 400 by 160 window, titled with the studio name from the configuration, with four
 * equal rows: program status, an upload progress bar, upload status text and an uploader running
 * or stopped line. Callers push each update through the matching setter.
 */
package project.edge.frames;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import project.xml.ProjectXMLProperties;

/**
 * Main window: the program's status, and the uploader's progress, status and state. Closing it
 * ends the program.
 */
public class JMachineFrame extends JFrame {
	public String cgi_host = "";

	private JLabel status = new JLabel(" ");
	/**
	 * The range is 0 to 100, so setUploadProgress takes a percentage.
	 */
	private JProgressBar uploadProgress = new JProgressBar(0, 100);
	private JLabel uploadStatus = new JLabel(" ");
	private JLabel uploadActive = new JLabel(" ");

	public JMachineFrame(ProjectXMLProperties config) {
		// A missing studio name gives the empty default, so the title ends with the dash.
		super("Edge Machine - " + config.getString("studio", "name", ""));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(4, 1));
		getContentPane().add(status);
		getContentPane().add(uploadProgress);
		getContentPane().add(uploadStatus);
		getContentPane().add(uploadActive);
		setSize(400, 160);
		setLocationRelativeTo(null);
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	public void setUploadProgress(float percent, String tip) {
		// The cast truncates, e.g. 99.9 shows as 99, and the bar's model clamps values outside 0
		// to 100.
		uploadProgress.setValue((int) percent);
		uploadProgress.setToolTipText(tip);
	}

	public void setUploadStatus(String text) {
		uploadStatus.setText(text);
	}

	public void setUploadActive(boolean active) {
		uploadActive.setText(active ? "Uploader running" : "Uploader stopped");
	}

	/**
	 * This only asks Swing to repaint; the setters have already stored their values in the
	 * components.
	 */
	public void showProgress() {
		repaint();
	}
}
