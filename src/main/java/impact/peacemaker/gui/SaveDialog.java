package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that lists the saved games and saves the running game under the name typed in the
 * field. Picking a listed game copies its name into the field; saving under an existing name asks
 * before overwriting it. The Close and Save buttons report back through actionPerformed by name.
 */
public class SaveDialog extends DialogPanel implements ActionComponent
{
	private static final long serialVersionUID = -2158723394176032457L;

	/**
	 * These fonts are static but reassigned in every constructor, as in LoadDialog.
	 */
	private static Font TITLE_FONT;

	// The layout is LoadDialog's, so both dialogs can share one background size.
	private static final int CLOSE_LABEL_X = 391;
	private static final int CLOSE_LABEL_Y = 342;
	private static final int CLOSE_LABEL_WIDTH = 83;
	private static final int CLOSE_LABEL_HEIGHT = 20;

	private static final int OK_LABEL_X = 220;
	private static final int OK_LABEL_Y = 342;
	private static final int OK_LABEL_WIDTH = 171;
	private static final int OK_LABEL_HEIGHT = 20;

	private static final int FIELD_X = 102;
	private static final int FIELD_Y = 318;
	private static final int FIELD_WIDTH = 372;
	private static final int FIELD_HEIGHT = 21;

	private static final int BOX_X = 30;
	private static final int BOX_Y = 30;
	private static final int BOX_WIDTH = 430;
	private static final int BOX_HEIGHT = 260;

	private static final int FILE_X = 28;
	private static final int FILE_Y = 318;
	private static final int FILE_WIDTH = 82;
	private static final int FILE_HEIGHT = 20;

	private JList fList = null;
	private JTextField fText = null;

	private LabeledActionButton fCloseLabel;
	private LabeledActionButton fSaveLabel;
	private JLabel fFileLabel;

	/**
	 * Creates the save dialog; the arguments are those of LoadDialog.
	 *
	 * @param aLabel the panel name
	 * @param aImage the background image
	 * @param x the x position (Integer.MIN_VALUE centres it)
	 * @param y the y position (Integer.MIN_VALUE centres it)
	 * @param aTitle1X x of the first small title label
	 * @param aTitle1Y y of the first small title label
	 * @param aTitle2X x of the second small title label
	 * @param aTitle2Y y of the second small title label
	 * @param aTitle the first small title
	 * @param aDetails the second small title
	 * @param aGameFrame the game frame
	 */
	public SaveDialog(String aLabel, Image aImage, int x, int y, int aTitle1X, int aTitle1Y, int aTitle2X, int aTitle2Y, String aTitle, String aDetails, GameFrame aGameFrame)
	{
		super(aLabel, aImage, x, y, x, y, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle, aDetails, aGameFrame);
		TITLE_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 12);
		// BUTTON_FONT must be set before init(), because init() applies it to every button label.
		BUTTON_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 16);
		init();
	}

	private void init()
	{
		ComponentOrientation or = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());

		fList = new JList(new DefaultListModel());
		fList.setCellRenderer(new SaveGameListRenderer());
		fillList();

		JScrollPane pane = new JScrollPane(fList);
		pane.setBorder(null);
		pane.setLocation(BOX_X, BOX_Y);
		pane.setSize(BOX_WIDTH, BOX_HEIGHT);
		// The pane, its viewport and the list are non-opaque so the background shows through.
		pane.setOpaque(false);
		pane.getViewport().setOpaque(false);
		fList.setOpaque(false);
		add(pane);

		// Unlike LoadDialog's, this field can be typed into; Enter saves like the Save button.
		fText = new JTextField("");
		fText.setColumns(150);
		fText.setLocation(FIELD_X, FIELD_Y);
		fText.setSize(FIELD_WIDTH, FIELD_HEIGHT);
		fText.setOpaque(false);
		fText.setBorder(null);
		fText.setEditable(true);
		fText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent aEvent)
			{
				SaveDialog.this.actionPerformed("Save");
			}
		});
		add(fText);

		fList.addListSelectionListener(new GameSelector());

		InterfaceData idata = InterfaceData.getInstance();
		fCloseLabel = makeButton("Close", idata.getMiscText("CLOSE"), fGameFrame.getResources().buttonXSmall,
				CLOSE_LABEL_X, CLOSE_LABEL_Y, CLOSE_LABEL_WIDTH, CLOSE_LABEL_HEIGHT, or);
		fSaveLabel = makeButton("Save", idata.getMiscText("SAVE"), fGameFrame.getResources().buttonCheckSmall,
				OK_LABEL_X, OK_LABEL_Y, OK_LABEL_WIDTH, OK_LABEL_HEIGHT, or);

		fFileLabel = new JLabel(toHtml(idata.getMiscText("FILE")).toUpperCase());
		fFileLabel.setLocation(FILE_X, FILE_Y);
		fFileLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fFileLabel.setSize(FILE_WIDTH, FILE_HEIGHT);
		fFileLabel.setFont(TITLE_FONT);
		fFileLabel.setForeground(new Color(80, 80, 80));
		fFileLabel.setComponentOrientation(or);
		add(fFileLabel);
	}

	/**
	 * Builds a labelled button in the grey style of LoadDialog and adds it to this dialog.
	 */
	private LabeledActionButton makeButton(String aName, String aText, Image aIcon, int x, int y, int aWidth, int aHeight, ComponentOrientation aOrientation)
	{
		ActionButton ab = new ActionButton(aName, x, y, aWidth, aHeight, this, false);
		fActionButtonList.add(ab);
		LabeledActionButton label = new LabeledActionButton(toHtml(aText.toUpperCase()), ab);
		label.setHAlignment(SwingConstants.RIGHT);
		label.setVAlignment(SwingConstants.CENTER);
		label.setLabelFont(BUTTON_FONT);
		label.setLabelColor(new Color(80, 80, 80));
		label.setIcon(aIcon);
		label.setComponentOrientation(aOrientation);
		add(label);
		return label;
	}

	/**
	 * Refills the list from disk, newest last-returned name first, as LoadDialog shows them.
	 */
	private void fillList()
	{
		DefaultListModel model = (DefaultListModel) fList.getModel();
		model.removeAllElements();
		List<String> games = fGameFrame.getSavedFiles();
		if (games != null)
			for (String s : games)
				model.add(0, s);
	}

	@Override
	public void actionEntered(ActionButton aSource)
	{
		return;
	}

	/**
	 * "Close" hides the dialog. "Save" ignores an empty name, asks before overwriting an existing
	 * game and then saves; the dialog closes only when the save succeeded (GameFrame shows the
	 * error dialog otherwise).
	 */
	@Override
	public void actionPerformed(String aButton)
	{
		if ("Close".equals(aButton))
		{
			cancelButtonClicked();
		} else if ("Save".equals(aButton))
		{
			final String name = fText.getText() == null ? "" : fText.getText().trim();
			// An empty name is refused: nothing is saved and the dialog stays open.
			if (name.length() == 0)
				return;

			final Runnable todo = new Runnable()
			{
				public void run()
				{
					new Thread()
					{
						public void run()
						{
							if (fGameFrame.saveGame(name))
								cancelButtonClicked();
						}
					}.start();
				}
			};

			if (!fGameFrame.savedFileExsits(name))
				todo.run();
			else
			{
				InterfaceData idata = InterfaceData.getInstance();
				WarningDialog warning = new WarningDialog("overwrite", Integer.MIN_VALUE, Integer.MIN_VALUE, fGameFrame);
				warning.setTitle(idata.getMiscText("WARNING"));
				warning.setWarning(idata.getMiscText("OVERWRITE_SAVED_GAME") + " " + name);
				// YES saves over the old game. NO only dismisses the warning.
				warning.setOption2("YES", todo, fGameFrame.getResources().buttonCheck, true);
				warning.setOption3("NO", null, fGameFrame.getResources().buttonX, true);
				fGameFrame.showWarningDialog(warning);
			}
		}
	}

	/**
	 * Hides the dialog, reactivates the frame and repaints it through a GuiThreader.
	 */
	public void cancelButtonClicked()
	{
		new GuiThreader(this)
		{
			@Override
			public void guiAction()
			{
				SaveDialog.this.setHidden(true);
				SaveDialog.this.fGameFrame.setAllActive();
				SaveDialog.this.fGameFrame.repaint();
			}
		}.start();
	}

	/**
	 * Each showing rebuilds the list from disk, clears the field and makes the rest of the frame
	 * inactive until the dialog closes.
	 */
	@Override
	public void setHidden(boolean aHidden)
	{
		if (!aHidden)
		{
			fillList();
			fText.setText("");
		}
		super.setHidden(aHidden);
		if (!aHidden)
			fGameFrame.setAllInactiveExceptDialogue(this, false, false);
	}

	/**
	 * Renders cells non-opaque so the dialog background shows through.
	 */
	private class SaveGameListRenderer extends DefaultListCellRenderer
	{
		private static final long serialVersionUID = 3326290880474181905L;

		@Override
		public Component getListCellRendererComponent(JList aList, Object aValue, int aIndex, boolean aSelected, boolean aFocus)
		{
			super.getListCellRendererComponent(aList, aValue, aIndex, aSelected, aFocus);
			setOpaque(false);
			return this;
		}
	}

	/**
	 * Copies the picked name into the field, so saving over it needs one click and a confirmation.
	 */
	private class GameSelector implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent aEvent)
		{
			String s = (String) fList.getSelectedValue();
			if (s != null)
				fText.setText(s);
		}
	}

	/**
	 * Reapplies text orientation and translated labels after a language change.
	 */
	@Override
	public void resetStrings()
	{
		ComponentOrientation or = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
		InterfaceData idata = InterfaceData.getInstance();
		fCloseLabel.setComponentOrientation(or);
		fSaveLabel.setComponentOrientation(or);
		fFileLabel.setComponentOrientation(or);
		fCloseLabel.setText(toHtml(idata.getMiscText("CLOSE")).toUpperCase());
		fSaveLabel.setText(toHtml(idata.getMiscText("SAVE")).toUpperCase());
		fFileLabel.setText(toHtml(idata.getMiscText("FILE")).toUpperCase());
	}

	@Override
	public Point getCloseButtonLocation()
	{
		return fCloseLabel.getLocation();
	}
}
