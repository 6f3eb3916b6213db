/*
 * Static helpers that let the tests reach views without ids. They walk a view tree depth-first for
 * buttons, return an activity's content root, and look up a button by exact text, failing the test
 * when it is missing.
 */
package jalsaza.pack.speed1;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/** Views of screens that build their layouts in code. */
class Views {

	/** The buttons of a view tree in layout order. */
	static List<Button> buttons(View view) {
		List<Button> found = new ArrayList<Button>();
		if (view instanceof Button)
			found.add((Button) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
		return found;
	}

	/** The view that the activity set as its content. */
	static ViewGroup content(Activity activity) {
		// The system content frame's first child is the view the activity passed to
		// setContentView.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Button button(View view, String text) {
		for (Button b : buttons(view))
			if (text.equals(b.getText().toString()))
				return b;
		// An AssertionError fails the test with the missing label in its message.
		throw new AssertionError("no button " + text);
	}
}
