package jalsaza.pack.speed1;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/** The buttons of a view tree in layout order, for screens that build their views in code. */
class Views {

	static List<Button> buttons(View view) {
		List<Button> found = new ArrayList<Button>();
		if (view instanceof Button)
			found.add((Button) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
		return found;
	}

	static Button button(View view, String text) {
		for (Button b : buttons(view))
			if (text.equals(b.getText().toString()))
				return b;
		throw new AssertionError("no button " + text);
	}
}
