/*
 * An AWT component that draws a Widget as a white rounded card with a black outline and redraws
 * when the widget reports a state change. Its setters repaint only when the new value is a
 * different reference. One drag-over image is shared by every instance, while each instance keeps
 * its own dragged-over flag.
 */
package kgd.card.player.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import kgd.card.player.data.Widget;
import kgd.card.player.data.WidgetListener;

public class WidgetUI extends Component implements WidgetListener {
	/**
	 * Static, so setting it through setDragOverImage changes the image for all instances at once.
	 */
	protected static Image cvDragOverImage = null;
	protected Widget ivWidget = null;
	protected Image ivImage = null;
	private boolean ivDraggedOver = false;

	public WidgetUI(Widget pWidget) {
		super();

		ivWidget = pWidget;
	}

	protected static Image getDragOverImage() {
		return cvDragOverImage;
	}

	public Image getImage() {
		return ivImage;
	}

	public Widget getWidget() {
		return ivWidget;
	}

	public boolean isDraggedOver() {
		return ivDraggedOver;
	}

	public void paint(Graphics pG) {
		pG.setColor(Color.white);
		// The fill covers the full size, but the outline uses size minus one so its one-pixel
		// stroke stays inside the component's bounds.
		pG.fillRoundRect(0, 0, getWidth(), getHeight(), 13, 13);

		pG.setColor(Color.black);
		pG.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 13, 13);
	}

	protected void paintDraggedOver(Graphics pG) {
		if (ivDraggedOver && (cvDragOverImage != null)) {
			pG.drawImage(cvDragOverImage, 0, 0, this);
		}
	}

	protected static void setDragOverImage(Image pDragOverImage) {
		cvDragOverImage = pDragOverImage;
	}

	protected void setDraggedOver(boolean pDraggedOver){
		// Returning early avoids a repaint when the flag does not change.
		if(pDraggedOver == ivDraggedOver){ return;}
		
		ivDraggedOver = pDraggedOver;
		repaint();
	}

	public void setImage(Image pImage) {
		// Images are compared by reference, so a different object with the same picture still
		// triggers a repaint.
		if (pImage == ivImage) {
			return;
		}

		ivImage = pImage;
		repaint();
	}

	public void setWidget(Widget pWidget) {
		if (pWidget == ivWidget) {
			return;
		}

		ivWidget = pWidget;
		repaint();
	}
	
	public void widgetStateChanged(String pState){
		// getGraphics returns null while the component is not displayable; otherwise update draws
		// at once and dispose releases the context obtained here.
		Graphics vG = getGraphics();
		if (vG == null) {
			return;
		}
		update(vG);
		vG.dispose();
	}
}
