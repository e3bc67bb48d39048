package kgd.card.player.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import kgd.card.player.data.Card;
import kgd.card.player.data.Drag;
import kgd.card.player.data.Foundation;
import kgd.card.player.data.Game;
import kgd.card.player.data.Pile;
import kgd.card.player.data.Stock;

/*##############################################################################*/
/**
@invisible
*/
public final class GameUI extends JPanel
{
	//=======================================================
	//
	//   Constants
	//
	//-======================================================
	//-------------------------------------------------------
	//   Option Values
	//-------------------------------------------------------
	public static final int GRID_RECTANGLE = 0;
	public static final int GRID_WALL = 1;
	public static final int GRID_PYRAMID = 2;
	//-------------------------------------------------------
	//   Cursors
	//-------------------------------------------------------
	public static final Cursor CURSOR_DEFAULT = new Cursor(Cursor.DEFAULT_CURSOR);
	public static final Cursor CURSOR_DRAG = new Cursor(Cursor.HAND_CURSOR);
	//-------------------------------------------------------
	//   Colors
	//-------------------------------------------------------
	public static final int GRADIENT_NONE = 0;
	public static final int GRADIENT_HORIZONTAL = 1;
	public static final int GRADIENT_VERTICAL = 2;
	//-------------------------------------------------------
	//   Images
	//-------------------------------------------------------
	public static final int IMAGE_CENTERED = 0;
	public static final int IMAGE_MOZAIC = 1;
	public static final int IMAGE_CENTERED_SCALED = 2;
	//-------------------------------------------------------
	//   Scales
	//-------------------------------------------------------
	public static final int SCALE_640 = 1;
	public static final int SCALE_800 = 2;
	public static final int SCALE_1024 = 3;


	//=========================================================
	//
	//   Members
	//
	//-========================================================
	//   Grid parameter
	private int ivGrid, ivColumns, ivRows;	// Grid parameter
	//   Game
	private Game ivGame = null;
	//   Background parameters
	private Color ivBackColor1 = Color.orange;
	private Color ivBackColor2 = Color.orange;
	private int ivBackColorOption = 0;
	private String ivBackImage = null;
	private BufferedImage ivBufImage = null;
	private int ivBackImageOption = 0;
	//   Cards size parameter
	private int ivScale = 0;
	//   drag objects
	private DragUI ivDragUI = null;
	/**
	 * Last mouse position, updated on press and on each drag event.
	 */
	int ivDragX, ivDragY;
	//   Parameter files
	private String ivCardSet = null;
	private String ivCardBack = null;
	//   Animation parameters
	private int ivAnims = 6;
	//   victory animation
	private boolean ivPlayingVictory = false;
	private Timer ivVictoryTimer;
	private String ivVictoryTitle;
	private JLabel ivVictoryLabel;
	private JLabel ivVictoryLabelShadow;


	//=========================================================
	//
	//   Constructor
	//
	//-========================================================
	/*---------------------------------------------------------
	**
	** Constructor.
	**
	---------------------------------------------------------*/
	public GameUI(Game game)
	{
		// With a null layout manager every child is placed only by setLocation, as the
		// find-location methods compute. The second argument disables double buffering.
		super(null, false);
		ivGame = game;
		ivGrid = GRID_RECTANGLE;
		ivColumns = 1;
		ivRows = 1;
		setOpaque(true);
		setBackground(Color.orange);
		//Mouse event listeners
		addMouseListener(
			new MouseAdapter()
			{
				public void mousePressed(MouseEvent event){eventMousePressed(event);}
				public void mouseReleased(MouseEvent event){eventMouseReleased(event);}
			}
		);
		addMouseMotionListener(
			new MouseMotionAdapter()
			{
				public void mouseDragged(MouseEvent event){eventMouseDragged(event);}
			}
		);
		//Component listener
		addComponentListener(new GameUIComponentAdapter(this));
		//Victory timer
		ivVictoryTimer = new Timer(
			500,
			new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					// The timer stops itself on the first tick after the flag is cleared.
					if(ivPlayingVictory)
						playVictory();
					else
						ivVictoryTimer.stop();
				}
			}
		);
	}


	//=========================================================
	//
	//   Public Methods
	//
	//-========================================================
	/*---------------------------------------------------------
	**
	** Adds a WidgetUI to this game panel.
	**
	** params :
	**	component : The WidgetUI to add.
	**
	---------------------------------------------------------*/
	public void addWidgetUI(WidgetUI component)
	{
		// Index 0 puts the widget at the front of the z-order, so it paints on top and is the one
		// getComponentAt finds.
		add(component, 0);
		updateWidgetUI(component);
		paintImmediately(component.getBounds());
	}

	/*---------------------------------------------------------
	**
	** Initializes the panel with a specified grid.
	**
	** params :
	**	grid : The grid type.
	**	columns : The number of column in the grid.
	**	rows : The number of row in the grid.
	**
	---------------------------------------------------------*/
	public void initialize(int grid, int columns, int rows)
	{
		ivGrid = grid;
		ivColumns = columns;
		ivRows = rows;
		//Clear the UI objects
		for(int i = 0; i < getComponentCount(); i++)
		{
			if(getComponent(i) instanceof WidgetUI)
				((WidgetUI)getComponent(i)).setWidget(null);
		}
		removeAll();
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	/*---------------------------------------------------------
	**
	** Called when this game panel is resized.
	** Updates the cards and piles locations.
	**
	---------------------------------------------------------*/
	final void eventResized()
	{
		//Update the piles
		for(int i = 0; i < getComponentCount(); i++)
		{
			if(getComponent(i) instanceof PileUI)
			{
				WidgetUI component = (WidgetUI)getComponent(i);
				component.setLocation(findLocationForWidgetUI(component));
			}
		}
		//Update the cards
		for(int i = 0; i < getComponentCount(); i++)
		{
			if(getComponent(i) instanceof CardUI)
			{
				WidgetUI component = (WidgetUI)getComponent(i);
				component.setLocation(findLocationForWidgetUI(component));
			}
		}
	}

	/*---------------------------------------------------------
	**
	** Called when the mouse is pressed.
	** Initializes the card moves.
	**
	---------------------------------------------------------*/
	final void eventMousePressed(MouseEvent event)
	{
		//Park the starting point
		ivDragX = event.getX();
		ivDragY = event.getY();
		//Compute the CardUI to move
		ivDragUI = null;
		if(ivGame == null)
			return;
		Component component = getComponentAt(event.getPoint());
		if(!(component instanceof WidgetUI))
			return;
		//Official moves
		int type = 0;
		boolean ctrlLeft = (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0;
		boolean ctrlRight = (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0;
		boolean ctrlMiddle = (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0;
		boolean ctrlShift = (event.getModifiers() & InputEvent.SHIFT_MASK) != 0;
		boolean ctrlControl = (event.getModifiers() & InputEvent.CTRL_MASK) != 0;
		boolean ctrlAltGraph = (event.getModifiers() & InputEvent.ALT_GRAPH_MASK) != 0;
		// Plain left click starts a drag or deals. Ctrl+left and plain right click ask for an
		// auto-move. Any other combination does nothing and leaves the cursor unchanged.
		if(ctrlLeft && !ctrlMiddle && !ctrlControl && !ctrlShift && !ctrlAltGraph)
			type = 1;
		else if(ctrlLeft && !ctrlMiddle && ctrlControl && !ctrlShift && !ctrlAltGraph)
			type = 2;
		else if(ctrlRight && !ctrlMiddle && !ctrlControl && !ctrlShift && !ctrlAltGraph)
			type = 2;
		if(type == 0)
			return;
		setCursor(CURSOR_DRAG);
		//Get the card and the pile to move
		Card card;
		PileUI pileUI;
		Pile pile;
		if(component instanceof PileUI)
		{
			card = null;
			pileUI = (PileUI)component;
			pile = (Pile)(((PileUI)component).getWidget());
		}
		else
		{
			card = (Card)(((CardUI)component).getWidget());
			// A clicked card must belong to a pile whose listener is its PileUI.
			pileUI = (PileUI)card.getPile().getListener();
			pile = card.getPile();
		}
		//Execute the move
		switch(type)
		{
			//Deal Stock or Start drag
			case 1:
				if(pile instanceof Stock)
				{
					ivGame.eventDealStock();
				}
				else if(card != null)
				{
					Drag drag = ivGame.eventStartMove(card);
					if(drag != null)
					{
						ivDragUI = new DragUI(drag);
						// The dragged cards are brought to the front so they paint over every
						// other card while moving.
						for(int i = 0; i < ivDragUI.getSourceCardUIs().length; i++)
							add(ivDragUI.getSourceCardUIs()[i], 0);
					}
				}
				break;
			//Deal or Auto-Move
			case 2:
				if(pile instanceof Stock)
				{
					ivGame.eventDealStock();
				}
				else if(card != null)
				{
					if(!ivGame.eventAutoMove(card))
						Tools.playSound("Wrong");
				}
				break;
		}
	}

	/*---------------------------------------------------------
	**
	** Called when the mouse is released.
	** Finalizes the card moves.
	**
	---------------------------------------------------------*/
	final void eventMouseReleased(MouseEvent event)
	{
		setCursor(CURSOR_DEFAULT);
		if(ivGame == null)
			return;
		if(ivDragUI != null)
		{
			ivDragUI.end();
			ivGame.eventStopMove(ivDragUI.getDrag());
		}
	}

	/*---------------------------------------------------------
	**
	** Called when the mouse is dragged.
	** Moves the dragged cards accordingly.
	**
	---------------------------------------------------------*/
	final void eventMouseDragged(MouseEvent event)
	{
		if(ivDragUI == null)
			return;
		//Translate the dragged cards
		int deltaX = event.getX() - ivDragX;
		int deltaY = event.getY() - ivDragY;
		for(int i = 0; i < ivDragUI.getSourceCardUIs().length; i++)
		{
			Component component = ivDragUI.getSourceCardUIs()[i];
			component.setLocation(component.getX() + deltaX, component.getY() + deltaY);
		}
		//Search for a target
		ivDragUI.searchTarget();
		//Update starting point
		ivDragX = event.getX();
		ivDragY = event.getY();
	}

	/*---------------------------------------------------------
	**
	** Gets the location in this panel of a specified PileUI.
	**
	** params :
	**	component : The PileUI to locate.
	**
	** return :
	**	The PileUI location in this panel.
	**
	---------------------------------------------------------*/
	private Point findLocationForPileUI(PileUI component)
	{
		int x = component.getGridLocation().x;
		int y = component.getGridLocation().y;
		//Rectangle grid
		int left = 0;
		int top = 0;
		if(ivGrid == GRID_RECTANGLE || ivGrid == GRID_PYRAMID)
		{
			// The widget is centred in its cell, and columns and rows must be at least 1. For
			// example, an 800-pixel width with 10 columns gives 80-pixel cells, so a 71-pixel pile
			// in column 2 sits at 160+40-35 = 165.
			int width = getWidth() / ivColumns;
			int height = getHeight() / ivRows;
			left = width * x + width / 2 - component.getWidth() / 2;
			top = height * y + height / 2 - component.getHeight() / 2;
		}
		//Wall grid
		if(ivGrid == GRID_WALL)
		{
			int width = getWidth() / ivColumns;
			int height = getHeight() / ivRows;
			left = width * x + width / 2 - component.getWidth() / 2;
			top = height * y + height / 2 - component.getHeight() / 2;
			// In a wall grid, even rows are shifted half a cell right.
			if(y % 2 == 0)
				left += width / 2;
		}
		//Pyramid grid : each row half a column right of the row below
		if(ivGrid == GRID_PYRAMID)
			left += (ivRows - 1 - y) * (getWidth() / ivColumns) / 2;
		//Return the location
		return(new Point(left, top));
	}

	/*---------------------------------------------------------
	**
	** Gets the location in this panel of a CardUI at a given
	** index of a PileUI, or an off-screen location without pile.
	**
	---------------------------------------------------------*/
	private Point findLocationForCardUI(CardUI component, PileUI pileUI, int index)
	{
		if(pileUI == null)
			return(new Point(-component.getWidth(), -component.getHeight()));
		//let search for the horizontal and vertical offset
		//on the spreading pile
		int voffset = 0;
		int hoffset = 0;

		// With no scale chosen yet, both offsets stay 0 and every spread collapses onto the pile.
		switch(ivScale)
		{
			case SCALE_640:
				voffset = 15;
				hoffset = 12;
				break;
			case SCALE_800:
				voffset = 17;
				hoffset = 14;
				break;
			case SCALE_1024:
				voffset = 19;
				hoffset = 15;
				break;
		}

		//Compute the location
		int x = pileUI.getX();
		int y = pileUI.getY();
		switch(pileUI.getPiling())
		{
			//Slight shift every three cards
			case 0:
				// The game's deck count must not be zero. For example, with 2 decks card 13 gives
				// 13/2/3 = 2 pixels right.
				x += index / ivGame.getDecks() / 3;
				break;
			//Stacked by groups of three
			case 1:
				// For example, position 7 gives x+4 and y-4. Piling types without a case leave
				// every card on the pile position.
				int position = index / ivGame.getDecks();
				int xoffset = (position / 3) * 2;
				int yoffset = (position % 3) * 4;
				x += xoffset;
				y -= yoffset;
				break;
			//Full vertical spread
			case 3:
				y += index * voffset;
				break;
			//Full horizontal spread
			case 4:
				x += index * hoffset;
				break;
			//Half vertical spread
			case 5:
				// Integer halving, so index 3 with a 15-pixel offset gives 45/2 = 22.
				y += index * voffset / 2;
				break;
			//Half horizontal spread
			case 6:
				x += index * hoffset / 2;
				break;
		}
		return(new Point(x, y));
	}

	/*---------------------------------------------------------
	**
	** Gets the location in this panel of a specified WidgetUI.
	**
	** params :
	**	component : The WidgetUI to locate.
	**
	** return :
	**	The WidgetUI location in this panel.
	**
	---------------------------------------------------------*/
	private Point findLocationForWidgetUI(WidgetUI component)
	{
		//Compute the location in a case or a PileUI
		if(component instanceof PileUI)
		{
			return(findLocationForPileUI((PileUI)component));
		}
		else
		{
			Card card = ((CardUI)component).getCard();
			Pile pile = card.getPile();
			if(pile == null)
				return(findLocationForCardUI((CardUI)component, null, 0));
			else
			{
				// The card's index in its pile decides how far along the spread it sits.
				int position = pile.getCards().indexOf(card);
				PileUI pileUI = (PileUI)(pile.getListener());
				return(findLocationForCardUI((CardUI)component, pileUI, position));
			}
		}
	}

	/*---------------------------------------------------------
	**
	** Gets the beginning of player's turn.
	** This allows sound to be played.
	**
	** params :
	**	type : The turn type.
	**	count : The number of cards involved.
	**
	---------------------------------------------------------*/
	public void moveBegin(int type, int count)
	{
		//Abort
		if(count == -1)
			return;
		switch(type)
		{
			//Game Setup
			case 0:
				if(ivGame.getDecks() == 1)
					Tools.playSound("Setup52");
				else
					Tools.playSound("Setup104");
				break;
			//Game Setup Deal
			case 1:
				// One card plays Deal1, fewer than four (zero included) Deal3, and four or more
				// Deal9.
				if(count == 1)
					Tools.playSound("Deal1");
				else if(count < 4)
					Tools.playSound("Deal3");
				else
					Tools.playSound("Deal9");
				break;
			//Game Deal Stock
			case 2:
				if(count == 1)
					Tools.playSound("Deal1");
				else if(count < 4)
					Tools.playSound("Deal3");
				else
					Tools.playSound("Deal9");
				break;
			//Game Fill Stock
			case 3:
				Tools.playSound("Fill");
				break;
			//Player Move
			case 4:
				Tools.playSound("Drag");
				break;
			//Player Undo
			case 5:
				Tools.playSound("Undo");
				break;
			//Player Move Cancel
			case 6:
				Tools.playSound("Abort");
				break;
			//Computer Move
			case 7:
				Tools.playSound("Fast");
				break;
		}
	}

	/*---------------------------------------------------------
	**
	** Gets the ongoing player's turn.
	** This allows card animation.
	**
	** params :
	**	sources : The moved cards.
	**	source : The source pile.
	**	target : The target pile.
	**
	---------------------------------------------------------*/
	protected void moveCards(List sources, Pile source, Pile target)
	{
		//Compute target parameters
		PileUI pileTo = (PileUI)target.getListener();
		// The moved cards must already be appended to the target, so this is the index of the
		// first moved card within it.
		int indexTo = target.getCards().size() - sources.size();
		//Compute animation steps and index
		int number = sources.size();
		int steps = ivAnims;
		if(source == null)
		{
			if(target instanceof Stock)
				steps = 1;
			else
				steps = 1;
		}
		//Compute final destinations of the cards
		CardUI[] cardUIs = new CardUI[sources.size()];
		// Sized with the step count before it is capped; capping only lowers it, so the used
		// columns always fit.
		Point[][] locations = new Point[sources.size()][steps + 1];
		//Compute destinations of the first card
		CardUI component = (CardUI)(((Card)sources.get(0)).getListener());
		Point destination = findLocationForCardUI(component, pileTo, indexTo);
		int xOffset = Math.abs(destination.x - component.getX());
		int yOffset = Math.abs(destination.y - component.getY());
		// Steps are capped by distance in half-card units, at least 1 and at most the current step
		// count. For example, a 71-pixel-wide card moving 300 pixels gives 300/35 = 8, capped to 6
		// by the default; a 50-pixel move gives one step. Card width and height must be at least 2
		// or this divides by zero.
		steps = Math.min(Math.max(Math.max(xOffset / (component.getWidth() / 2), 1), Math.max(yOffset / (component.getHeight() / 2), 1)), steps);
		//Compute destinations of the other cards
		for(int i = 0; i < number; i++)
		{
			component = (CardUI)(((Card)sources.get(i)).getListener());
			//Put the CardUI to the front
			add(component, 0);
			//Store the CardUI
			cardUIs[i] = component;
			//Future locations
			locations[i][0] = component.getLocation();
			destination = findLocationForCardUI(component, pileTo, indexTo);
			locations[i][steps] = destination;
			for(int j = 1; j < steps; j++)
			{
				// Each step divides the remaining distance by the remaining steps, so rounding is
				// absorbed and the last step lands exactly on the destination. For example, 100
				// pixels over 3 steps moves 33, then 67/2 = 33, then the final 34.
				xOffset = (destination.x - locations[i][j - 1].x) / (steps - j + 1);
				yOffset = (destination.y - locations[i][j - 1].y) / (steps - j + 1);
				locations[i][j] = new Point(locations[i][j - 1].x + xOffset, locations[i][j - 1].y + yOffset);
			}
			indexTo++;
		}
		//Animation
		for(int step = 1; step < steps + 1; step++)
		{
			//Cumulate the cards' rectangles
			Rectangle rectangle1 = cardUIs[0].getBounds().union(cardUIs[number - 1].getBounds());
			//Animation
			for(int i = 0; i < number; i++)
				cardUIs[i].setLocation(locations[i][step]);
			//Cumulate the cards' rectangles
			Rectangle rectangle2 = cardUIs[0].getBounds().union(cardUIs[number - 1].getBounds());
			//Repaint the area
			if(rectangle1.intersects(rectangle2))
			{
				paintImmediately(rectangle1.union(rectangle2));
			}
			else
			{
				paintImmediately(rectangle1);
				paintImmediately(rectangle2);
			}
			//Sleep for increased smoothing
			if(source == null && !(target instanceof Stock))
			{
				try
				{
					Thread.sleep(20);
				}
				catch(Exception e){}
			}
		}
		//Reposition the remaining source cards for drag type 3
		if(source == null || source.getDragType() != Pile.DRAG_ANY_SINGLE)
			return;
		for(int i = 0; i < source.getCards().size(); i++)
		{
			component = (CardUI)(((Card)source.getCards().get(i)).getListener());
			add(component, 0);
			component.setLocation(findLocationForCardUI(component, (PileUI)source.getListener(), i));
		}
	}

	/*---------------------------------------------------------
	**
	** Gets the end of player's turn.
	**
	** params :
	**	type : The turn type.
	**	count : The number of cards involved.
	**
	---------------------------------------------------------*/
	public void moveEnd(int type, int count)
	{
		//Abort
		if(count == -1)
			return;
	}

	/*---------------------------------------------------------
	**
	** Paints the background color and image.
	**
	** params :
	**	graphics : The graphics context.
	**
	---------------------------------------------------------*/
	protected void paintComponent(Graphics graphics)
	{
		Graphics2D draw = (Graphics2D)graphics;
		//Background color
		if(ivBackColorOption == GRADIENT_NONE)
		{
			draw.setColor(ivBackColor1);
			draw.fillRect(0, 0, getWidth(), getHeight());
		}
		else
		{
			GradientPaint gradient;
			if(ivBackColorOption == GRADIENT_HORIZONTAL)
			{
				// Endpoints run edge to edge through the centre line. The gradient is acyclic, so
				// colours past the endpoints stay constant.
				gradient = new GradientPaint(
					0,
					getHeight() / 2,
					ivBackColor1,
					getWidth()-1,
					getHeight() / 2,
					ivBackColor2,
					false);
			}
			else
			{
				gradient = new GradientPaint(
					getWidth() / 2,
					0,
					ivBackColor1,
					getWidth() / 2,
					getHeight()-1,
					ivBackColor2,
					false);
			}
			draw.setPaint(gradient);
			draw.fillRect(0, 0, getWidth(), getHeight());
		}
		//Background image
		if(ivBufImage == null)
			return;
		if(ivBackImageOption == IMAGE_CENTERED)
		{
			draw.drawImage(
				ivBufImage,
				(getWidth() - ivBufImage.getWidth()) / 2,
				(getHeight() - ivBufImage.getHeight()) / 2,
				this);
		}
		else if(ivBackImageOption == IMAGE_CENTERED_SCALED)
		{
			// Fits the whole image while keeping its aspect ratio. For example, a 512x512 image in
			// 1024x768 gives min(2, 1.5) = 1.5, so it is drawn 768x768 at (128,0).
			double scale = Math.min((double)getWidth() / ivBufImage.getWidth(), (double)getHeight() / ivBufImage.getHeight());
			int width = (int)(ivBufImage.getWidth() * scale);
			int height = (int)(ivBufImage.getHeight() * scale);
			draw.drawImage(ivBufImage, (getWidth() - width) / 2, (getHeight() - height) / 2, width, height, this);
		}
		else
		{
			// Any option other than the two centred ones tiles the image, anchored at the panel
			// origin.
			draw.setPaint(
				new TexturePaint(
					ivBufImage,
					new Rectangle2D.Double(0, 0, ivBufImage.getWidth(), ivBufImage.getHeight())));
			draw.fillRect(0, 0, getWidth(), getHeight());
		}
	}


	//=========================================================
	//
	//   Parameters
	//
	//-========================================================
	/**
	@number @mutator @accessor=alias @accessor=current
	*/
	public void setAnims(int anims)
	{
		// At least one animation step is kept.
		if(anims < 1)
			anims = 1;
		ivAnims = anims;
	}

	/**
	@number @mutator @accessor=current
	*/
	public int getAnims()
	{
		return(ivAnims);
	}

	/**
	@color @mutator @accessor=current
	*/
	public void setBackColor1(Color color)
	{
		// Compared by reference, so an equal but distinct Color still repaints.
		if(color == ivBackColor1)
			return;
		ivBackColor1 = color;
		repaint();
	}

	/**
	@color @mutator @accessor=current
	*/
	public Color getBackColor1()
	{
		return(ivBackColor1);
	}

	/**
	@color @mutator @accessor=current
	*/
	public void setBackColor2(Color color)
	{
		if(color == ivBackColor2)
			return;
		ivBackColor2 = color;
		repaint();
	}

	/**
	@color @mutator @accessor=current
	*/
	public Color getBackColor2()
	{
		return(ivBackColor2);
	}

	/**
	@union @mutator @accessor=current
	*/
	public void setBackColorOption(int option)
	{
		if(option == ivBackColorOption)
			return;
		ivBackColorOption = option;
		repaint();
	}

	/**
	@union @mutator @accessor=current
	*/
	public int getBackColorOption()
	{
		return(ivBackColorOption);
	}

	/**
	@file @mutator @accessor=current
	*/
	public void setBackImage(String image)
	{
		if(image == ivBackImage)
			return;
		ivBackImage = image;
		// The text "NULL" clears the background image.
		if(image.equals("NULL"))
		{
			ivBufImage = null;
		}
		else
		{
			ImageIcon icon = new ImageIcon(image);
			// ImageIcon reports a width below 1 when the file could not be loaded, and no image is
			// then drawn.
			if(icon.getIconWidth() < 1)
			{
				ivBufImage = null;
			}
			else
			{
				// Copied into a BufferedImage because TexturePaint accepts only that type.
				ivBufImage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
				ivBufImage.getGraphics().drawImage(icon.getImage(), 0, 0, null);
			}
		}
		repaint();
	}

	/**
	@file @mutator @accessor=current
	*/
	public String getBackImage()
	{
		return(ivBackImage);
	}

	/**
	@union @mutator @accessor=current
	*/
	public void setBackImageOption(int option)
	{
		if(option == ivBackImageOption)
			return;
		ivBackImageOption = option;
		repaint();
	}

	/**
	@union @mutator @accessor=current
	*/
	public int getBackImageOption()
	{
		return(ivBackImageOption);
	}

	/**
	@file @mutator @accessor=current
	*/
	public void setCardSet(String path)
	{
		if(path == ivCardSet)
			return;
		ivCardSet = path;
		// Before any scale is set, the path is only stored; setScale later loads images from it.
		if(ivScale == 0)
			return;
		Tools.loadImagesSet(path, ivScale);
		for(int i = 0; i < getComponentCount(); i++)
		{
			if(getComponent(i) instanceof CardUI)
				updateWidgetUI((CardUI)getComponent(i));
		}
		repaint();
	}

	/**
	@file @mutator @accessor=current
	*/
	public String getCardSet()
	{
		return(ivCardSet);
	}

	/**
	@file @mutator @accessor=current
	*/
	public void setCardBack(String path)
	{
		if(path == ivCardBack)
			return;
		ivCardBack = path;
		// Same deferral as the card set until a scale exists.
		if(ivScale == 0)
			return;
		Tools.loadImagesBack(path, ivScale);
		CardUI.setBackImage(Tools.getBackImage());
		repaint();
	}

	/**
	@file @mutator @accessor=current
	*/
	public String getCardBack()
	{
		return(ivCardBack);
	}

	/**
	@number @accessor=current
	@depends=columns
	*/
	public int getColumns()
	{
		return(ivColumns);
	}

	/**
	@union @mutator @accessor=current
	*/
	public void setGrid(int grid)
	{
		if(grid == ivGrid)
			return;
		// Clamped to the known grid types. Existing widgets are not moved here.
		if(grid < GRID_RECTANGLE)
			grid = GRID_RECTANGLE;
		if(grid > GRID_PYRAMID)
			grid = GRID_PYRAMID;
		ivGrid = grid;
	}

	/**
	@union @accessor=current
	@depends=grid
	@depends=columns
	*/
	public int getGrid()
	{
		return(ivGrid);
	}

	/**
	@union @mutator @accessor=current
	*/
	public void setScale(int scale)
	{
		// Compared before clamping, so an out-of-range value equal to the current one is ignored.
		if(scale == ivScale)
			return;
		if(scale < SCALE_640)
			scale = SCALE_640;
		if(scale > SCALE_1024)
			scale = SCALE_1024;
		ivScale = scale;
		Tools.loadImages(ivCardSet, ivCardBack, ivScale);
		CardUI.setBackImage(Tools.getBackImage());
		WidgetUI.setDragOverImage(Tools.getDragOverImage());
		for(int i = 0; i < getComponentCount(); i++)
		{
			// Piles are resized and placed before cards, since card locations come from pile
			// positions.
			if(getComponent(i) instanceof PileUI)
				updateWidgetUI((PileUI)getComponent(i));
		}
		for(int i = 0; i < getComponentCount(); i++)
		{
			if(getComponent(i) instanceof CardUI)
				updateWidgetUI((CardUI)getComponent(i));
		}
	}

	/**
	@union @accessor=current
	@depends=cards
	@depends=piles
	*/
	public int getScale()
	{
		return(ivScale);
	}

	/**
	@number @accessor=current
	@depends=grid
	*/
	public int getRows()
	{
		return(ivRows);
	}

	/**
	@accessor=reference
	*/
	public Game getGame()
	{
		return(ivGame);
	}


	//=========================================================
	//
	//   Victory animation
	//
	//-========================================================
	/**
	@property
	*/
	public boolean isPlayingVictory()
	{
		return(ivPlayingVictory);
	}

	/**
	@mutator @accessor=current
	*/
	public void setPlayingVictory(boolean playing)
	{
		if(ivPlayingVictory == playing)
			return;
		ivPlayingVictory = playing;
		if(ivPlayingVictory)
		{
			//Sound
			Tools.startSoundLoop("Victory");
			//Victory label text
			ivVictoryTitle = Tools.translate("Various-Victory" + new Random().nextInt(3));
			//Victory label shadow
			ivVictoryLabelShadow = new JLabel("");
			// Scale 1, 2 and 3 give 72, 88 and 104 points.
			ivVictoryLabelShadow.setFont(new Font("dialog.bold", Font.BOLD, 56 + ivScale * 16));
			ivVictoryLabelShadow.setForeground(Color.black);
			// The shadow is added first, so the label added after it at index 0 paints above it.
			add(ivVictoryLabelShadow, 0);
			//Victory label
			ivVictoryLabel = new JLabel("");
			ivVictoryLabel.setFont(new Font("dialog.bold", Font.BOLD, 56 + ivScale * 16));
			ivVictoryLabel.setForeground(Color.orange);
			add(ivVictoryLabel, 0);
			//Victory timer
			ivVictoryTimer.start();
		}
		else
		{
			//Sound
			Tools.stopSoundLoop("Victory");
			//Victory label
			remove(ivVictoryLabel);
			//Victory label shadow
			remove(ivVictoryLabelShadow);
			//Repaint
			repaint();
		}
	}

	/*---------------------------------------------------------
	**
	** Plays the victory animation.
	**
	---------------------------------------------------------*/
	private void playVictory()
	{
		// Every 500 ms tick reveals one more character. Once the title is complete, the label and
		// shadow blink together.
		if(ivVictoryLabel.getText().equals(ivVictoryTitle))
		{
			ivVictoryLabel.setVisible(!ivVictoryLabel.isVisible());
			ivVictoryLabelShadow.setVisible(ivVictoryLabel.isVisible());
		}
		else
		{
			ivVictoryLabel.setText(ivVictoryTitle.substring(0, ivVictoryLabel.getText().length() + 1));
			ivVictoryLabel.setSize(ivVictoryLabel.getPreferredSize());
			ivVictoryLabel.setLocation(
				(getWidth() - ivVictoryLabel.getWidth()) / 2,
				(getHeight() - ivVictoryLabel.getHeight()) / 2);
			ivVictoryLabelShadow.setText(ivVictoryLabel.getText());
			ivVictoryLabelShadow.setSize(ivVictoryLabel.getSize());
			// The shadow sits 5 pixels right and below the label, at the same size.
			ivVictoryLabelShadow.setLocation(ivVictoryLabel.getLocation().x + 5,
				ivVictoryLabel.getLocation().y + 5);
		}
	}


	//=========================================================
	//
	//   Private Methods
	//
	//-========================================================
	/*---------------------------------------------------------
	**
	** Updates the image of a CardUI.
	**
	** params :
	**	component : The CardUI to update.
	**
	---------------------------------------------------------*/
	private void updateCardUI(CardUI component)
	{
		//Update the image
		Card card = component.getCard();
		if(card == null)
			return;
		component.setImage(Tools.getCardImage(card.getFamily(), card.getRank()));
	}

	/*---------------------------------------------------------
	**
	** Updates the images of a PileUI.
	**
	** params :
	**	component : The PileUI to update.
	**
	---------------------------------------------------------*/
	private void updatePileUI(PileUI component)
	{
		if(component.getPile() == null)
			return;
		//Update the images
		if(component.getPile() instanceof Stock)
		{
			component.setImage(Tools.getStockImage());
			component.setInactiveImage(Tools.getStockInactiveImage());
		}
		else if(component.getPile() instanceof Foundation)
		{
			component.setImage(Tools.getFoundationImage());
			component.setInactiveImage(Tools.getFoundationInactiveImage());
		}
		else
		{
			component.setImage(Tools.getPileImage());
			component.setInactiveImage(Tools.getPileInactiveImage());
			// Plain piles that neither stack nor refill are hidden.
			if(component.getPile().getStackType() == Pile.STACK_NONE && component.getPile().getFill() == Pile.FILL_NONE)
				component.setVisible(false);
		}
	}

	/*---------------------------------------------------------
	**
	** Updates the size of a WidgetUI.
	**
	** params :
	**	component : The WidgetUI to update.
	**
	---------------------------------------------------------*/
	private void updateWidgetUI(WidgetUI component)
	{
		//Size
		switch(ivScale)
		{
			// Without a scale the size is left unchanged.
			case SCALE_640:
				component.setSize(57, 81);
				break;
			case SCALE_800:
				component.setSize(71, 101);
				break;
			case SCALE_1024:
				component.setSize(89, 125);
				break;
		}
		//Update the images
		if(component instanceof PileUI)
			updatePileUI((PileUI)component);
		else
			updateCardUI((CardUI)component);
		//Location
		component.setLocation(findLocationForWidgetUI(component));
	}


}

/*################################################################################*/
