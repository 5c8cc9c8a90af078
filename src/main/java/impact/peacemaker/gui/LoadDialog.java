/*
 * Shows the saved games in a transparent scrolling list inside a dialog and lets the player load
 * or delete one, using Close, Load and Delete labeled buttons along the bottom. Picking a list row
 * copies its name into a read-only text field through GameSelector, and actionPerformed reads that
 * field to decide what Load and Delete act on. The list is filled from the frame's getSavedFiles
 * on construction, again on every setHidden(false), and after a confirmed delete. Hiding goes
 * through cancelButtonClicked, which also calls setAllActive on the frame, and resetStrings
 * re-applies the label texts and orientation for the current language.
 */
package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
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

public class LoadDialog extends DialogPanel implements ActionComponent
{
	private static final long serialVersionUID = 5826877413119480563L;

	private static Font TITLE_FONT;
	private static Font OPTION_FONT;

	/**
	 * Absolute pixel bounds for the children of this dialog: the three buttons share the bottom
	 * row at y 342, and the File label and text field share the row at y 318 just above it.
	 */
	private static final int CLOSE_LABEL_X = 391;
	private static final int CLOSE_LABEL_Y = 342;
	private static final int CLOSE_LABEL_WIDTH = 83;
	private static final int CLOSE_LABEL_HEIGHT = 20;

	private static final int OK_LABEL_X = 220;
	private static final int OK_LABEL_Y = 342;
	private static final int OK_LABEL_WIDTH = 171;
	private static final int OK_LABEL_HEIGHT = 20;

	private static final int DELETE_LABEL_X = 10;
	private static final int DELETE_LABEL_Y = 342;
	private static final int DELETE_LABEL_WIDTH = 90;
	private static final int DELETE_LABEL_HEIGHT = 20;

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
	/**
	 * Holds the name of the save that Load and Delete act on. It is not editable and is filled
	 * only from list selection, so an empty value means nothing has been picked since the dialog
	 * was last shown.
	 */
	private JTextField fText = null;

	private LabeledActionButton fCloseLabel;
	private LabeledActionButton fLoadLabel;
	private LabeledActionButton fDeleteLabel;
	private JLabel fFileLabel;

	/**
	 * Passes x and y twice to DialogPanel. The fonts are derived before init() because init
	 * applies BUTTON_FONT and TITLE_FONT to the labels; since they are static, each new dialog
	 * derives them again.
	 */
	public LoadDialog(String label, Image image, int x, int y, int title1X, int title1Y, int title2X, int title2Y, String title, String details, GameFrame gameFrame)
	{
		super(label, image, x, y, x, y, title1X, title1Y, title2X, title2Y, title, details, gameFrame);
		TITLE_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 12);
		OPTION_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 12);
		BUTTON_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 16);
		init();
	}

	private void init()
	{
		String lang = UserConfigSettings.getInstance().getLang();
		ComponentOrientation or = InterfaceData.getLanguageOrientation(lang);

		fList = new JList(new DefaultListModel());
		fList.setCellRenderer(new LoadGameListRenderer());

		DefaultListModel listModel = (DefaultListModel) fList.getModel();

		// Each name is inserted at index 0, so the list shows getSavedFiles in reverse order: [a,
		// b, c] is displayed as c, b, a.
		List<String> l = fGameFrame.getSavedFiles();
		for (String string : l)
			listModel.add(0, string);

		JScrollPane pane = new JScrollPane(fList);
		pane.setBorder(null);
		pane.setLocation(BOX_X, BOX_Y);
		pane.setSize(BOX_WIDTH, BOX_HEIGHT);
		// The pane, its viewport and the list are all non-opaque, together with
		// LoadGameListRenderer, so the dialog's background image shows through the list area.
		pane.setOpaque(false);
		pane.getViewport().setOpaque(false);
		fList.setOpaque(false);
		add(pane);

		fText = new JTextField("");
		fText.setColumns(150);
		fText.setLocation(FIELD_X, FIELD_Y);
		fText.setSize(FIELD_WIDTH, FIELD_HEIGHT);
		fText.setOpaque(false);
		fText.setBorder(null);
		fText.setEditable(false);
		add(fText);

		fList.addListSelectionListener(new GameSelector());

		// The name given to each ActionButton is the string that actionPerformed compares against
		// to pick its branch.
		ActionButton ab = new ActionButton("Close", CLOSE_LABEL_X, CLOSE_LABEL_Y, CLOSE_LABEL_WIDTH, CLOSE_LABEL_HEIGHT, this, false);
		fCloseLabel = new LabeledActionButton(toHtml(InterfaceData.getInstance().getCloseString().toUpperCase()), ab);
		fCloseLabel.setHAlignment(SwingConstants.RIGHT);
		fCloseLabel.setVAlignment(SwingConstants.CENTER);
		fCloseLabel.setLabelFont(BUTTON_FONT);
		fCloseLabel.setLabelColor(new Color(80, 80, 80));
		fCloseLabel.setIcon(fGameFrame.getResources().buttonXSmall);
		fCloseLabel.setComponentOrientation(or);
		add(fCloseLabel);

		ab = new ActionButton("Load", OK_LABEL_X, OK_LABEL_Y, OK_LABEL_WIDTH, OK_LABEL_HEIGHT, this, false);
		fActionButtonList.add(ab);
		fLoadLabel = new LabeledActionButton(toHtml(InterfaceData.getInstance().getMiscText("LOAD").toUpperCase()), ab);
		fLoadLabel.setHAlignment(SwingConstants.RIGHT);
		fLoadLabel.setVAlignment(SwingConstants.CENTER);
		fLoadLabel.setLabelFont(BUTTON_FONT);
		fLoadLabel.setLabelColor(new Color(80, 80, 80));
		fLoadLabel.setIcon(fGameFrame.getResources().buttonCheckSmall);
		fLoadLabel.setComponentOrientation(or);
		add(fLoadLabel);

		ab = new ActionButton("Delete", DELETE_LABEL_X, DELETE_LABEL_Y, DELETE_LABEL_WIDTH, DELETE_LABEL_HEIGHT, this, false);
		fActionButtonList.add(ab);
		add(ab);
		fDeleteLabel = new LabeledActionButton(toHtml(InterfaceData.getInstance().getMiscText("DELETE").toUpperCase()), ab);
		fDeleteLabel.setHAlignment(SwingConstants.RIGHT);
		fDeleteLabel.setVAlignment(SwingConstants.CENTER);
		fDeleteLabel.setLabelFont(BUTTON_FONT);
		fDeleteLabel.setLabelColor(new Color(80, 80, 80));
		fDeleteLabel.setComponentOrientation(or);
		fDeleteLabel.setIcon(fGameFrame.getResources().buttonXSmall);
		add(fDeleteLabel);

		fFileLabel = new JLabel(toHtml(InterfaceData.getInstance().getMiscText("FILE")).toUpperCase());
		fFileLabel.setLocation(FILE_X, FILE_Y);
		fFileLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fFileLabel.setSize(FILE_WIDTH, FILE_HEIGHT);
		fFileLabel.setFont(TITLE_FONT);
		fFileLabel.setForeground(new Color(80, 80, 80));
		fFileLabel.setComponentOrientation(or);
		add(fFileLabel);
	}

	@Override
	public void actionEntered(ActionButton source)
	{
		return;
	}

	@Override
	public void actionPerformed(String button)
	{
		// Dispatches on the button name; any other name does nothing.
		if ("Close".equals(button))
		{
			cancelButtonClicked();
		} else if ("Load".equals(button))
		{
			// Hides the dialog and then loads the save named in fText, doing both on a new thread
			// rather than the caller's. It runs either at once or as the YES choice of the warning
			// below.
			final Runnable todo = new Runnable()
			{
				public void run()
				{
					new Thread()
					{
						public void run()
						{
							cancelButtonClicked();
							fGameFrame.loadGame(fText.getText());
						}
					}.start();
				}
			};

			// With nothing selected, the click is ignored. On the start screen, or when the engine
			// reports no unsaved progress, the load runs at once; otherwise the player is asked
			// first, and NO (a null action) only closes the warning.
			if (fText.getText().equals(""))
				return;
			else if (fGameFrame.getGameState() == GameFrame.GameState.START_SCREEN)
				todo.run();
			else if (!fGameFrame.fEngine.isSaveDirty())
				todo.run();
			else
			{
				InterfaceData idata = InterfaceData.getInstance();
				WarningDialog warning = new WarningDialog("load", Integer.MIN_VALUE, Integer.MIN_VALUE, fGameFrame);
				warning.setTitle(idata.getMiscText("WARNING"));
				warning.setWarning(idata.getMiscText("ARE_YOU_SURE_YOU_WANT_TO_LOAD") + " " + idata.getMiscText("PROGRESS_WILL_BE_LOST"));
				warning.setOption2("YES", todo, fGameFrame.getResources().buttonCheck, true);
				warning.setOption3("NO", null, fGameFrame.getResources().buttonX, true);
				fGameFrame.showWarningDialog(warning);
			}

		} else if ("Delete".equals(button))
		{
			// Deleting requires a selected name that still exists as a save.
			if (fText.getText().equals(""))
				return;
			else if (!fGameFrame.savedFileExsits(fText.getText()))
				return;

			final Runnable todo = new Runnable()
			{
				public void run()
				{
					// Deletes the list's current selection, then rebuilds the model in the same
					// reversed order as init so that the removed entry disappears from view.
					String selected = (String) fList.getSelectedValue();
					fGameFrame.deleteSaveGame(selected);
					DefaultListModel model = (DefaultListModel) fList.getModel();
					model.removeAllElements();
					List<String> games = fGameFrame.getSavedFiles();
					for (String s : games)
						model.add(0, s);
				}
			};

			InterfaceData idata = InterfaceData.getInstance();
			WarningDialog warning = new WarningDialog("delete", Integer.MIN_VALUE, Integer.MIN_VALUE, fGameFrame);
			warning.setTitle(idata.getMiscText("WARNING"));
			// The prompt appends the selected save's name to the localized question.
			warning.setWarning(idata.getMiscText("DELETE_SAVED_GAME") + " " + fList.getSelectedValue());
			warning.setOption2("YES", todo, fGameFrame.getResources().buttonCheck, true);
			warning.setOption3("NO", null, fGameFrame.getResources().buttonX, true);
			fGameFrame.showWarningDialog(warning);
		}
	}

	/**
	 * Hides the dialog through GuiThreader's guiAction, then calls setAllActive on the frame and
	 * repaints it. Both the Close button and the Load path end here.
	 */
	public void cancelButtonClicked()
	{
		new GuiThreader(this)
		{
			@Override
			public void guiAction()
			{
				LoadDialog.this.setHidden(true);
				LoadDialog.this.fGameFrame.setAllActive();
				LoadDialog.this.fGameFrame.repaint();
			}
		}.start();
	}

	@Override
	public void setHidden(boolean hidden)
	{
		// Each time the dialog is shown, the list is rebuilt from getSavedFiles and the text field
		// is cleared, so saves added or removed since the last showing appear and no old name is
		// left for Load or Delete. This happens before super.setHidden, so the contents are ready
		// when the dialog becomes visible.
		if (!hidden)
		{
			DefaultListModel listModel = (DefaultListModel) fList.getModel();
			listModel.removeAllElements();

			List<String> l = fGameFrame.getSavedFiles();
			for (String string : l)
				listModel.add(0, string);

			fText.setText("");
		}
		super.setHidden(hidden);
	}

	/**
	 * Keeps the default text and colors but turns opacity off on every call. Rows, including the
	 * selected one, therefore paint no background fill, and the non-opaque list stays see-through.
	 */
	private class LoadGameListRenderer extends DefaultListCellRenderer
	{
		private static final long serialVersionUID = 8006531936006640647L;

		public LoadGameListRenderer()
		{
			super();
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setOpaque(false);
			return this;
		}
	}

	/**
	 * Copies the selected name into fText, the value that Load and Delete read.
	 */
	private class GameSelector implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent event)
		{
			String s = (String) fList.getSelectedValue();
			fText.setText(s);
		}
	}

	/**
	 * Re-reads the language and its orientation, then refreshes the orientation of the three
	 * buttons and the text of all four labels; the list and text field are left unchanged.
	 */
	@Override
	public void resetStrings()
	{
		String lang = UserConfigSettings.getInstance().getLang();
		ComponentOrientation or = InterfaceData.getLanguageOrientation(lang);
		InterfaceData idata = InterfaceData.getInstance();
		fCloseLabel.setComponentOrientation(or);
		fLoadLabel.setComponentOrientation(or);
		fDeleteLabel.setComponentOrientation(or);
		fCloseLabel.setText(toHtml(idata.getMiscText("CLOSE")).toUpperCase());
		fLoadLabel.setText(toHtml(idata.getMiscText("LOAD")).toUpperCase());
		fDeleteLabel.setText(toHtml(idata.getMiscText("DELETE")).toUpperCase());
		fFileLabel.setText(toHtml(idata.getMiscText("FILE")).toUpperCase());
	}

	/**
	 * Returns the Close label's position within this dialog.
	 */
	@Override
	public Point getCloseButtonLocation()
	{
		return fCloseLabel.getLocation();
	}
}
