/*
 * Shows an HTML page from a URL in a centred, read-only window. Clicked links open in the same
 * window, and print and close buttons sit at the bottom. Each constructor first fills a button
 * panel with its own extra button: one deletes Main.logfile, the other opens a stored URI in the
 * system browser. It then passes the panel to initialization, which adds the shared controls and
 * then sizes, centres and shows the frame. The static show methods only construct an instance,
 * because the constructor already makes the window visible.
 */
package at.co.landario.backup.gui;

import at.co.landario.backup.util.Language;
import at.co.landario.backup.util.Main;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class Browser extends JFrame {

	private final int WIDTH = 720;
	private final int HEIGHT = 520;
	
	private JEditorPane pane;
	private JPanel panebuttons;
	/**
	 * URI that the extra button of the second constructor opens; it stays null for frames built by
	 * the first constructor.
	 */
	private URI linkAnfordern;
	
	public Browser(String title, URL link,boolean showDeleteBtn) {
		super(title);
		panebuttons = new JPanel();
		if(showDeleteBtn){
			JButton deleteBtn = new JButton(Language.getButton(10));
			deleteBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The frame closes only when the deletion succeeds; on failure an error dialog
					// appears and the window stays open.
					if(!Main.logfile.delete()){
						Language.showMessageDialog(27, Language.ERROR);
					}else{
						dispose();
					}
				}
			});
		
			panebuttons.add(deleteBtn);
		}
		initialization(link, panebuttons);
	}

	public Browser(String title, URL link,URI linkAnfordernBtn) {
		super(title);
		linkAnfordern = linkAnfordernBtn;
		panebuttons = new JPanel();
		JButton anfordernBtn = new JButton(Language.getButton(14));
		anfordernBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Desktop.getDesktop().browse(linkAnfordern);
				} catch (IOException e1) {
					Language.showMessageDialog(39, Language.ERROR);
				}
			}
		});
	
		panebuttons.add(anfordernBtn);
		initialization(link, panebuttons);
	}

	/**
	 * Must run after the caller has filled panebuttons: print and close are appended after those
	 * extra buttons, and the panel is then placed at the bottom.
	 */
	private void initialization(URL link, JPanel panebuttons) {
		JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		try {
			editorPane.setPage(link);
		} catch (Exception ex) {
			Language.showMessageDialog(39, Language.ERROR);
		}
		
		// Kept in the field pane, which the hyperlink and print listeners below read.
		pane = editorPane;
		
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent ev) {
				try {
					// Only ACTIVATED events (clicks) load the target, so hover events are ignored.
					if (ev.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						pane.setPage(ev.getURL());
					}
				} catch (IOException ex) {
					Language.showMessageDialog(39, Language.ERROR);
				}
			}
		});
		
		getContentPane().add(new JScrollPane(editorPane));
		
		JButton printBtn = new JButton(Language.getButton(18));
		printBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					pane.print();
				} catch (PrinterException e1) {
					Language.showMessageDialog(39, Language.ERROR);
				}
			}
		});
	
		panebuttons.add(printBtn);
		
		JButton closeBtn = new JButton(Language.getButton(9));
		closeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		
		panebuttons.add(closeBtn);
		
		getContentPane().add(panebuttons, BorderLayout.SOUTH);
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		calculateLocation();
		setVisible(true);
	}

	private void calculateLocation() {
		Dimension screendim = Toolkit.getDefaultToolkit().getScreenSize();

		setSize(new Dimension(WIDTH, HEIGHT));

		// Centres the fixed 720 x 520 window: on a 1920 x 1080 screen this gives x = (1920 - 720)
		// / 2 = 600 and y = (1080 - 520) / 2 = 280.
		int locationx = (screendim.width - WIDTH) / 2;
		int locationy = (screendim.height - HEIGHT) / 2;

		setLocation(locationx, locationy);
	}
	
	public static void show(String title, URL link,boolean showDeleteBtn){
		new Browser(title, link,showDeleteBtn);
	}
	
	public static void show(String title, URL link,URI linkAnfordernBtn){
		new Browser(title, link,linkAnfordernBtn);
	}
}
