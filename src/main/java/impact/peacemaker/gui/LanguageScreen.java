package impact.peacemaker.gui;

import impact.peacemaker.common.ActionConst;
import impact.peacemaker.engine.ReadData;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;

public class LanguageScreen extends ImagePanel implements ActionComponent {

	
	private static final long serialVersionUID = 2378874740200431147L;

	private static final int ENGLISH_X = 715;
	private static final int ENGLISH_Y = 205;
	private static final int ENGLISH_WIDTH = 87;
	private static final int ENGLISH_HEIGHT = 95;

	private static final int ARABIC_X = 885;
	private static final int ARABIC_Y = 205;
	private static final int ARABIC_WIDTH = 76;
	private static final int ARABIC_HEIGHT = 95;

	private static final int HEBREW_X = 803;
	private static final int HEBREW_Y = 205;
	private static final int HEBREW_WIDTH = 81;
	private static final int HEBREW_HEIGHT = 95;

	private static final int BACK_X = 959;
	private static final int BACK_Y = 205;
	private static final int BACK_WIDTH = 57;
	private static final int BACK_HEIGHT = 95;

	private static final int LANG_X = 604;
	private static final int LANG_Y = 205;
	private static final int LANG_WIDTH = 146;
	private static final int LANG_HEIGHT = 95;

	private static final int COPYRIGHT_X = 0;
	private static final int COPYRIGHT_Y = 402;
	private static final int COPYRIGHT_WIDTH = 1024;
	private static final int COPYRIGHT_HEIGHT = 20;
	private final GameFrame fGameFrame;
	private static final String RESOURCE_FILE = "impact/peacemaker/resources/images/Starting_Menu/Languages_BKG.png";
	
	
	private LabeledActionButton fEngLabel, fHebrewLabel, fArabicLabel,
			fBackLabel, fLangLabel;
	
	// JPanel to hold the labels- autolayout is used
	private JPanelMultiRes fLayoutPanel;

	// Label for copyright
	private JLabelMultiRes fCopyright;

	private Font BUTTON_FONT = null;
	private Font COPYRIGHT_FONT = null;

	public LanguageScreen(String name, Image bg, int x,
			int y, GameFrame gf) {
		super(name, bg, x, y);

		fGameFrame = gf;
		setLayout(null);

        fGameFrame.getResources();
        BUTTON_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 14.0f);        
        COPYRIGHT_FONT = new Font("Arial", Font.PLAIN, 12);
        
		init();
		setFadeTime(1500);
		setFadable(true);
		
		// Make component fill maximum screen size (possibly sacrificing
		// the image's aspect ratio
		fFill = true;
		setLocation(0, 0);
        setBackground(Color.white);
		
		// Make component partially fill aspect ratio (tighter constraint)
		fScaleToFill = true;
	}

	/**
	 * Positions everything against the real full-screen size and the 1024 px design width. It only
	 * adds children, so resizePanel must remove the old ones first.
	 */
	private void init() {

		// Centers the background vertically and shifts it by half the inset: a 768 px screen, a
		// 600 px image and an INSET of 20 give (768 - 600) / 2 + 10 = 94. The y positions below
		// are design coordinates plus this offset.
		fImageY = ((GameFrame.getFullScreenDimension().height - fPanelImage
				.getHeight(this)) / 2) + GameFrame.INSET / 2;

		// Horizontal scale relative to the 1024 px design, e.g. 1280 / 1024 = 1.25.
		fScaleFactorX = GameFrame.getFullScreenDimension().getWidth() / 1024;

		InterfaceData langData = InterfaceData.getInstance();
		String curLang = UserConfigSettings.getInstance().getLang();
		ComponentOrientation compOrient = InterfaceData.getLanguageOrientation(curLang);
		
		// Create main menu buttons
		ActionButton action = null;
		int rowWidth = 452;
		fLayoutPanel = new JPanelMultiRes(new FlowLayout());
		fLayoutPanel.set800x600Offset(-110, -32);
		// Right-aligns the 452 px row 30 px from the screen edge. On a 1024 px screen x = 1024 -
		// 452 - 30 = 542, and y is the design row 205 plus fImageY.
		fLayoutPanel.setLocation(
				GameFrame.getFullScreenDimension().width - rowWidth
						- 30, LANG_Y
						+ fImageY);
		fLayoutPanel.setSize(rowWidth, 100);
		// FlowLayout follows component orientation, so a right-to-left language reverses the order
		// of the heading and buttons in the row.
		fLayoutPanel.setComponentOrientation(compOrient);
		fLayoutPanel.setOpaque(false);
		// A null action makes this a plain text heading. With auto layout on, its size comes only
		// from the label.
		fLangLabel = new LabeledActionButton(toHtml(langData.getMiscText("LANGUAGES").toUpperCase() + ": "), null , true);
		fLangLabel.setComponentOrientation(compOrient);
		fLayoutPanel.add(fLangLabel);
		
		
		// Arabic button
		action = new impact.peacemaker.gui.ActionButton("ar",
				Integer.MAX_VALUE, Integer.MAX_VALUE, ARABIC_WIDTH, ARABIC_HEIGHT, this);
		// The key passed to each ActionButton ("ar", "he", "en-us" or "back") is the one
		// actionPerformed tests. The button is also kept in the inherited fActionButtonList, which
		// resizePanel clears.
		fActionButtonList.add(action);
		fArabicLabel = new LabeledActionButton(toHtml(langData.getMiscText("ARABIC").toUpperCase()), action, true);
		fArabicLabel.setLabelFont(BUTTON_FONT);
		fArabicLabel.setComponentOrientation(compOrient);
		// All four buttons share the same normal and rollover icons from the frame's resources.
		fArabicLabel.setIcon(fGameFrame.getResources().startScreenItemIcon);
		fArabicLabel.setRollOverIcon(fGameFrame.getResources().startScreenItemRollover);
		fLayoutPanel.add(fArabicLabel);
		
		// Hebrew button
		action = new impact.peacemaker.gui.ActionButton("he",
				Integer.MAX_VALUE, Integer.MAX_VALUE, HEBREW_WIDTH, HEBREW_HEIGHT, this);
		fActionButtonList.add(action);
		fHebrewLabel = new LabeledActionButton(toHtml(langData.getMiscText("HEBREW").toUpperCase()), action, true);
		fHebrewLabel.setLabelFont(BUTTON_FONT);
		fHebrewLabel.setComponentOrientation(compOrient);
		fHebrewLabel.setIcon(fGameFrame.getResources().startScreenItemIcon);
		fHebrewLabel.setRollOverIcon(fGameFrame.getResources().startScreenItemRollover);
		fLayoutPanel.add(fHebrewLabel);

		// English button
		action = new impact.peacemaker.gui.ActionButton("en-us",
				Integer.MAX_VALUE, Integer.MAX_VALUE, ENGLISH_WIDTH, ENGLISH_HEIGHT, this);
		fActionButtonList.add(action);
		fEngLabel = new LabeledActionButton(toHtml(langData.getMiscText("ENGLISH").toUpperCase()), action, true);
		fEngLabel.setLabelFont(BUTTON_FONT);
		fEngLabel.setIcon(fGameFrame.getResources().startScreenItemIcon);
		fEngLabel.setRollOverIcon(fGameFrame.getResources().startScreenItemRollover);
		fEngLabel.setComponentOrientation(compOrient);
		fLayoutPanel.add(fEngLabel);
		
				
		// Back button
		action = new impact.peacemaker.gui.ActionButton("back",
				Integer.MAX_VALUE, Integer.MAX_VALUE, BACK_WIDTH, BACK_HEIGHT, this);
		fActionButtonList.add(action);
		fBackLabel = new LabeledActionButton(toHtml(langData.getMiscText("BACK").toUpperCase()), action, true);
		fBackLabel.setLabelFont(BUTTON_FONT);
		fBackLabel.setComponentOrientation(compOrient);
		fBackLabel.setIcon(fGameFrame.getResources().startScreenItemIcon);
		fBackLabel.setRollOverIcon(fGameFrame.getResources().startScreenItemRollover);
		fLayoutPanel.add(fBackLabel);
		
		// Copyright message
		int copyrightX = (GameFrame.getFullScreenDimension().width - COPYRIGHT_WIDTH) / 2;
		fCopyright = new JLabelMultiRes(toHtml(langData.getMiscText("COPYRIGHT")));
		fCopyright.set800x600Offset(-100, 9);
		fCopyright.setFont(COPYRIGHT_FONT);
		fCopyright.setForeground(new Color(204, 204, 204));
		fCopyright.setLocation(copyrightX, COPYRIGHT_Y
				+ fImageY);
		fCopyright.setSize(COPYRIGHT_WIDTH, COPYRIGHT_HEIGHT);
		fCopyright
				.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		fCopyright.setOpaque(false);
		
		// Add Labels directly to the panel.
		add(fCopyright);
		
		add(fLayoutPanel);

		// The panel covers the full screen height plus GameFrame.INSET, matching the fill size
		// given for the image.
		fFillWidth = GameFrame.getFullScreenDimension().width;
		fFillHeight = GameFrame.getFullScreenDimension().height + GameFrame.INSET;
		this.setSize(GameFrame.getFullScreenDimension().width,
				GameFrame.getFullScreenDimension().height + GameFrame.INSET);
		
		fPanelWidth = GameFrame.getFullScreenDimension().width;
		fPanelHeight = GameFrame.getFullScreenDimension().height + 2000;
		
		
	}

	public void resizePanel() {
		this.remove(fCopyright);
		this.remove(fLayoutPanel);
		fActionButtonList.clear();
		init();
	}


	public void actionPerformed(String key) {

		// Null keys and clicks during a fade are ignored. The three language keys switch the
		// language before hiding; any other key, such as "back", only hides the screen.
		if (null == key)
			return;

		if (fIsFading) {
			return;
		}

		if ("en-us".equals(key)) {
			switchLanguages(key);			
			this.setHidden(true);	
		} else if ("ar".equals(key)) {
			switchLanguages(key);			
			this.setHidden(true);
		} else if ("he".equals(key)) {
			switchLanguages(key);			
			this.setHidden(true);
		} else {
			this.setHidden(true);
		}
	}

	private void switchLanguages(String lang) {
		// setLang runs first because the reload calls that follow take no language argument. The
		// orientation for the chosen key is then applied to the whole frame, not just this screen.
		UserConfigSettings.getInstance().setLang(lang);
		InterfaceData.getInstance().readInterfaceStrings();
		ReadData.setDataReadDirty();
		ReadData.read();
		ActionConst.getInstance().initilizeText();
		fGameFrame.resetStrings();
		ComponentOrientation compOrient = InterfaceData.getLanguageOrientation(lang);
		fGameFrame.applyComponentOrientation(compOrient);		
	}
	
	@Override
	public void actionEntered(ActionButton ab) {
	}

	@Override
	public void resetStrings() {
		// Only text and orientation are updated. The labels use auto layout, so their preferred
		// sizes follow the new text the next time the row is laid out.
		InterfaceData langData = InterfaceData.getInstance();
		String curLang = UserConfigSettings.getInstance().getLang();
		ComponentOrientation compOrient = InterfaceData.getLanguageOrientation(curLang);
		fLayoutPanel.setComponentOrientation(compOrient);
		fEngLabel.setComponentOrientation(compOrient);
		fHebrewLabel.setComponentOrientation(compOrient);
		fArabicLabel.setComponentOrientation(compOrient);
		fBackLabel.setComponentOrientation(compOrient);
		fLangLabel.setComponentOrientation(compOrient);
		
		fEngLabel.setText(toHtml(langData.getMiscText("ENGLISH").toUpperCase()));
		fHebrewLabel.setText(toHtml(langData.getMiscText("HEBREW").toUpperCase()));
		fArabicLabel.setText(toHtml(langData.getMiscText("ARABIC").toUpperCase()));
		fBackLabel.setText(toHtml(langData.getMiscText("BACK").toUpperCase()));
		fLangLabel.setText(toHtml(langData.getMiscText("LANGUAGES").toUpperCase() + ": "));

	}
	

}
