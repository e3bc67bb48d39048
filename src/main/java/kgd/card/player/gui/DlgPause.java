package kgd.card.player.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 *  This class managed the Pause truque. That is to say hidding the cards
 *  so that the player can take a break.
 */
public final class DlgPause
  extends JDialog
{


/*===========================================================================*
 *  Confection
 *===========================================================================*/
/** Déclare une instance par défaut d'un Pause box. */
public DlgPause()
{
   // With no owner the box is not modal, so this returns while it is still shown.
   initialize() ;
}

/**
 * Déclare une instance d'un Pause box.
 * @param parent Un frame parent.
 */
public DlgPause( Frame parent )
{
   // Modal: this returns only after OK or the frame close disposes the box.
   super( parent, true ) ;
   initialize() ;
}

/*===========================================================================*
 *  Initialisation
 *===========================================================================*/
/** Creates/redefines all the components of the panel.	*/
private void initialize()
{
   setTitle( Tools.translate( "Pause-Title" ) ) ;
   setName( "DlgPause" ) ;

   // The 40-pixel gaps drive the fixed size below, and put the picture and the button on separate
   // rows.
   getContentPane().setLayout( new FlowLayout( FlowLayout.CENTER, 40, 40) ) ;
   addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent event )
      {
         dispose() ;
      }
   } ) ;
	    
	// Pause Label
	JLabel lblPause = new JLabel() ;
	lblPause.setPreferredSize( new Dimension( 130, 200) ) ;
	lblPause.setIcon( Tools.getIcon( "Pause.gif" ) ) ;
	getContentPane().add( lblPause ) ;
	    
	// Continuer Button
    JButton bttOK = new JButton() ;
    bttOK.setPreferredSize( new Dimension( 130, 32) ) ;
    bttOK.setIcon( Tools.getIcon( "OK.gif" ) ) ;
    bttOK.setRolloverIcon( Tools.getIcon( "OKSelected.gif" ) ) ;
    bttOK.setPressedIcon( Tools.getIcon( "OKSelected.gif" ) ) ;
    bttOK.setToolTipText( Tools.translate( "Pause-OK" ) ) ;
    bttOK.setFocusPainted( false ) ;
    bttOK.addActionListener( new ActionListener() {
	   public void actionPerformed( ActionEvent event )
		{
         dispose() ;
		}
    } ) ;    
    getContentPane().add( bttOK ) ;
    
	// Width 40+130+40 = 210; height 40+200+40+32+40 = 352.
	int w = 210 + FrmMain.getFrameInsetsDimension().width ;
	int h = 352 + FrmMain.getFrameInsetsDimension().height ;
	int x = ( Toolkit.getDefaultToolkit().getScreenSize().width - w ) / 2 ;
	int y = ( Toolkit.getDefaultToolkit().getScreenSize().height - h ) / 2 ;
    
	if ( getParent()!= null ) {
	   x = getParent().getX() + ( getParent().getWidth() - w ) / 2 ;
	   y = getParent().getY() + ( getParent().getHeight() - h ) / 2 ;
	}
	this.setBounds( x, y, w,h ) ;
	// This is shown last, after sizing. In the modal form this call blocks until the box is
	// closed.
	this.setVisible( true ) ;
 }

/**
 * La méthode principale est utilisée pour du test uniquement.
 * @param args Unused
 */
public static void main( String[] args )
{
   try {
      // This returns at once because the default box is not modal, so the listener is attached
      // while the box is visible.
      DlgPause aDlg = new DlgPause() ;
      aDlg.addWindowListener( new WindowAdapter() {
		   public void windowClosing( WindowEvent event )
		   {
			  System.exit( 0 ) ;
		   }
	   } ) ;
	} catch ( Throwable e ) {
		System.err.println( "Exception occurred in main() " +
		                    "of javax.swing.JFrame" ) ;
		e.printStackTrace( System.out ) ;
	}
}

} // Fin de DlgPause
