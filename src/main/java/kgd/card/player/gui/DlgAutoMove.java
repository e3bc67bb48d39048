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
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Dialog informing about auto-moving, and asking if this should
 * continue or not.
 */
public final class DlgAutoMove extends JDialog { 
    /** The current status of the dialog. */
    private int ivStatus = 5;
    
    /** The cancel button. */
    private JButton ivBttCancel = null;

    /** The OK button. */
    private JButton ivBttOK = null;

    /** The result of the dialog. */
    private int ivResult = 0;

    /**
     * Default class constructor.
     */
    public DlgAutoMove() {
        // This dialog has no parent and is not modal. ivStatus keeps its default of 5, so both
        // buttons appear.
        super();
        initialize();
    }

    /**
     * Class constructor, using parent frame and status.
     *
     * @param       parent          parent frame
     * @param       status          infomational digit
     */
    public DlgAutoMove(final Frame parent, final int status) {
        // modal dialog
        super(parent, true);

        // remember status
        ivStatus = status;

        // actually initialize
        initialize();
    }

    /**
     * Notifies a button click.
     *
     * @param       event           ACTION event
     */
    private void eventButtonClicked(final ActionEvent event) {
        // cancel button ?
        if (event.getSource() == ivBttCancel)
            exit(-1);

        // OK button ?
        if (event.getSource() == ivBttOK)
            exit(0);
    }

    /**
     * Exits the dialog.
     *
     * @param       result          result (<0 = cancel, >=0 = OK)
     */
    final void exit(final int result) {
        // The result is stored before dispose, so it is already set when a modal caller resumes.
        ivResult = result;
        dispose();
    }

    /**
     * Returns the result of the dialog.
     *
     * @return      result of the dialog
     */
    public int getResult() {
        return ivResult;
    }

    /**
     * Initializes the dialog.
     */
    private void initialize() {
        // initialize main dialog
        setTitle(Tools.translate("AutoMove-Title"));
        setName("DlgAutoMove");
        getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent event) {
                // Closing the window counts as cancel and gives -1, the same as the cancel button.
                exit(-1);
            }
        });
    
        // initialize info area
        initializeInfo();

        // initialize toolbar
        initializeToolbar();
      
        // set frame position
        final int width = 348 + FrmMain.getFrameInsetsDimension().width;
        // The content size is 348x116 plus the frame insets. 116 is 4 + 72 (info panel) + 4 + 32
        // (buttons) + 4 with FlowLayout gaps. The window is centred on the screen, for example
        // (1024 - 356) / 2 = 334 when the insets are 8 wide. It is centred on the parent instead
        // when there is one.
        final int height = 116 + FrmMain.getFrameInsetsDimension().height;
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - width) / 2;
        int y = (Toolkit.getDefaultToolkit().getScreenSize().height - height) / 2;
        if (getParent() != null) {
            x = getParent().getX() + (getParent().getWidth() - width) / 2;
            y = getParent().getY() + (getParent().getHeight() - height) / 2;
        }
        // initialize ends by showing the dialog. For the modal constructor, that call blocks until
        // exit disposes it, so the caller can read getResult right after construction.
        setBounds(x, y, width, height);

        // then show window
        setVisible(true);
    }

    /**
     * Initializes the info area and its components.
     */
    private void initializeInfo() {
        // infobox on top of dialog
        final JPanel panInfo = new JPanel(new FlowLayout(FlowLayout.CENTER,
          4, 4), false);
        // 4 + 340 + 4 fills the 348 content width. The label (44) and text area (280) with three
        // 4-pixel gaps take 336, which fits inside 340.
        panInfo.setPreferredSize(new Dimension(340, 72));
        panInfo.setBorder(new EtchedBorder());
        getContentPane().add(panInfo);

        // icon to represent toolbox
        final JLabel label = new JLabel();
        label.setPreferredSize(new Dimension(44, 60));
        label.setIcon(Tools.getIcon("ToolAuto.gif"));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.TOP);
        panInfo.add(label);

        // create text field for infos
        final JTextArea area = new JTextArea();
        area.setPreferredSize(new Dimension(280, 60));
        area.setBackground(label.getBackground());
        area.setFont(label.getFont());
        area.setEditable(false);
        // Status 1 to 5 selects the message key. Any other status leaves the text area empty.
        panInfo.add(area);

        // get the value corresponding to finishing
        if (ivStatus == 1)
            area.setText(Tools.translate("AutoMove-1"));
        else if (ivStatus == 2)
            area.setText(Tools.translate("AutoMove-2"));
        else if (ivStatus == 3)
            area.setText(Tools.translate("AutoMove-3"));
        else if (ivStatus == 4)
            area.setText(Tools.translate("AutoMove-4"));
        else if (ivStatus == 5)
            area.setText(Tools.translate("AutoMove-5"));
    }
        
    /**
     * Initializes the toolbar and its components.
     */
    private void initializeToolbar() {
        // OK button
        ivBttOK = new JButton();
        ivBttOK.setPreferredSize(new Dimension(168, 32));
        ivBttOK.setIcon(Tools.getIcon("OK.gif"));
        ivBttOK.setRolloverIcon(Tools.getIcon("OKSelected.gif"));
        ivBttOK.setPressedIcon(Tools.getIcon("OKSelected.gif"));
        ivBttOK.setToolTipText(Tools.translate("AutoMove-OK"));
        ivBttOK.setFocusPainted(false);
        ivBttOK.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                eventButtonClicked(event);
            }
        });
        getContentPane().add(ivBttOK);
        // Only status 5 offers a choice. For any other status OK is hidden, so cancel or closing,
        // both giving -1, is the only way out.
        if (ivStatus != 5)
            ivBttOK.setVisible(false);

        // cancel button
        ivBttCancel = new JButton();
        ivBttCancel.setPreferredSize(new Dimension(168, 32));
        ivBttCancel.setIcon(Tools.getIcon("Cancel.gif"));
        ivBttCancel.setRolloverIcon(Tools.getIcon("CancelSelected.gif"));
        ivBttCancel.setPressedIcon(Tools.getIcon("CancelSelected.gif"));
        ivBttCancel.setToolTipText(Tools.translate("AutoMove-Cancel"));
        ivBttCancel.setFocusPainted(false);
        ivBttCancel.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                eventButtonClicked(event);
            }
        });
        // Two 168-wide buttons fill the row: 4 + 168 + 4 + 168 + 4 = 348. When OK is hidden,
        // cancel alone is widened to 340.
        getContentPane().add(ivBttCancel);
        if (ivStatus != 5)
            ivBttCancel.setPreferredSize(new Dimension(340, 32));
    }

    /**
     * Auto-executed method to test the class.
     *
     * @param       args            the command line arguments (not used)
     */
    public static void main(final String[] args) {
        // The dialog shows itself during construction. The listener added afterwards ends the JVM
        // once the window is closed.
        try {
            final DlgAutoMove dialog = new DlgAutoMove();
            dialog.addWindowListener(new WindowAdapter() {
                 public void windowClosing(final WindowEvent event) {
                     System.exit(0);
                 }
            });
        } catch (Throwable e) {
            System.err.println("Exception occurred in main() of javax.swing.JFrame");
            e.printStackTrace(System.out);
        }
    }
}
