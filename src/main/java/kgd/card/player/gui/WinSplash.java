/*
 * A borderless 400 by 300 splash window owned by the given frame and centred on the screen. It
 * shows a version caption and the Splash.gif image, and it becomes visible inside its constructor.
 */
package kgd.card.player.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public final class WinSplash extends JWindow {
	
	public WinSplash(Frame pFrame, String pVersion) {
		super(pFrame);
		
		initialize(pVersion);
	}
	
	private void initialize(String pVersion) {	
		Dimension	aScreen		= null;
		JLabel		aLabel		= null;
		int			iX			= 0;
		int			iY			= 0;
		int			iWidth		= 0;
		int			iHeight		= 0;
		
		setName("WinSplash");
		
		aScreen = Toolkit.getDefaultToolkit().getScreenSize();
		iWidth	= 400;
		iHeight	= 300;
		// Centring example: on a 1024x768 screen, x = (1024 - 400) / 2 = 312 and y = (768 - 300) /
		// 2 = 234.
		iX		= (aScreen.width - iWidth) / 2;
		iY		= (aScreen.height - iHeight) / 2;
		setBounds(iX, iY, iWidth, iHeight);
		
		aLabel = new JLabel(pVersion + " - (C) 2000 Example Studio");
		// The caption strip sits at y 270 with height 20, inside the 300-pixel window height.
		aLabel.setBounds(0, 270, 400, 20);
		aLabel.setForeground(Color.white);
		aLabel.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(aLabel);
		
		aLabel = new JLabel();
		aLabel.setBounds(0, 0, 400, 300);
		aLabel.setIcon(Tools.getIcon("Splash.gif"));
		getContentPane().add(aLabel);
		
		setVisible(true);
		
		// Yields after showing the window so other threads get a chance to run.
		Thread.yield();
	}
}
