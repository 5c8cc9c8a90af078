package impact.peacemaker.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog shown over the splash frame when no licence is present: play the demo, or go on to
 * the full version, which then needs the licence.
 */
public class RegisterDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** The choices of the dialog. */
	public enum Selection {
		/** Play the demo. */
		DEMO,
		/** Go on to the full version; its licence is checked next. */
		FULL
	}

	/** The choice made; null while none is made or when the dialog was closed. */
	private Selection fSelection;

	/** @param aOwner the splash frame the dialog is shown over */
	public RegisterDialog(JFrame aOwner) {
		super(aOwner, "PeaceMaker", true);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(createButton("Play the demo", Selection.DEMO));
		buttons.add(createButton("Full version (licence needed)", Selection.FULL));
		JLabel text = new JLabel("No licence is registered on this computer.");
		text.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(aOwner);
	}

	/** @return the choice made, null if the dialog was closed without one */
	public Selection getSelection() {
		return fSelection;
	}

	/** @return a button that records aSelection and closes the dialog */
	private JButton createButton(String aText, final Selection aSelection) {
		JButton button = new JButton(aText);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent) {
				fSelection = aSelection;
				dispose();
			}
		});
		return button;
	}
}
