/*
 * Modal registration dialog that shows a translated note, a read-only code from a Shareware object
 * and a field where the user types a key. OK passes the typed key to Shareware.setKey, reports the
 * outcome in a message box and closes once the object reports itself registered; Help opens a help
 * page and Cancel closes. The public constructors keep the caller's Shareware instance, so its
 * state after the dialog closes reflects what was entered. The private constructor, used by main,
 * builds its own from decoded statistics. initialize shows the window, so a modal construction
 * blocks until dispose.
 */
package kgd.card.player.gui;

import java.awt.Dialog;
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
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import kgd.card.player.io.Shareware;
import kgd.card.player.io.StatCodec;

/* DlgShareware
 * ------------------------
 *
 * Public class DlgShareware
 * Final
 *
 * Extends
 * JDialog
 */
public final class DlgShareware extends JDialog {

	// Ref composants du dialogue
	private JTextField ivTxtKey;
	private JButton ivBttOK;
	private JButton ivBttHelp;
	private JButton ivBttCancel;

	// L'enregistrement shareware
	private Shareware ivShareware;



	/*
	 * Constructeur privé, utilisé dans une méthode main
	 * Modifier : private
	 * return : new
	 */
	private DlgShareware() {
		StatCodec vlStatCodec;

		// Charge les données s'il y en a 
		vlStatCodec = new StatCodec();
		// Decoding failures are swallowed, so the dialog still opens with whatever statistics the
		// codec holds after the attempt.
		try { vlStatCodec.decode(); }
		catch (Exception e) { }
		// Shareware
		ivShareware = new Shareware(vlStatCodec.getStats());
		initialize();
	}



	/*
	 * Constructeur de la classe DlgShareware
	 * Modifier : public
	 * return : new
	 */
	public DlgShareware( Dialog vpParent, Shareware vpShareware ) {
		// Modal: initialize's setVisible(true) blocks until dispose, so when this constructor
		// returns the caller can inspect vpShareware, which setKey may have changed.
		super( vpParent, true );
		ivShareware = vpShareware;
		initialize();
	}



	/*
	 * Constructeur de la classe DlgShareware
	 * Modifier : public
	 * return : new
	 */
	public DlgShareware( Frame vpParent, Shareware vpShareware ) {
		// Frame-owned variant of the same modal setup.
		super( vpParent, true );
		ivShareware = vpShareware;
		initialize();
	}



	/*
	 * Vérifie la clé
	 * Modifier : private
	 * return : void
	 */
	private void checkKey() {
		String vlTitle;

		// The boolean from setKey only selects the message text; whether the dialog closes depends
		// on isRegistered afterwards.
		if (ivShareware.setKey(ivTxtKey.getText()))
			 vlTitle = Tools.translate("Shareware-GoodKey");
		else vlTitle = Tools.translate("Shareware-BadKey");
		DlgMessage.display(this, 4, vlTitle);
		// When the object is not registered, the dialog stays open so another key can be typed.
		if (ivShareware.isRegistered()) dispose();
	}



	/*
	 * Gère les événements de type ActionEvent sur les boutons
	 * Modifier : private
	 * return : void
	 */
	private void eventButtonClicked( ActionEvent vpEvent ) {
		// OK
		if (vpEvent.getSource() == ivBttOK) checkKey();
		// Help
		if (vpEvent.getSource() == ivBttHelp)
			new DlgHelp(this).showPage("AboutRegistration.htm");
		// Cancel
		if (vpEvent.getSource() == ivBttCancel) dispose();
	}



	/*
	 * Initialise le dialogue
	 * Modifier : private
	 * return : void
	 */
	private void initialize() {
		// Configuration du dialogue
		setTitle( Tools.translate( "Shareware-Title" ));
		setName( "DlgShareware" );
		// Gaps of 4 stack the three 312-wide panels, one per row.
		this.getContentPane().setLayout( new FlowLayout( FlowLayout.CENTER, 4, 4 ));
		this.addWindowListener(
			new WindowAdapter() {
				public void windowClosing( WindowEvent vpEvent ) {
					dispose();
				}
			}
		);
		// Init composants
		initializeComponents();

		// Ajuste le dialogue à sa taille préféré
		int vlWidth = 320 + FrmMain.getFrameInsetsDimension().width;
		int vlHeight = 304 + FrmMain.getFrameInsetsDimension().height;
		int vlX = ( Toolkit.getDefaultToolkit().getScreenSize().width - vlWidth ) / 2;
		int vlY = ( Toolkit.getDefaultToolkit().getScreenSize().height - vlHeight ) / 2;
		// Centred over the parent when there is one, otherwise on the screen.
		if( this.getParent() != null ) {
			vlX = ( this.getParent().getX()) + (( this.getParent().getWidth() - vlWidth ) / 2 );
			vlY = ( this.getParent().getY()) + (( this.getParent().getHeight() - vlHeight ) / 2 );
		}
		this.setBounds( vlX, vlY, vlWidth, vlHeight );
		this.setVisible( true );
	}



	/*
	 * Initialise les composants du dialogue
	 * Modifier : private
	 * return : void
	 */
	private void initializeComponents() {
		JPanel vlContainer;
		JTextArea vlInfos;
		JLabel vlCode;
		JTextField vlTxtCode;
		JLabel vlKey;

		// ************************* Informations **************************
		vlContainer = new JPanel( new FlowLayout( FlowLayout.CENTER, 2, 2 ), false );
		vlContainer.setPreferredSize( new Dimension( 312, 200 ));
		vlContainer.setBorder( new EtchedBorder());
		this.getContentPane().add( vlContainer );
		vlInfos = new JTextArea();
		// Read-only, transparent, word-wrapped area that holds the translated note inside the
		// 200-high panel.
		vlInfos.setPreferredSize( new Dimension( 304, 172 ));
		vlInfos.setFont( new Font( "dialog.bold", Font.BOLD, 12 ));
		vlInfos.setEditable( false );
		vlInfos.setOpaque(false);
		vlInfos.setLineWrap(true);
		vlInfos.setWrapStyleWord(true);
		vlInfos.setText(Tools.translate("Shareware-Note"));
		vlContainer.add( vlInfos );

		// *********************** Clé ***********************
		vlContainer = new JPanel( new FlowLayout( FlowLayout.LEFT, 2, 2 ), false );
		vlContainer.setPreferredSize( new Dimension( 312, 48 ));
		vlContainer.setBorder( new EtchedBorder());
		this.getContentPane().add( vlContainer );
		vlCode = new JLabel();
		// Label 212 + field 90 + gaps fit in the 312 width, so each label shares a line with its
		// field: code on the first line, key on the second.
		vlCode.setPreferredSize( new Dimension( 212, 19 ));
		vlCode.setFont( new Font( "dialog.bold", Font.BOLD, 12 ));
		vlCode.setHorizontalAlignment( JLabel.LEFT );
		vlCode.setText(Tools.translate("Shareware-Code"));
		vlContainer.add( vlCode );
		vlTxtCode = new JTextField();
		vlTxtCode.setPreferredSize( new Dimension( 90, 19 ));
		vlTxtCode.setFont( new Font( "dialog.bold", Font.BOLD, 12 ));
		vlTxtCode.setHorizontalAlignment( JTextField.CENTER );
		// Shows the value from Shareware.getCode; not editable.
		vlTxtCode.setEditable(false);
		vlTxtCode.setText(ivShareware.getCode());
		vlContainer.add( vlTxtCode );
		vlKey = new JLabel();
		vlKey.setPreferredSize( new Dimension( 212, 19 ));
		vlKey.setFont( new Font( "dialog.bold", Font.BOLD, 12 ));
		vlKey.setHorizontalAlignment( JLabel.LEFT );
		vlKey.setText(Tools.translate("Shareware-Key"));
		vlContainer.add( vlKey );
		ivTxtKey = new JTextField();
		ivTxtKey.setPreferredSize( new Dimension( 90, 19 ));
		ivTxtKey.setFont( new Font( "dialog.bold", Font.BOLD, 12 ));
		ivTxtKey.setHorizontalAlignment( JTextField.CENTER );
		// Starts empty; its text is read only when OK triggers checkKey.
		ivTxtKey.setText("");
		vlContainer.add( ivTxtKey );

		// *********************************** Boutons *****************************
		vlContainer = new JPanel( new FlowLayout( FlowLayout.CENTER, 2, 2 ), false );
		// Three 100-wide buttons with 2-pixel gaps fit on one line of the 312-wide panel.
		vlContainer.setPreferredSize( new Dimension( 312, 40 ));
		vlContainer.setBorder( new EtchedBorder());
		this.getContentPane().add( vlContainer );
		// ** OK
		ivBttOK = new JButton();
		ivBttOK.setPreferredSize( new Dimension( 100, 32 ));
		ivBttOK.setIcon( Tools.getIcon( "OK.gif" ));
		ivBttOK.setRolloverIcon( Tools.getIcon( "OKSelected.gif" ));
		ivBttOK.setPressedIcon( Tools.getIcon( "OKSelected.gif" ));
		ivBttOK.setToolTipText( Tools.translate( "Shareware-OK" ));
		ivBttOK.setFocusPainted( false );
		// All three buttons share eventButtonClicked, which dispatches on the event source.
		ivBttOK.addActionListener(
			new ActionListener() {
				public void actionPerformed(final ActionEvent vpEvent) {
					eventButtonClicked(vpEvent);
				}
			}
		);
		vlContainer.add( ivBttOK );
		// ** Help
		ivBttHelp = new JButton();
		ivBttHelp.setPreferredSize( new Dimension( 100, 32 ));
		ivBttHelp.setIcon( Tools.getIcon( "Help.gif" ));
		ivBttHelp.setRolloverIcon( Tools.getIcon( "HelpSelected.gif" ));
		ivBttHelp.setPressedIcon( Tools.getIcon( "HelpSelected.gif" ));
		ivBttHelp.setToolTipText( Tools.translate( "Shareware-Help" ));
		ivBttHelp.setFocusPainted( false );
		ivBttHelp.addActionListener(
			new ActionListener() {
				public void actionPerformed(final ActionEvent vpEvent) {
					eventButtonClicked(vpEvent);
				}
			}
		);
		vlContainer.add( ivBttHelp );
		// ** Cancel
		ivBttCancel = new JButton();
		ivBttCancel.setPreferredSize( new Dimension( 100, 32 ));
		ivBttCancel.setIcon( Tools.getIcon( "Cancel.gif" ));
		ivBttCancel.setRolloverIcon( Tools.getIcon( "CancelSelected.gif" ));
		ivBttCancel.setPressedIcon( Tools.getIcon( "CancelSelected.gif" ));
		ivBttCancel.setToolTipText( Tools.translate( "Shareware-Cancel" ));
		ivBttCancel.setFocusPainted( false );
		ivBttCancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(final ActionEvent vpEvent) {
					eventButtonClicked(vpEvent);
				}
			}
		);
		vlContainer.add( ivBttCancel );
	}



	/*
	 * Dialog test
	 * Modifier : public
	 * return : void
	 */
	public static void main( String[] vpParam ) {
		try {
			// The private constructor calls the default JDialog constructor, so the dialog is
			// non-modal and main goes on to attach the exit listener.
			DlgShareware vlDlg = new DlgShareware();
			vlDlg.addWindowListener(
				new WindowAdapter() {
					public void windowClosing( WindowEvent vpEvent ) {
						System.exit(0);
					}
  				}
  			);
			vlDlg.setVisible( true );
		}
		catch ( Throwable vpThrowable ) {
			System.err.println( "Exception occurred in main() of javax.swing.JFrame" );
			vpThrowable.printStackTrace( System.out );
		}
	}
}
