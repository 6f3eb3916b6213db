/*
 * Builds a mail screen from the email layout and keeps its three text fields. The Send listener
 * reads their text only when clicked, so whatever is typed at that moment is what gets sent.
 */
package jalsaza.pack.speed1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Feedback mail screen. Send hands the To, Subject and Message fields to the system's mail apps
 * through a chooser.
 */
public class Email extends Activity {

	EditText editTextTo, editTextSubject, editTextMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email);

		editTextTo = findViewById(R.id.editTextTo);
		editTextSubject = findViewById(R.id.editTextSubject);
		editTextMessage = findViewById(R.id.editTextMessage);
		Button buttonSend = findViewById(R.id.buttonSend);

		buttonSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent email = new Intent(Intent.ACTION_SEND);
				// EXTRA_EMAIL takes an array of recipients, so the single To field becomes a
				// one-element array; text holding several addresses is not split.
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { editTextTo.getText().toString() });
				email.putExtra(Intent.EXTRA_SUBJECT, editTextSubject.getText().toString());
				email.putExtra(Intent.EXTRA_TEXT, editTextMessage.getText().toString());
				// The message/rfc822 type limits the chooser to apps that handle mail, not every
				// app that accepts ACTION_SEND.
				email.setType("message/rfc822");
				// The chooser shows the app list every time, even when a default mail app is set.
				startActivity(Intent.createChooser(email, "Choose an Email client :"));
			}
		});
	}
}
