/*
 * Builds and shows a modal About dialog with the program name, the translated version text, a
 * registered or unregistered label and an OK button. The constructor hands the Shareware object to
 * initialize, which sets up the window, adds both components, works out the bounds and only then
 * makes the dialog visible. Because the dialog is modal, the constructor does not return until the
 * dialog is disposed, either by the OK button or by closing the window.
 */
package kgd.card.player.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import kgd.card.player.io.Shareware;

/**
 *  This class shows the program name, its version and its registration.
 */
public final class DlgAbout
  extends JDialog
{

/**
 * Déclare une instance d'un About box.
 * @param parent     Un frame parent.
 * @param shareware  L'enregistrement shareware.
 */
public DlgAbout( Frame parent, Shareware shareware )
{
   // The true flag makes the dialog modal, so the setVisible call at the end of initialize blocks
   // until dispose is called.
   super( parent, true ) ;
   initialize( shareware ) ;
}

/** Creates all the components of the panel.	*/
private void initialize( Shareware shareware )
{
   setTitle( Tools.translate( "About-Title" ) ) ;
   setName( "DlgAbout" ) ;
   getContentPane().setLayout( new FlowLayout( FlowLayout.CENTER, 20, 20) ) ;
   // Closing the window disposes the dialog, the same as the OK button does, rather than leaving
   // it hidden.
   addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent event )
      {
         dispose() ;
      }
   } ) ;

	// Program, version and registration
	String registration = shareware.isRegistered() ?
							Tools.translate( "Main-Registered" ) :
							Tools.translate( "Main-Unregistered" ) ;
	// The HTML markup lets one label break into three centered lines: name, version and
	// registration.
	JLabel lblAbout = new JLabel( "<html><center>Solo Cards<br>"
								  + Tools.translate( "Main-Version" ) + "<br>"
								  + registration + "</center></html>" ) ;
	lblAbout.setPreferredSize( new Dimension( 200, 80) ) ;
	lblAbout.setFont( new Font( "dialog.bold", Font.BOLD, 16) ) ;
	lblAbout.setHorizontalAlignment( SwingConstants.CENTER ) ;
	getContentPane().add( lblAbout ) ;

	// OK Button
    JButton bttOK = new JButton() ;
    bttOK.setPreferredSize( new Dimension( 130, 32) ) ;
    bttOK.setIcon( Tools.getIcon( "OK.gif" ) ) ;
    bttOK.setRolloverIcon( Tools.getIcon( "OKSelected.gif" ) ) ;
    bttOK.setPressedIcon( Tools.getIcon( "OKSelected.gif" ) ) ;
    bttOK.setToolTipText( Tools.translate( "About-OK" ) ) ;
    bttOK.setFocusPainted( false ) ;
    bttOK.addActionListener( new ActionListener() {
	   public void actionPerformed( ActionEvent event )
		{
         dispose() ;
		}
    } ) ;
    getContentPane().add( bttOK ) ;

	// The content size of 240 by 192 is enlarged by the inset dimension that FrmMain reports, so
	// the frame borders do not eat into the content area.
	int w = 240 + FrmMain.getFrameInsetsDimension().width ;
	int h = 192 + FrmMain.getFrameInsetsDimension().height ;
	// By default the dialog is centered on the screen; for example, a screen 1024 wide and w = 250
	// give x = (1024 - 250) / 2 = 387.
	int x = ( Toolkit.getDefaultToolkit().getScreenSize().width - w ) / 2 ;
	int y = ( Toolkit.getDefaultToolkit().getScreenSize().height - h ) / 2 ;
	// When there is a parent, it is centered over the parent instead, which can place it left of
	// or above the parent when the parent is smaller.
	if ( getParent()!= null ) {
	   x = getParent().getX() + ( getParent().getWidth() - w ) / 2 ;
	   y = getParent().getY() + ( getParent().getHeight() - h ) / 2 ;
	}
	this.setBounds( x, y, w,h ) ;
	this.setVisible( true ) ;
}

} // Fin de DlgAbout
