/*
 * Builds and shows a modal settings dialog that edits a Config object in place: initialize lays
 * out three tabs (general behaviour, board background, card images) plus an OK/Help/Cancel
 * toolbar, copies the Config's current values into the widgets, then centres and shows the dialog.
 * Every button forwards its click to eventButtonClicked, which dispatches on the event source, and
 * double-clicks on card previews go through eventLabelMouseClicked. OK runs exit(0), which writes
 * every widget's value back into the same Config before disposing, while Cancel runs exit(-1),
 * which disposes without writing. Because the dialog is modal and shown from the constructor, the
 * caller gets control back only after it closes, and can then read the result with getConfig.
 */
package kgd.card.player.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import kgd.card.player.bean.KImageFilter;

public final class DlgConfig extends JDialog {


    private JTabbedPane ivTabPane;
    private JCheckBox ivChkAutoEnd;
    private JCheckBox ivChkSounds;
    private JSlider ivSldAnims;
    private JSlider ivSldAITime;
    private JTextField ivTxtBrowser;
    private JButton ivBttBrowserBrowse;
    private JRadioButton ivRadBackColorOption0;
    private JRadioButton ivRadBackColorOption1;
    private JRadioButton ivRadBackColorOption2;
    private JButton ivBttBackColor1;
    private JButton ivBttBackColor2;
    private JRadioButton ivRadBackImageOption0;
    private JRadioButton ivRadBackImageOption1;
    private JTextField ivTxtBackImage;
    private JButton ivBttBackImageBrowse;
    private JButton ivBttBackImageCancel;
    private JRadioButton ivRadScale1;
    private JRadioButton ivRadScale2;
    private JRadioButton ivRadScale3;
    /**
     * Large preview of the chosen card back; its icon's description is the value saved by exit,
     * and it is changed only by the matching loop in initializeCard or by a double-click on a
     * thumbnail.
     */
    private JLabel ivLblCardback;
    /**
     * One thumbnail label per card-back preview, all named "Cardbacks" so that
     * eventLabelMouseClicked can tell them apart from the card-set thumbnails.
     */
    private JLabel[] ivLblCardbacks;
    private JLabel ivLblCardset;
    private JLabel[] ivLblCardsets;
    private JButton ivBttCancel;
    private JButton ivBttHelp;
    private JButton ivBttOK;

    /**
     * The settings object shown and edited; exit mutates it directly rather than building a new
     * one, so the caller's own reference sees the changes too.
     */
    private Config ivConfig;


    /**
     * Builds the dialog with no owner and no Config, so no saved values are loaded and no preview
     * is preselected; main uses this form.
     */
    public DlgConfig() {
        initialize();
    }

    /**
     * Supplies the owner frame and the settings to edit; the constructor returns only once the
     * user has closed the modal dialog.
     */
    public DlgConfig(Frame pOwner, Config pConfig) {
        super(pOwner, true);
        // Must be assigned before initialize, because initializeCard and initializeValues read
        // ivConfig while building the widgets.
        ivConfig = pConfig;
        initialize();
    }


    /**
     * Shared handler for every button; each branch compares the event source by identity with one
     * field, so exactly one branch runs per click even though the ifs are not chained with else.
     */
    private void eventButtonClicked(ActionEvent pEvent) {
        if (pEvent.getSource()==ivBttOK) {
            // OK commits the widget values into ivConfig and closes.
            exit(0);
        }
        if (pEvent.getSource()==ivBttHelp) {
            // Help opens its own dialog on the configuration page and leaves this dialog open.
            new DlgHelp(this).showPage("Config.htm");
        }
        if (pEvent.getSource()==ivBttCancel) {
            // Cancel closes without touching ivConfig, so the values passed in stay as they were.
            exit(-1);
        }
        if (pEvent.getSource()==ivBttBackColor1) {
            Color color = JColorChooser.showDialog(
                    this,
                    Tools.translate("Config-Color1"),
                    ivBttBackColor1.getBackground());
            // The colour chooser returns null when dismissed, in which case the button keeps its
            // old colour; the button's background is the only place the picked colour is kept
            // until exit reads it back.
            if (color!=null) {
                ivBttBackColor1.setBackground(color);
            }
        }
        if (pEvent.getSource()==ivBttBackColor2) {
            Color color = JColorChooser.showDialog(
                    this,
                    Tools.translate("Config-Color2"),
                    ivBttBackColor2.getBackground());
            if (color!=null) {
                ivBttBackColor2.setBackground(color);
            }
        }
        if (pEvent.getSource()==ivBttBackImageBrowse) {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle(Tools.translate("Config-BackImage"));
            // Background images are picked starting in the user directory and filtered to image
            // files, whereas the browser chooser below starts in the home directory with no
            // filter.
            chooser.setCurrentDirectory(new File(Tools.DIR_USER));
            chooser.setFileFilter(new KImageFilter());
            if (chooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
                ivTxtBackImage.setText(
                        chooser.getSelectedFile().getAbsolutePath());
            }
        }
        if (pEvent.getSource()==ivBttBackImageCancel) {
            // The reset button stores the literal text "NULL" rather than clearing the field; exit
            // uses the same marker for an empty field, so "no image" is always saved as "NULL".
            ivTxtBackImage.setText("NULL");
        }
        if (pEvent.getSource()==ivBttBrowserBrowse) {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle(Tools.translate("Config-BrowserBrowse"));
            chooser.setCurrentDirectory(new File(Tools.DIR_HOME));
            if (chooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
                ivTxtBrowser.setText(
                        chooser.getSelectedFile().getAbsolutePath());
            }
        }
    }

    /**
     * Handles clicks on the preview thumbnails; only a double-click counts, and it copies the
     * thumbnail's icon into the large preview label of the same group. Nothing in this class calls
     * it directly; it is package-visible so that it can be invoked from outside the class.
     */
    final void eventLabelMouseClicked(MouseEvent pEvent) {
        if (pEvent.getClickCount()==2) {
            // The cast relies on this handler being attached only to JLabels; the label name set
            // in initializeCard decides which preview is updated.
            JLabel label = (JLabel) pEvent.getSource();
            if (label.getName().equals("Cardbacks")) {
                ivLblCardback.setIcon(label.getIcon());
            }
            if (label.getName().equals("Cardsets")) {
                ivLblCardset.setIcon(label.getIcon());
            }
        }
    }

    /**
     * Closes the dialog; any option other than -1 first writes every widget value into ivConfig,
     * so 0 from OK saves and -1 from Cancel discards.
     */
    final void exit(int pOption) {
        if (pOption!=-1) {
            // Empty text fields are turned into the "NULL" marker before saving, so the stored
            // browser and background image are never empty strings.
            if (ivTxtBrowser.getText().equals("")) {
                ivTxtBrowser.setText("NULL");
            }
            if (ivTxtBackImage.getText().equals("")) {
                ivTxtBackImage.setText("NULL");
            }
            ivConfig.setAutoEndGame(ivChkAutoEnd.isSelected());
            ivConfig.setSounds(ivChkSounds.isSelected());
            ivConfig.setAnims(ivSldAnims.getValue());
            ivConfig.setAITime(ivSldAITime.getValue());
            ivConfig.setBrowser(ivTxtBrowser.getText());
            // Only a selected radio button calls its setter; if none in a group is selected,
            // because the loaded value was out of range and the user picked nothing, the Config
            // keeps its earlier value for that option.
            if (ivRadBackColorOption0.isSelected()) {
                ivConfig.setBackColorOption(0);
            }
            if (ivRadBackColorOption1.isSelected()) {
                ivConfig.setBackColorOption(1);
            }
            if (ivRadBackColorOption2.isSelected()) {
                ivConfig.setBackColorOption(2);
            }
            ivConfig.setBackColor1(ivBttBackColor1.getBackground());
            ivConfig.setBackColor2(ivBttBackColor2.getBackground());
            if (ivRadBackImageOption0.isSelected()) {
                ivConfig.setBackImageOption(0);
            }
            if (ivRadBackImageOption1.isSelected()) {
                ivConfig.setBackImageOption(1);
            }
            ivConfig.setBackImage(ivTxtBackImage.getText());
            // The saved card back and card set are identified by the description of the ImageIcon
            // shown in the large preview, the same key initializeCard matches against when the
            // dialog opens.
            ivConfig.setCardBack(((ImageIcon) ivLblCardback.getIcon())
                    .getDescription());
            ivConfig.setCardSet(((ImageIcon) ivLblCardset.getIcon())
                    .getDescription());
            if (ivRadScale1.isSelected()) {
                ivConfig.setScale(1);
            }
            if (ivRadScale2.isSelected()) {
                ivConfig.setScale(2);
            }
            if (ivRadScale3.isSelected()) {
                ivConfig.setScale(3);
            }
        }
        // Dispose runs on both paths, which ends the modal wait in the constructor.
        dispose();
    }


    /**
     * Returns the same object given to the constructor, updated only if the dialog was closed with
     * OK.
     */
    public Config getConfig() {
        return ivConfig;
    }

    /**
     * Order matters: the tab builders create every widget before initializeValues fills them in,
     * and sizing and showing come last because setVisible blocks on a modal dialog.
     */
    private void initialize() {
        this.setTitle(Tools.translate("Config-Title"));
        this.setName("DlgConfig");
        this.getContentPane().setLayout(
                new FlowLayout(FlowLayout.CENTER, 4, 4));
        // Window events such as the close box are handled by a separate adapter given this dialog.
        this.addWindowListener(new DlgConfigWindowAdapter(this));


        ivTabPane = new JTabbedPane();
        this.getContentPane().add(ivTabPane);

        // The three builders insert their tabs at positions 0, 1 and 2, and JTabbedPane.insertTab
        // rejects a position beyond the current tab count, so this call order is required; calling
        // initializeBoard first would ask for position 1 in an empty pane.
        initializeGeneral();
        initializeBoard();
        initializeCard();

        // The toolbar is added to the content pane after the tab pane; with the flow layout and a
        // width of about 565, the two do not fit on one row, so the toolbar wraps below the tabs.
        initializeToolbar();

        initializeValues();

        int x, y, w, h;
        // The fixed content size is widened by the frame decorations; for example, with insets of
        // 8 by 30, the dialog is 573 by 316, and on a screen 1024 wide, x = (1024 - 573) / 2 =
        // 225.
        w = 565 + FrmMain.getFrameInsetsDimension().width;
        h = 286 + FrmMain.getFrameInsetsDimension().height;
        x = (Toolkit.getDefaultToolkit().getScreenSize().width - w) / 2;
        y = (Toolkit.getDefaultToolkit().getScreenSize().height - h) / 2;
        // With an owner, the dialog is centred over the owner instead of over the screen, and the
        // owner's position is added so the result is in screen coordinates.
        if (getParent()!=null) {
            x = getParent().getX() + (getParent().getWidth() - w) / 2;
            y = getParent().getY() + (getParent().getHeight() - h) / 2;
        }
        this.setBounds(x, y, w, h);
        // For a modal dialog this call does not return until dispose is called from exit.
        this.setVisible(true);
    }

    /**
     * Builds the background tab: a gradient-style choice of three radio buttons beside two colour
     * buttons, and an on/off image choice beside a path field with Browse and Reset buttons.
     */
    private void initializeBoard() {
        JPanel BackgroundPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        BackgroundPanel.setPreferredSize(new Dimension(552, 187));

        JPanel ColorPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 0, 0), false);
        ColorPanel.setPreferredSize(new Dimension(544, 99));
        ColorPanel.setBorder(new TitledBorder(Tools.translate("Config-Colors")));
        BackgroundPanel.add(ColorPanel);

        JPanel ColorOptionPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        ColorOptionPanel.setPreferredSize(new Dimension(200, 73));
        ColorPanel.add(ColorOptionPanel);

        // Button groups keep at most one option selected, and the selected option's index is what
        // exit stores.
        ButtonGroup ColorOptionGroup = new ButtonGroup();
        ivRadBackColorOption0 = new JRadioButton(Tools.translate("Config-Gradient0"));
        ivRadBackColorOption0.setPreferredSize(new Dimension(192, 19));
        ivRadBackColorOption0.setFocusPainted(false);
        ColorOptionGroup.add(ivRadBackColorOption0);
        ColorOptionPanel.add(ivRadBackColorOption0);
        ivRadBackColorOption1 = new JRadioButton(Tools.translate("Config-Gradient1"));
        ivRadBackColorOption1.setPreferredSize(new Dimension(192, 19));
        ivRadBackColorOption1.setFocusPainted(false);
        ColorOptionGroup.add(ivRadBackColorOption1);
        ColorOptionPanel.add(ivRadBackColorOption1);
        ivRadBackColorOption2 = new JRadioButton(Tools.translate("Config-Gradient2"));
        ivRadBackColorOption2.setPreferredSize(new Dimension(192, 19));
        ivRadBackColorOption2.setFocusPainted(false);
        ColorOptionGroup.add(ivRadBackColorOption2);
        ColorOptionPanel.add(ivRadBackColorOption2);

        JPanel ColorButtonPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        ColorButtonPanel.setPreferredSize(new Dimension(334, 73));
        ColorPanel.add(ColorButtonPanel);

        ivBttBackColor1 = new JButton(Tools.translate("Config-Color1"));
        // The colour buttons double as colour swatches: their background holds the chosen colour.
        ivBttBackColor1.setPreferredSize(new Dimension(326, 30));
        ivBttBackColor1.setFocusPainted(false);
        ivBttBackColor1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent pEvent) {
                eventButtonClicked(pEvent);
            }
        });
        ColorButtonPanel.add(ivBttBackColor1);
        ivBttBackColor2 = new JButton(Tools.translate("Config-Color2"));
        ivBttBackColor2.setPreferredSize(new Dimension(326, 30));
        ivBttBackColor2.setFocusPainted(false);
        ivBttBackColor2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent pEvent) {
                eventButtonClicked(pEvent);
            }
        });
        ColorButtonPanel.add(ivBttBackColor2);

        JPanel ImagePanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 0, 0), false);
        ImagePanel.setPreferredSize(new Dimension(544, 76));
        ImagePanel.setBorder(new TitledBorder(Tools.translate("Config-Images")));
        BackgroundPanel.add(ImagePanel);

        JPanel ImageOptionPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        ImageOptionPanel.setPreferredSize(new Dimension(200, 50));
        ImagePanel.add(ImageOptionPanel);

        ButtonGroup ImageOptionGroup = new ButtonGroup();
        ivRadBackImageOption0 = new JRadioButton(Tools.translate("Config-Image0"));
        ivRadBackImageOption0.setPreferredSize(new Dimension(192, 19));
        ivRadBackImageOption0.setFocusPainted(false);
        ImageOptionGroup.add(ivRadBackImageOption0);
        ImageOptionPanel.add(ivRadBackImageOption0);
        ivRadBackImageOption1 = new JRadioButton(Tools.translate("Config-Image1"));
        ivRadBackImageOption1.setPreferredSize(new Dimension(192, 19));
        ivRadBackImageOption1.setFocusPainted(false);
        ImageOptionGroup.add(ivRadBackImageOption1);
        ImageOptionPanel.add(ivRadBackImageOption1);

        JPanel ImagePathPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        ImagePathPanel.setPreferredSize(new Dimension(334, 50));
        ImagePanel.add(ImagePathPanel);

        ivTxtBackImage = new JTextField();
        ivTxtBackImage.setPreferredSize(new Dimension(326, 19));
        ImagePathPanel.add(ivTxtBackImage);
        ivBttBackImageBrowse = new JButton(Tools.translate("Config-Browse"));
        ivBttBackImageBrowse.setPreferredSize(new Dimension(161, 19));
        ivBttBackImageBrowse.setFocusPainted(false);
        ivBttBackImageBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent pEvent) {
                eventButtonClicked(pEvent);
            }
        });
        ImagePathPanel.add(ivBttBackImageBrowse);
        ivBttBackImageCancel = new JButton(Tools.translate("Config-Reset"));
        ivBttBackImageCancel.setPreferredSize(new Dimension(161, 19));
        ivBttBackImageCancel.setFocusPainted(false);
        ivBttBackImageCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent pEvent) {
                eventButtonClicked(pEvent);
            }
        });
        ImagePathPanel.add(ivBttBackImageCancel);

        // Inserted as the second tab, after the general tab created at position 0.
        ivTabPane.insertTab(Tools.translate("Config-Background"),
                null, BackgroundPanel, null, 1);
    }

    /**
     * Builds the card tab: for card backs and for card fronts, a large preview of the current
     * choice beside a horizontally scrolling strip of thumbnails, plus three scaling radio
     * buttons.
     */
    private void initializeCard() {
        JPanel CardPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        CardPanel.setPreferredSize(new Dimension(552, 202));

        JPanel CardbackPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        CardbackPanel.setPreferredSize(new Dimension(270, 137));
        CardbackPanel.setBorder(new TitledBorder(
                Tools.translate("Config-BackImage")));
        CardPanel.add(CardbackPanel);

        // The list holds ImageIcons whose descriptions serve as the identifiers saved in the
        // Config.
        List Cardbacks = Tools.getCardbackPreviews(1);
        ivLblCardback = new JLabel();
        ivLblCardback.setPreferredSize(new Dimension(65, 103));
        ivLblCardback.setBorder(new LineBorder(Color.white, 4));
        ivLblCardback.setVerticalAlignment(JLabel.TOP);
        CardbackPanel.add(ivLblCardback);

        JPanel CardbackScrollPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 2, 2), false);
        // Each thumbnail is 57 wide and the flow layout puts a 2-pixel gap before every label and
        // after the last, so n thumbnails need 57n + 2(n + 1); for 5 previews that is 285 + 12 =
        // 297.
        int w = 57 * Cardbacks.size() + 2 * (Cardbacks.size() + 1);
        CardbackScrollPanel.setPreferredSize(new Dimension(w, 85));
        // Setting the size as well as the preferred size gives the panel its full width at once,
        // so the scroll pane knows how far the strip extends.
        CardbackScrollPanel.setSize(CardbackScrollPanel.getPreferredSize());
        CardbackScrollPanel.setOpaque(true);
        CardbackScrollPanel.setBackground(Color.darkGray);

        ivLblCardbacks = new JLabel[Cardbacks.size()];
        for (int i=0; i<Cardbacks.size(); i++) {
            ImageIcon Cardback = (ImageIcon) Cardbacks.get(i);
            ivLblCardbacks[i] = new JLabel();
            ivLblCardbacks[i].setName("Cardbacks");
            ivLblCardbacks[i].setPreferredSize(new Dimension(57, 81));
            ivLblCardbacks[i].setIcon(Cardback);
            ivLblCardbacks[i].addMouseListener(new DlgConfigLabelMouseAdapter(this));
            CardbackScrollPanel.add(ivLblCardbacks[i]);
            // Preselects the large preview whose description equals the saved one; if several
            // match, the last wins, and if none match or there is no Config, the preview stays
            // empty until a thumbnail is double-clicked.
            if (ivConfig!=null) {
                if (Cardback.getDescription().equals(
                        ivConfig.getCardBack())) {
                    ivLblCardback.setIcon(Cardback);
                }
            }
        }
        JScrollPane CardbackScroll = new JScrollPane();
        CardbackScroll.setPreferredSize(new Dimension(182, 103));
        CardbackScroll.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        CardbackScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        // One scroll-arrow step moves about one thumbnail: for 5 previews, 297 / 5 = 59 with
        // integer division, which is a 57-pixel label plus a 2-pixel gap.
        CardbackScroll.getHorizontalScrollBar().setUnitIncrement(
                w / Cardbacks.size());
        CardbackScroll.setViewportView(CardbackScrollPanel);
        CardbackPanel.add(CardbackScroll);

        JPanel CardsetPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        CardsetPanel.setPreferredSize(new Dimension(270, 137));
        CardsetPanel.setBorder(new TitledBorder(
                Tools.translate("Config-FrontImage")));
        CardPanel.add(CardsetPanel);

        // Same construction as for the card backs, but for card fronts, whose labels are named
        // "Cardsets".
        List Cardsets = Tools.getCardPreviews(1);
        ivLblCardset = new JLabel();
        ivLblCardset.setPreferredSize(new Dimension(65, 103));
        ivLblCardset.setBorder(new LineBorder(Color.white, 4));
        ivLblCardset.setVerticalAlignment(JLabel.TOP);
        CardsetPanel.add(ivLblCardset);

        JPanel CardsetScrollPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 2, 2), false);
        // Reuses w with the same formula, so the unit increment below matches the card-set strip
        // rather than the card-back strip.
        w = 57 * Cardsets.size() + 2 * (Cardsets.size() + 1);
        CardsetScrollPanel.setPreferredSize(new Dimension(w, 85));
        CardsetScrollPanel.setSize(CardsetScrollPanel.getPreferredSize());
        CardsetScrollPanel.setOpaque(true);
        CardsetScrollPanel.setBackground(Color.darkGray);

        ivLblCardsets = new JLabel[Cardsets.size()];
        for (int i=0; i<Cardsets.size(); i++) {
            ImageIcon Cardset = (ImageIcon) Cardsets.get(i);
            ivLblCardsets[i] = new JLabel();
            ivLblCardsets[i].setName("Cardsets");
            ivLblCardsets[i].setPreferredSize(new Dimension(57, 81));
            ivLblCardsets[i].setIcon(Cardset);
            ivLblCardsets[i].addMouseListener(new DlgConfigLabelMouseAdapter(this));
            CardsetScrollPanel.add(ivLblCardsets[i]);
            if (ivConfig!=null) {
                if (Cardset.getDescription().equals(ivConfig.getCardSet())) {
                    ivLblCardset.setIcon(Cardset);
                }
            }
        }
        JScrollPane CardsetScroll = new JScrollPane();
        CardsetScroll.setPreferredSize(new Dimension(182, 103));
        CardsetScroll.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        CardsetScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        CardsetScroll.getHorizontalScrollBar().setUnitIncrement(
                w / Cardsets.size());
        CardsetScroll.setViewportView(CardsetScrollPanel);
        CardsetPanel.add(CardsetScroll);

        JPanel ResolutionPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        ResolutionPanel.setPreferredSize(new Dimension(544, 53));
        ResolutionPanel.setBorder(new TitledBorder(
                Tools.translate("Config-Scaling")));
        CardPanel.add(ResolutionPanel);

        // The three sizes map to scale values 1, 2 and 3 in exit and initializeValues; the labels
        // are shown as plain text and are not translated.
        ButtonGroup RadioGroup = new ButtonGroup();
        ivRadScale1 = new JRadioButton("640x480");
        ivRadScale1.setPreferredSize(new Dimension(120, 19));
        ivRadScale1.setFocusPainted(false);
        RadioGroup.add(ivRadScale1);
        ResolutionPanel.add(ivRadScale1);
        ivRadScale2 = new JRadioButton("800x600");
        ivRadScale2.setPreferredSize(new Dimension(120, 19));
        ivRadScale2.setFocusPainted(false);
        RadioGroup.add(ivRadScale2);
        ResolutionPanel.add(ivRadScale2);
        ivRadScale3 = new JRadioButton("1024x768");
        ivRadScale3.setPreferredSize(new Dimension(120, 19));
        ivRadScale3.setFocusPainted(false);
        RadioGroup.add(ivRadScale3);
        ResolutionPanel.add(ivRadScale3);

        // Inserted as the third tab, after the background tab at position 1.
        ivTabPane.insertTab(Tools.translate("Config-Card"),
                null, CardPanel, null, 2);
    }

    /**
     * Builds the general tab: two behaviour check boxes, sliders for animation frames and thinking
     * time, and a browser path field with a Browse button.
     */
    private void initializeGeneral() {
        JPanel GeneralPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        GeneralPanel.setPreferredSize(new Dimension(552, 196));

        JPanel BehaviourPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        BehaviourPanel.setPreferredSize(new Dimension(544, 53));
        BehaviourPanel.setBorder(new TitledBorder(
                Tools.translate("Config-Behavior")));
        GeneralPanel.add(BehaviourPanel);

        ivChkAutoEnd = new JCheckBox(Tools.translate("Config-AutoEnd"));
        ivChkAutoEnd.setPreferredSize(new Dimension(300, 19));
        ivChkAutoEnd.setFocusPainted(false);
        BehaviourPanel.add(ivChkAutoEnd);
        ivChkSounds = new JCheckBox(Tools.translate("Config-Sounds"));
        ivChkSounds.setPreferredSize(new Dimension(160, 19));
        ivChkSounds.setFocusPainted(false);
        BehaviourPanel.add(ivChkSounds);

        JPanel AnimationPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        AnimationPanel.setPreferredSize(new Dimension(270, 74));
        AnimationPanel.setBorder(new TitledBorder(
                Tools.translate("Config-Frames")));
        GeneralPanel.add(AnimationPanel);

        // Range 1 to 21, starting at 6; with major ticks every 4, labels appear at 1, 5, 9, 13, 17
        // and 21, and snapping to the minor tick of 1 still allows every whole value.
        ivSldAnims = new JSlider(
                JSlider.HORIZONTAL,
                1, 21,
                6);
        ivSldAnims.setPreferredSize(new Dimension(252, 40));
        ivSldAnims.setMajorTickSpacing(4);
        ivSldAnims.setMinorTickSpacing(1);
        ivSldAnims.setPaintLabels(true);
        ivSldAnims.setPaintTicks(true);
        ivSldAnims.setPaintTrack(true);
        ivSldAnims.setSnapToTicks(true);
        AnimationPanel.add(ivSldAnims);

        JPanel WisemanPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        WisemanPanel.setPreferredSize(new Dimension(270, 74));
        WisemanPanel.setBorder(new TitledBorder(
                Tools.translate("Config-WiseMan")));
        GeneralPanel.add(WisemanPanel);

        // Range 1 to 9, starting at 3, labelled at 1, 5 and 9; the chosen value is saved as the AI
        // time.
        ivSldAITime = new JSlider(
                JSlider.HORIZONTAL,
                1, 9,
                3);
        ivSldAITime.setPreferredSize(new Dimension(252, 40));
        ivSldAITime.setMajorTickSpacing(4);
        ivSldAITime.setMinorTickSpacing(1);
        ivSldAITime.setPaintLabels(true);
        ivSldAITime.setPaintTicks(true);
        ivSldAITime.setPaintTrack(true);
        ivSldAITime.setSnapToTicks(true);
        WisemanPanel.add(ivSldAITime);

        JPanel BrowserPanel = new JPanel(
                new FlowLayout(FlowLayout.LEFT, 4, 4), false);
        BrowserPanel.setPreferredSize(new Dimension(544, 53));
        BrowserPanel.setBorder(new TitledBorder(
                Tools.translate("Config-Browser")));
        GeneralPanel.add(BrowserPanel);

        ivTxtBrowser = new JTextField();
        ivTxtBrowser.setPreferredSize(new Dimension(434, 19));
        BrowserPanel.add(ivTxtBrowser);
        ivBttBrowserBrowse = new JButton(Tools.translate("Config-Browse"));
        ivBttBrowserBrowse.setPreferredSize(new Dimension(88, 19));
        ivBttBrowserBrowse.setFocusPainted(false);
        ivBttBrowserBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent pEvent) {
                eventButtonClicked(pEvent);
            }
        });
        BrowserPanel.add(ivBttBrowserBrowse);

        // Inserted at position 0 and built first, so the later inserts at 1 and 2 are valid.
        ivTabPane.insertTab(Tools.translate("Config-General"),
                null, GeneralPanel, null, 0);
    }

    /**
     * Builds the bottom row of three icon buttons, each with a normal icon and a highlighted icon
     * for rollover and press, and all routed to eventButtonClicked.
     */
    private void initializeToolbar() {
        JPanel pnlToolbar = new JPanel(
                new FlowLayout(FlowLayout.CENTER, 8, 2), false);
        pnlToolbar.setPreferredSize(new Dimension(557, 40));
        pnlToolbar.setBorder(new EtchedBorder());
        getContentPane().add(pnlToolbar);

        ivBttOK = new JButton();
        ivBttOK.setPreferredSize(new Dimension(128, 32));
        ivBttOK.setIcon(Tools.getIcon("OK.gif"));
        ivBttOK.setRolloverIcon(Tools.getIcon("OKSelected.gif"));
        ivBttOK.setPressedIcon(Tools.getIcon("OKSelected.gif"));
        ivBttOK.setToolTipText(Tools.translate("Config-OK"));
        ivBttOK.setFocusPainted(false);
        ivBttOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent pEvent) {
                eventButtonClicked(pEvent);
            }
        });
        pnlToolbar.add(ivBttOK);

        ivBttHelp = new JButton();
        ivBttHelp.setPreferredSize(new Dimension(128, 32));
        ivBttHelp.setIcon(Tools.getIcon("Help.gif"));
        ivBttHelp.setRolloverIcon(Tools.getIcon("HelpSelected.gif"));
        ivBttHelp.setPressedIcon(Tools.getIcon("HelpSelected.gif"));
        ivBttHelp.setToolTipText(Tools.translate("Config-Help"));
        ivBttHelp.setFocusPainted(false);
        ivBttHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent pEvent) {
                eventButtonClicked(pEvent);
            }
        });
        pnlToolbar.add(ivBttHelp);

        ivBttCancel = new JButton();
        ivBttCancel.setPreferredSize(new Dimension(128, 32));
        ivBttCancel.setIcon(Tools.getIcon("Cancel.gif"));
        ivBttCancel.setRolloverIcon(Tools.getIcon("CancelSelected.gif"));
        ivBttCancel.setPressedIcon(Tools.getIcon("CancelSelected.gif"));
        ivBttCancel.setToolTipText(Tools.translate("Config-Cancel"));
        ivBttCancel.setFocusPainted(false);
        ivBttCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent pEvent) {
                eventButtonClicked(pEvent);
            }
        });
        pnlToolbar.add(ivBttCancel);
    }

    /**
     * Copies the Config into the widgets; with no Config, as when started from main, every widget
     * keeps its built-in default.
     */
    private void initializeValues() {
        if (ivConfig==null) {
            return;
        }

        ivChkAutoEnd.setSelected(ivConfig.isAutoEndGame());
        ivChkSounds.setSelected(ivConfig.isSounds());
        // JSlider clamps out-of-range values, so a stored value of 30 would appear as 21 and would
        // be saved back as 21 on OK.
        ivSldAnims.setValue(ivConfig.getAnims());
        ivSldAITime.setValue(ivConfig.getAITime());
        ivTxtBrowser.setText(ivConfig.getBrowser());

        // A stored option outside 0 to 2 selects no radio button; the same holds for the image
        // option and the scale below.
        if (ivConfig.getBackColorOption()==0) {
            ivRadBackColorOption0.setSelected(true);
        }
        if (ivConfig.getBackColorOption()==1) {
            ivRadBackColorOption1.setSelected(true);
        }
        if (ivConfig.getBackColorOption()==2) {
            ivRadBackColorOption2.setSelected(true);
        }
        ivBttBackColor1.setBackground(ivConfig.getBackColor1());
        ivBttBackColor2.setBackground(ivConfig.getBackColor2());
        // shift each channel by half the range so the button text contrasts with its background
        int r = (ivBttBackColor1.getBackground().getRed() + 128) % 256;
        int g = (ivBttBackColor1.getBackground().getGreen() + 128) % 256;
        int b = (ivBttBackColor1.getBackground().getBlue() + 128) % 256;
        // For a background of (200, 30, 128) the text becomes (72, 158, 0). The contrast colour is
        // set only here, so a colour picked later changes the background but leaves the text
        // colour as it was.
        ivBttBackColor1.setForeground(new Color(r, g, b));
        r = (ivBttBackColor2.getBackground().getRed() + 128) % 256;
        g = (ivBttBackColor2.getBackground().getGreen() + 128) % 256;
        b = (ivBttBackColor2.getBackground().getBlue() + 128) % 256;
        ivBttBackColor2.setForeground(new Color(r, g, b));
        if (ivConfig.getBackImageOption()==0) {
            ivRadBackImageOption0.setSelected(true);
        }
        if (ivConfig.getBackImageOption()==1) {
            ivRadBackImageOption1.setSelected(true);
        }
        // A stored "NULL" is shown as that literal text in the field.
        ivTxtBackImage.setText(ivConfig.getBackImage());

        if (ivConfig.getScale()==1) {
            ivRadScale1.setSelected(true);
        }
        if (ivConfig.getScale()==2) {
            ivRadScale2.setSelected(true);
        }
        if (ivConfig.getScale()==3) {
            ivRadScale3.setSelected(true);
        }
    }


    /**
     * Standalone start without an owner or Config; a JDialog built without an owner is not modal,
     * so the constructor returns and the listener below is then attached to end the program when
     * the window closes.
     */
    public static void main(String[] args) {
        try {
            DlgConfig aDlgConfig = new DlgConfig();
            aDlgConfig.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });
        }
        catch (Throwable pException) {
            // Any error thrown while building the dialog is reported here instead of ending main
            // with an exception.
            System.err.println(
                    "Exception occurred in main() of javax.swing.JFrame");
            pException.printStackTrace(System.out);
        }
    }
}
