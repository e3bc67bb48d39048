package kgd.card.player.gui;

import java.awt.Color;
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
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import kgd.card.player.data.Score;

/**
 * This class manages the winning windows which allows the user to enter
 * his name in order to save his score in the history.
 * 
 * <ul>
 * <li> ivLblTitle        contains the player rank, or X ;
 * <li> ivLblTime         contains the Time label ;
 * <li> ivLblTimeValue    contains the Time value ;
 * <li> ivLblBuilding     contains the building label ;
 * <li> ivLblBuildingValue contains the Building value ;
 * <li> ivLblUndo         contains the Undo label ;
 * <li> ivLblUndoValue    contains the corresponding Undo value ;
 * <li> ivLblAutoMove     contains the Wrong moves label ;
 * <li> ivLblAutoMoveValue contains the Wrong moves value ;
 * <li> ivLblRedeal       contains the Redeal label ;
 * <li> ivLblRedealValue  contains the Redeal count value ;
 * <li> ivLblBonus        contains the Bonus label ;
 * <li> ivLblBonusValue   contains the Bonus value ;
 * <li> ivLblTotal        contains the Total label ;
 * <li> ivLblTotalValue   contains the Total score value ;
 * <li> ivLblRank         contains the Rank label ;
 * <li> ivLblRankValue    contains the player ranking ;
 * <li> ivLblPlayer       contains the Player label ;
 * <li> ivTxtPlayer       contains the player editable name ;
 * <li> ivBttContinue     is the continue button ;
 * <li> ivScore           contains the score information to be displayed
 * <li>    for the history ;
 * <li> ivRank            contains the new position in the ranking ;
 * <li> ivPlayer          contains the player name.
 * </ul>
 * 
 * @see Score
 */
public final class DlgName
  extends JDialog
{
	
// Display widget.
   private JLabel  ivLblTitle = null ;
   private JLabel  ivLblTime = null ;
   private JLabel  ivLblTimeValue = null ;
   private JLabel  ivLblBonus = null ;
   private JLabel  ivLblBonusValue = null ;
   private JLabel  ivLblBuilding = null ;
   private JLabel  ivLblBuildingValue = null ;
   private JLabel  ivLblUndo = null ;
   private JLabel  ivLblUndoValue = null ;
   private JLabel  ivLblAutoMove = null ;
   private JLabel  ivLblAutoMoveValue = null ;
   private JLabel  ivLblRedeal = null ;
   private JLabel  ivLblRedealValue = null ;
   private JLabel  ivLblTotal = null ;
   private JLabel  ivLblTotalValue = null ;
   private JLabel  ivLblRank = null ;
   private JLabel  ivLblRankValue = null ;
   private JLabel  ivLblPlayer = null ;
   private JTextField  ivTxtPlayer = null ;
   private JButton  ivBttContinue = null ;

// Parameters.
   private Score  ivScore = null ;
   /**
    * A rank below 1 shows X as the title and hides the name entry.
    */
   private int  ivRank = 0 ;
   /**
    * The name returned by getPlayer(). It starts as the score's name and is replaced by the field
    * text only when Continue is pressed.
    */
   private String  ivPlayer = null ;

  
	/** Construit une instance par défaut. */
	public DlgName()
	{
		// With no owner the dialog is not modal, so initialize() returns at once. The rank stays
		// 0, which gives the X title and a hidden name field.
		ivScore = new Score() ;
		initialize() ;
	}

	
	/**
	* @param frame  La fenêtre parente.
	* @param score  Les valeurs du score.
	* @param rank   Le rang de victoire.
	*/
	public DlgName( Frame frame, Score score, int rank )
	{
		// Modal: initialize() shows the dialog, so this returns only after it is closed, and only
		// then is getPlayer() meaningful. The score must not be null.
		super( frame, true ) ;
		ivScore = score ;
		// This must be set before initialize(), which reads it to pick the title and the name
		// field's visibility.
		ivRank = rank ;
		ivPlayer = ivScore.getPlayer() ;
		initialize() ;
	}

	
	/** S'assure qu'un nom de joueur est présent. */
	private void checkPlayer()
	{
		// An empty field becomes Quid. Text made only of spaces is kept as typed.
		ivPlayer = ( ivTxtPlayer.getText().equals( "" ) ) ? "Quid" : ivTxtPlayer.getText() ;
	}
	
	
	/**
	* Gestion des clics sur les boutons.
	* @param event L'ActionEvent.
	*/
	private void eventButtonClicked( ActionEvent event )
	{
		// Si c'est le bouton OK ...
		if ( event.getSource() == ivBttContinue ) {
			// Only Continue reads the field.
			checkPlayer() ;
			dispose() ;
		}
	}
	

	/**
	* return the player name associated to this dialog.
	* @return  The name associated to this Score.
	*/
	public String getPlayer()
	{
		return ivPlayer ;
	}
	
		
	/** Creates the DlgName frame window. */
	private void initialize()
	{
		setTitle( Tools.translate( "Name-Title" ) ) ;
		setName( "DlgName" ) ;
		
		getContentPane().setLayout( new FlowLayout( FlowLayout.CENTER, 4, 4) ) ;
		// A frame close skips checkPlayer(). getPlayer() then returns the score's own name, or
		// null after the default constructor.
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent event )
			{
				dispose() ;
			}
		} ) ;
	    
		// Components come first, because initializeValues() writes into the labels and field
		// created here.
		initializeComponents() ;
		initializeValues() ;

		// Place the Dialog in the middle.
		int w = 218 + FrmMain.getFrameInsetsDimension().width ;
		// Four stacked rows (title, score panel, name panel, button) with 4-pixel gaps:
		// 4+70+4+148+4+32+4+32+4 = 302.
		int h = 302 + FrmMain.getFrameInsetsDimension().height ;
		int x = ( Toolkit.getDefaultToolkit().getScreenSize().width - w ) / 2 ;
		int y = ( Toolkit.getDefaultToolkit().getScreenSize().height - h ) / 2 ;
		// Centre over the owner when there is one; otherwise the screen centre above is kept.
		if ( getParent() != null ) {
			x = getParent().getX() + ( getParent().getWidth() - w ) / 2 ;
			y = getParent().getY() + ( getParent().getHeight() - h ) / 2 ;
		}
		this.setBounds( x, y, w, h ) ;
		// This stays last. In the modal form it blocks until dispose().
		this.setVisible( true ) ;
	}

	
	/** Initialisation des composants. */
	private void initializeComponents()
	{
		JPanel  panel ;
		JSeparator separator ;
		

		// Title
		ivLblTitle = new JLabel() ;
		ivLblTitle.setPreferredSize( new Dimension( 210, 70) ) ;
		ivLblTitle.setFont( new Font( "dialog.bold", Font.BOLD, 20) ) ;
		ivLblTitle.setForeground( Color.black ) ;
		ivLblTitle.setHorizontalAlignment( SwingConstants.CENTER ) ;
		ivLblTitle.setHorizontalTextPosition( SwingConstants.CENTER ) ;
		ivLblTitle.setVerticalAlignment( SwingConstants.CENTER ) ;
		ivLblTitle.setVerticalTextPosition( SwingConstants.CENTER ) ;
		ivLblTitle.setIcon( Tools.getIcon( "DlgNameIcon.gif" ) ) ;
		getContentPane().add( ivLblTitle ) ;
	    
		// Score
		panel = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0), false ) ;
		// Seven 20-pixel rows and two 2-pixel separators make 144, plus the 2-pixel etched border
		// at top and bottom: 148.
		panel.setPreferredSize( new Dimension( 210, 148) ) ;
		panel.setBorder( new EtchedBorder() ) ;
		getContentPane().add( panel ) ;
	      
		// Time
		ivLblTime = new JLabel() ;
		// Each 142-pixel caption and its 52-pixel value total 194, the same as the separator
		// width. With no gaps, each pair fills exactly one row of the panel.
		ivLblTime.setPreferredSize( new Dimension( 142, 20) ) ;
		ivLblTime.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblTime.setHorizontalAlignment( SwingConstants.LEFT ) ;
		ivLblTime.setText( Tools.translate( "Name-Time" ) ) ;
		panel.add( ivLblTime ) ;

		// TimeValue
		ivLblTimeValue = new JLabel() ;
		ivLblTimeValue.setPreferredSize( new Dimension( 52, 20) ) ;
		ivLblTimeValue.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblTimeValue.setHorizontalAlignment( SwingConstants.RIGHT ) ;
		panel.add( ivLblTimeValue ) ;

		// separation
		separator = new JSeparator( SwingConstants.HORIZONTAL ) ;
		separator.setPreferredSize( new Dimension( 194, 2) ) ;
		panel.add( separator ) ;

		// Building
		ivLblBuilding = new JLabel() ;
		ivLblBuilding.setPreferredSize( new Dimension( 142, 20) ) ;
		ivLblBuilding.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblBuilding.setHorizontalAlignment( SwingConstants.LEFT ) ;
		ivLblBuilding.setText( Tools.translate( "Name-Building" ) ) ;
		panel.add( ivLblBuilding ) ;
		
		// BuildingValue
		ivLblBuildingValue = new JLabel() ;
		ivLblBuildingValue.setPreferredSize( new Dimension( 52, 20) ) ;
		ivLblBuildingValue.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblBuildingValue.setHorizontalAlignment( SwingConstants.RIGHT ) ;
		panel.add( ivLblBuildingValue ) ;
		
		// Undo #
		ivLblUndo = new JLabel() ;
		ivLblUndo.setPreferredSize( new Dimension( 142, 20) ) ;
		ivLblUndo.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblUndo.setHorizontalAlignment( SwingConstants.LEFT ) ;
		ivLblUndo.setText( Tools.translate( "Name-Undo" ) ) ;
		panel.add( ivLblUndo ) ;
		
		// UndoValue
		ivLblUndoValue = new JLabel() ;
		ivLblUndoValue.setPreferredSize( new Dimension( 52, 20) ) ;
		ivLblUndoValue.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblUndoValue.setHorizontalAlignment( SwingConstants.RIGHT ) ;
		panel.add( ivLblUndoValue ) ;

		// Wrong moves #
		ivLblAutoMove = new JLabel() ;
		ivLblAutoMove.setPreferredSize( new Dimension( 142, 20) ) ;
		ivLblAutoMove.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblAutoMove.setHorizontalAlignment( SwingConstants.LEFT ) ;
		ivLblAutoMove.setText( Tools.translate( "Name-WrongMove" ) ) ;
		panel.add( ivLblAutoMove ) ;
		
		// Wrong moves value
		ivLblAutoMoveValue = new JLabel() ;
		ivLblAutoMoveValue.setPreferredSize( new Dimension( 52, 20) ) ;
		ivLblAutoMoveValue.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblAutoMoveValue.setHorizontalAlignment( SwingConstants.RIGHT ) ;
		panel.add( ivLblAutoMoveValue ) ;
		
		// Redeal #
		ivLblRedeal = new JLabel() ;
		ivLblRedeal.setPreferredSize( new Dimension( 142, 20) ) ;
		ivLblRedeal.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblRedeal.setHorizontalAlignment( SwingConstants.LEFT ) ;
		ivLblRedeal.setText( Tools.translate( "Name-Redeals" ) ) ;
		panel.add( ivLblRedeal ) ;
	      
		// Redeal #Value
		ivLblRedealValue = new JLabel() ;
		ivLblRedealValue.setPreferredSize( new Dimension( 52, 20) ) ;
		ivLblRedealValue.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblRedealValue.setHorizontalAlignment( SwingConstants.RIGHT ) ;
		panel.add( ivLblRedealValue ) ;
	      
		// Bonus
		ivLblBonus = new JLabel() ;
		ivLblBonus.setPreferredSize( new Dimension( 142, 20) ) ;
		ivLblBonus.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblBonus.setHorizontalAlignment( SwingConstants.LEFT ) ;
		ivLblBonus.setText( Tools.translate( "Name-Bonus" ) ) ;
		panel.add( ivLblBonus ) ;
	      
		// BonusValue
		ivLblBonusValue = new JLabel() ;
		ivLblBonusValue.setPreferredSize( new Dimension( 52, 20) ) ;
		ivLblBonusValue.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblBonusValue.setHorizontalAlignment( SwingConstants.RIGHT ) ;
		panel.add( ivLblBonusValue ) ;
	      
		// separation
		separator = new JSeparator( SwingConstants.HORIZONTAL ) ;
		separator.setPreferredSize( new Dimension( 194, 2) ) ;
		panel.add( separator ) ;
	      
		// Total
		ivLblTotal = new JLabel() ;
		ivLblTotal.setPreferredSize( new Dimension( 142, 20) ) ;
		ivLblTotal.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblTotal.setHorizontalAlignment( SwingConstants.LEFT ) ;
		ivLblTotal.setText( Tools.translate( "Name-Total" ) ) ;
		panel.add( ivLblTotal ) ;
	      
		// TotalValue
		ivLblTotalValue = new JLabel() ;
		ivLblTotalValue.setPreferredSize( new Dimension( 52, 20) ) ;
		ivLblTotalValue.setFont( new Font( "dialog.bold", Font.BOLD, 14) ) ;
		ivLblTotalValue.setForeground( Color.red ) ;
		ivLblTotalValue.setHorizontalAlignment( SwingConstants.RIGHT ) ;
		panel.add( ivLblTotalValue ) ;

		// Player panel
		panel = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 4), false ) ;
		// One 20-pixel row with 4-pixel gaps plus the 2-pixel border on each side: 4+20+4+4 = 32.
		// The label and field together take 92+102 = 194.
		panel.setPreferredSize( new Dimension( 210, 32) ) ;
		panel.setBorder( new EtchedBorder() ) ;
		getContentPane().add( panel ) ;
	      
		// Player
		ivLblPlayer = new JLabel() ;
		ivLblPlayer.setPreferredSize( new Dimension( 92, 20) ) ;
		ivLblPlayer.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		ivLblPlayer.setHorizontalAlignment( SwingConstants.LEFT ) ;
		ivLblPlayer.setText( Tools.translate( "Name-Player" ) ) ;
		panel.add( ivLblPlayer ) ;
	      
		// PlayerValue
		ivTxtPlayer = new JTextField() ;
		ivTxtPlayer.setPreferredSize( new Dimension( 102, 20) ) ;
		ivTxtPlayer.setFont( new Font( "dialog.bold", Font.BOLD, 12) ) ;
		panel.add( ivTxtPlayer ) ;
	    
		// This relies on ivRank being set before initialize(). A hidden field is still filled with
		// the score's name, and Continue still reads it.
		if ( ivRank < 1 ) {
			ivLblPlayer.setVisible( false ) ;
			ivTxtPlayer.setVisible( false ) ;
		}
		
		// OK Button
		ivBttContinue = new JButton() ;
		ivBttContinue.setPreferredSize( new Dimension( 210, 32) ) ;
		ivBttContinue.setIcon( Tools.getIcon( "OK.gif" ) ) ;
		ivBttContinue.setRolloverIcon( Tools.getIcon( "OKSelected.gif" ) ) ;
		ivBttContinue.setPressedIcon( Tools.getIcon( "OKSelected.gif" ) ) ;
		ivBttContinue.setToolTipText( Tools.translate( "Name-OK" ) ) ;
		ivBttContinue.setFocusPainted( false ) ;
		ivBttContinue.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent event )
			{
				eventButtonClicked( event ) ;
			}
		} ) ;    
		getContentPane().add( ivBttContinue ) ;
	}

	
	/**
	* Displays Score Item information in the corresponding locations.
	*/
	private void initializeValues()
	{
		// Negative counts are shown as this prefix and the magnitude, so -3 becomes "- 3". Time
		// and building are shown as plain numbers.
		final String	NEGATIVE ="- " ;
		
		// Rank or X
		if ( ivRank > 0 ) {
			ivLblTitle.setText( String.valueOf( ivRank ) ) ;
		}
		else {
			ivLblTitle.setText( "X" ) ;
		}
		// The Time
		ivLblTimeValue.setText( String.valueOf( ivScore.getTime() ) ) ;

		// The building value
		ivLblBuildingValue.setText( String.valueOf( ivScore.getBuilding() ) ) ;
		
		// # of Undo count for the current game
		if ( ivScore.getUndo() < 0 ) {
			ivLblUndoValue.setText( NEGATIVE + Math.abs( ivScore.getUndo() ) ) ;
		}
		else {
			ivLblUndoValue.setText( String.valueOf( ivScore.getUndo() ) ) ;
		}

		// # of Auto move for the current game
		if ( ivScore.getAutoMove() < 0 ) {
			ivLblAutoMoveValue.setText( NEGATIVE + Math.abs( ivScore.getAutoMove() ) ) ;
		}
		else {
			ivLblAutoMoveValue.setText( String.valueOf( ivScore.getAutoMove() ) ) ;
		}

		// # of Redeal count for the current game
		if ( ivScore.getRedeal() < 0 ) {
			ivLblRedealValue.setText( NEGATIVE + Math.abs( ivScore.getRedeal() ) ) ;
		}
		else {
			ivLblRedealValue.setText( String.valueOf( ivScore.getRedeal() ) ) ;
		}

		// The bonus score
		if ( ivScore.isComplete() ) {
			ivLblBonusValue.setText( String.valueOf( ivScore.getBonus() ) ) ;
		}
		else {
			ivLblBonusValue.setText( "0" ) ;
		}
		
		// The total score
		ivLblTotalValue.setText( String.valueOf( ivScore.getTotal() ) ) ;
		
		// For the player name.
		ivTxtPlayer.setText( ivScore.getPlayer() ) ;
	}
	
	
	/**
	* La méthode principale est utilisée pour du test uniquement.
	* @param args Not used.
	*/
	public static void main( String[] args )
	{
		try {
			// The default dialog is not modal and is already visible once constructed. The
			// listener attached afterwards ends the process on close.
			DlgName aDlg = new DlgName() ;
			aDlg.addWindowListener( new WindowAdapter() {
				public void windowClosing( WindowEvent event )
				{
					System.exit( 0 ) ;
				}
			} ) ;
			aDlg.setVisible( true ) ;
		} catch ( Throwable exception ) {
			System.err.println( "Exception occurred in main() of javax.swing.JFrame" ) ;
			exception.printStackTrace( System.out ) ;
		}
	}
} // End of class DlgName
