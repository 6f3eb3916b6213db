/*
 * Fills the three fields of a real Email activity, clicks Send, and unpacks the intent the
 * activity started to check the wrapped mail intent's action, type and extras.
 */
package jalsaza.pack.speed1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailTest {

	@Test
	public void sendHandsTheMailToTheChooser() {
		Email email = Robolectric.buildActivity(Email.class).setup().get();
		((EditText) email.findViewById(R.id.editTextTo)).setText("me@example.com");
		((EditText) email.findViewById(R.id.editTextSubject)).setText("Hi");
		((EditText) email.findViewById(R.id.editTextMessage)).setText("Nice game");
		email.findViewById(R.id.buttonSend).performClick();

		// The recorded start is the chooser, not the mail intent. The mail intent is read back
		// from the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		// The single To text must come back as a one-element recipient array.
		assertArrayEquals(new String[] {"me@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Nice game", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
