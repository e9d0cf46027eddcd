package com.dradelio.radb;

import java.awt.Dialog;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Answers the program's dialogs in tests: each dialog takes the next queued answer (CLOSED when
 * none is queued) and its title or message is recorded.
 */
public class TestDialogs extends DialogDisplayer {

	public static final Deque<Object> ANSWERS = new ArrayDeque<>();
	public static final List<String> SHOWN = new ArrayList<>();

	public static void reset(Object... answers) {
		ANSWERS.clear();
		SHOWN.clear();
		for (Object answer : answers) ANSWERS.add(answer);
	}

	@Override
	public Object notify(NotifyDescriptor descriptor) {
		SHOWN.add(descriptor.getTitle() + ": " + descriptor.getMessage());
		return ANSWERS.isEmpty() ? NotifyDescriptor.CLOSED_OPTION : ANSWERS.poll();
	}

	@Override
	public Dialog createDialog(DialogDescriptor descriptor) {
		throw new UnsupportedOperationException();
	}
}
