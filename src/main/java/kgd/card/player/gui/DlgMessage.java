package kgd.card.player.gui;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 *  This class manages the message box ( confirmation ... ) displays.
 *  The following attributes:
 * 
 *  <BR> ivLblMessage  contains the corresponding message ;
 *  <BR> ivBttOK       is the continue button ;
 *  <BR> ivBttCancel   is the abort button ;
 *  <BR> ivAnswer      contains the meaning of the button.
 */
public final class DlgMessage
  extends JDialog
{
/**
 * Message kinds choose the title. Only MSG_QUESTION shows the Cancel button, and any value other
 * than the first three gets the information title.
 */
public  static final int MSG_ERROR       =  1 ;
public  static final int MSG_WARNING     =  2 ;
public  static final int MSG_QUESTION    =  3 ;
public  static final int MSG_INFORMATION =  4 ;

/**
 * The answers display() returns. Closing the box from its frame counts as MSG_NO.
 */
public  static final int MSG_YES         =  1 ;
public  static final int MSG_NO          = -1 ;

   private JLabel    ivLblMessage = null ;
   private JButton   ivBttOK      = null ;
           JButton   ivBttCancel  = null ;
   private int       ivAnswer     = 0 ;


/*===========================================================================*
 *  Construction                                                             *
 *===========================================================================*/
/**
 * Construit une instance par défaut.
 */
private DlgMessage()
{
   this(new Frame(), MSG_QUESTION, "What a question ?\n Please answer quickly" ) ;
}


/**
 *  Message box constructor from a parent Dialog.
 *  
 *  @param parent The creation parent Dialog.
 */
private DlgMessage( final Dialog parent, final int option, final String text )
{
   super( parent, true ) ;
   initialize(option, text) ;
}


/**
 *  Message box constructor from a parent Frame.
 *  
 *  @param parent The creation parent Frame.
 */
private DlgMessage( final Frame parent, final int option, final String text )
{
   super( parent, true ) ;
   initialize(option, text) ;
}


/**
 * Lance le DlgMessage.
 * 
 * @param parent Un composant.
 * @param option Le type du message.
 * @param text   Le texte du message.
 * @return La réponse en fonction du bouton enfoncé.
 */
public static int display( final Window parent, final int option, final String text )
{
   DlgMessage  dialog ;
   
   // This blocks until the box is closed, because the modal dialog is shown from inside the
   // constructor. A parent that is neither a Frame nor a Dialog makes the cast throw
   // ClassCastException. A null parent takes the Dialog branch.
   if ( parent instanceof Frame ) {
	   dialog = new DlgMessage( (Frame) parent, option, text ) ;
   }
   else {
	   dialog = new DlgMessage( (Dialog) parent, option, text ) ;
   }
   
   // The dialog is already disposed here, but the answer is still held in its field.
   return dialog.getAnswer() ;
}


/*===========================================================================*
 *  Events                                                                   *
 *===========================================================================*/
/**
 *  Gestion des clics sur les boutons.
 *
 *  @param event L'ActionEvent éxécuté.
 */
private void eventButtonClicked( final ActionEvent event )
{
   // Each button stores its answer before dispose(). The answer is read only once the modal show
   // has returned.
   if ( event.getSource() == ivBttOK ) {
      ivAnswer = MSG_YES ;
      dispose() ;
   }
   if ( event.getSource() == ivBttCancel ) {
      ivAnswer = MSG_NO ;
      dispose() ;
   }
}


/*===========================================================================*
 *  Accessors                                                                *
 *===========================================================================*/
/**
 *  Return the answer to be done. MSG_YES or MSG_NO.
 *  
 *  @return The user answer.
 */
private int getAnswer()
{
   return ivAnswer ;
}


/**
 * @param type    Le type d'affichage du message.
 * @param message Le message à afficher.
 */
private void initialize(final int type, final String message) {
	String  title ;
	
   switch ( type ) {
   case MSG_ERROR :
      title = Tools.translate( "Message-Error" ) ;
      break ;
      
   case MSG_WARNING :
      title = Tools.translate( "Message-Warning" ) ;
      break ;
      
   case MSG_QUESTION :
      title = Tools.translate( "Message-Question" ) ;
      break ;
      
   default :
      title = Tools.translate( "Message-Information" ) ;
   }
   setTitle( title ) ;
   setName( "DlgMessage" ) ;

   setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE ) ;
   getContentPane().setLayout( new FlowLayout( FlowLayout.CENTER, 4, 16) ) ;
   // This listener runs before the dispose-on-close action, so a frame close goes through Cancel
   // and yields MSG_NO. That holds even when Cancel is hidden, because doClick() still fires its
   // listeners.
   addWindowListener( new WindowAdapter() {
      public void windowClosing( final WindowEvent event )
      {
         ivBttCancel.doClick() ;
      }
   } ) ;

   // The label must exist before the sizing below. It is added before the buttons, so FlowLayout
   // puts the text first.
   initializeMessage( message ) ;
   initializeToolbar( type ) ;

   // The width follows the label, floored at 200 and capped here at 600, so wider text is clipped.
   // A 350-pixel label gives 370 plus the frame insets. This is too narrow for the label and both
   // 98-pixel buttons on one row, so the buttons wrap below.
   final int	w = Math.min( ivLblMessage.getPreferredSize().width, 600 )
				  + 20 + FrmMain.getFrameInsetsDimension().width ;
   // The fixed height fits one 18-pixel text row and one 32-pixel button row with 16-pixel gaps:
   // 16+18+16+32+16 = 98. Taller text gets no extra room.
   final int	h = 98 + FrmMain.getFrameInsetsDimension().height ;
   int x = ( Toolkit.getDefaultToolkit().getScreenSize().width - w ) / 2 ;
   int y = ( Toolkit.getDefaultToolkit().getScreenSize().height - h ) / 2 ;
   
   // Centre over the owner when there is one; otherwise the screen centre above is kept.
   if ( getParent()!= null ) {
	   x = getParent().getX() + ( getParent().getWidth() - w ) / 2 ;
	   y = getParent().getY() + ( getParent().getHeight() - h ) / 2 ;
   }
   
   this.setBounds( x, y, w,h ) ;
   // This must stay last. Showing the modal dialog blocks here until it is disposed.
   this.setVisible( true ) ;
}


/**
 * Creates the label showing the message.
 */
private void initializeMessage( final String message )
{
	ivLblMessage = new JLabel() ;
	ivLblMessage.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
	ivLblMessage.setOpaque( false ) ;
	ivLblMessage.setHorizontalAlignment( JLabel.CENTER ) ;

	ivLblMessage.setText( message ) ;
	getContentPane().add( ivLblMessage ) ;
	
	// The floors stop short or empty text from making the box narrower than the button row, which
	// is 4+98+4+98+4 = 208 pixels.
	int w = Math.max( ivLblMessage.getPreferredSize().width, 200 ) ;
	int h = Math.max( ivLblMessage.getPreferredSize().height, 18 ) ;
	ivLblMessage.setPreferredSize( new Dimension( w, h ) ) ;
}


/**
 * Creates the toolbar shown in the dialog box.
 */
private void initializeToolbar( final int type )
{
	// OK Button
	ivBttOK = new JButton() ;
	ivBttOK.setPreferredSize( new Dimension( 98, 32) ) ;
	ivBttOK.setIcon( Tools.getIcon( "OK.gif" ) ) ;
	ivBttOK.setRolloverIcon( Tools.getIcon( "OKSelected.gif" ) ) ;
	ivBttOK.setPressedIcon( Tools.getIcon( "OKSelected.gif" ) ) ;
	ivBttOK.setToolTipText( Tools.translate( "Message-YES" ) ) ;
	ivBttOK.setFocusPainted( false ) ;
	ivBttOK.addActionListener( new ActionListener() {
		public void actionPerformed( final ActionEvent event )
		{
		   eventButtonClicked( event ) ;
		}
	} ) ;    
	getContentPane().add( ivBttOK ) ;
  
	// Cancel button
	ivBttCancel = new JButton() ;
	ivBttCancel.setPreferredSize( new Dimension( 98, 32) ) ;
	ivBttCancel.setIcon( Tools.getIcon( "Cancel.gif" ) ) ;
	ivBttCancel.setRolloverIcon( Tools.getIcon( "CancelSelected.gif" ) ) ;
	ivBttCancel.setPressedIcon( Tools.getIcon( "CancelSelected.gif" ) ) ;
	ivBttCancel.setToolTipText( Tools.translate( "Message-NO" ) ) ;
	ivBttCancel.setFocusPainted( false ) ;
	ivBttCancel.addActionListener( new ActionListener() {
		public void actionPerformed( final ActionEvent event )
		{
			eventButtonClicked( event ) ;
		}
	} ) ;    
	getContentPane().add( ivBttCancel ) ;

	// Only questions offer a choice. Other kinds keep just OK, with the Continue tooltip.
	if ( type != MSG_QUESTION ) {
		ivBttCancel.setVisible( false ) ;
		ivBttOK.setToolTipText( Tools.translate( "Message-Continue" ) ) ;
	}
}


/**
 * La méthode principale est utilisée pour du test uniquement.
 */
public static void main( final String[] args )
{
   try {
      DlgMessage aDlgMessage = new DlgMessage() ;
      // This is added after the modal dialog has already closed.
      aDlgMessage.addWindowListener( new WindowAdapter() {
         public void windowClosing( final WindowEvent event )
         {
            System.exit( 0 ) ;
         }
      } ) ;
      // The modal dialog is closed once its constructor returns
      System.exit( 0 ) ;
   } catch ( Throwable e ) {
      System.err.println( "Exception occurred in main() of javax.swing.JFrame" ) ;
      e.printStackTrace(System.out) ;
   }
}


} // FIN DE LA CLASSE DlgMessage
