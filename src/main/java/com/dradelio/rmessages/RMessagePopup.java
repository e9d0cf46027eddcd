package com.dradelio.rmessages;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Modal messages shown through the DialogDisplayer in Lookup. The parent is not used: the
 * displayer places its dialogs itself.
 */
public final class RMessagePopup {

	private RMessagePopup() {
	}

	// Returns the JOptionPane option chosen; CLOSED_OPTION when the answer is not an option
	public static int showConfirmDialog(Component parent, Object message, String title, int optionType) {
		Object answer = DialogDisplayer.getDefault().notify(new NotifyDescriptor.Confirmation(message, title, optionType));
		if (answer instanceof Integer) return (Integer) answer;
		return JOptionPane.CLOSED_OPTION;
	}

	public static void showMessageDialog(Component parent, Object message) {
		DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(message));
	}
}
